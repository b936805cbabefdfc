/*
 * Parses dotted version strings into integer parts and orders them numerically, so 2.10 sorts
 * after 2.9. Comparison, equality and hashing use the parsed parts, while toString returns the
 * text as given.
 */
package com.zensatro.resourcemanager.ui.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Version management of software components such as language packs
 */
public class Version implements Comparable {
	/**
	 * Class Tag for logging purposes
	 */
	private static final String TAG = Version.class.getSimpleName();

	/**
	 * {@link String} of the Version
	 */
	private final String versionString;
	
	/**
	 * List of all version components
	 */
	private final int[] parts;

	@Override
	public int compareTo(Object o) {
		return compareParts((Version)o);
	}

	/**
	 * Converts the text between dots one segment at a time, and pos2 starts at -2 only so the loop
	 * is entered. A non-numeric segment logs an error and ends parsing, keeping the parts read so
	 * far. For example, "1.2a.3" yields [1], and an empty string yields no parts.
	 */
	public Version (String versionString) {
		this.versionString = versionString;

		int length = this.versionString.length();
		int partCount;
		int partValue;
		int[] partList = new int[length + 1];

		int pos1 = 0;
		int pos2 = -2;

		partCount = 0;
		while (pos2 != -1) {
			pos2 = this.versionString.indexOf('.', pos1);
			try {
				if (pos2 == -1) {
					partValue = Integer.valueOf(this.versionString
							.substring(pos1, length));
				} else {
					partValue = Integer.valueOf(this.versionString
							.substring(pos1, pos2));
				}
				partList[partCount++] = partValue;
				pos1 = pos2 + 1;
			} catch(NumberFormatException e){
				Log.e(TAG, "Number version " + versionString + " is corrupted");
				pos2 = -1;
				partList[partCount] = 0;
			}
		}

		parts = new int[partCount];
		for (int i = 0 ; i < partCount ; i++) {
			parts[i] = partList[i];
		}
	}

	/**
	 * When one version runs out of parts first, it is the smaller one, so 1.2 ranks below 1.2.0
	 * and the two are not equal.
	 */
	public int compareParts(Version that) {
		if (this.versionString.equals(that.versionString)) return 0;
		int l1 = this.parts.length;
		int l2 = that.parts.length;
		for (int i = 0 ; i < Math.max(l1, l2); i++) {
			if (l1 == i) {
				return -1;
			}
			if (l2 == i) {
				return 1;
			}
			if (that.parts[i] > this.parts[i]) {
				return -1;
			}
			if (this.parts[i] > that.parts[i]) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject instanceof Version) {
			return this.compareParts((Version)anObject) == 0;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(parts);
	}

	@Override
	public String toString() {
		return versionString;
	}
}
