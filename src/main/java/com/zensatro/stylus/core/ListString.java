/*
 * Mirrors a native list of strings as a Java ArrayList: the native contents are copied into the
 * Java list at construction. Strings cross the native boundary as UTF-8 byte arrays in both
 * directions.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ListString extends ArrayList<String> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListString obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListString(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListString(final Iterable<String> values) {
		this();
		for (final String value : values)
			add(value);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// Zeroing the pointer after the first call makes later delete or finalize calls no-ops, so
		// the native list is freed at most once.
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListString(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final String value) {
		byte[] valueBytes = null;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run; a null value throws NullPointerException here instead.
			valueBytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ListString_native_add(nativePtr, this, valueBytes);
	}

	public int native_size() {
		return styluscoreJNI.ListString_native_size(nativePtr, this);
	}

	public String native_at(
			final int i) {
		String result = null;
		try {
			// The bytes returned by native code are decoded as UTF-8; if the catch runs, null is
			// returned.
			result = new String(styluscoreJNI.ListString_native_at(nativePtr, this, i), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public ListString() {
		this(styluscoreJNI.new_ListString__SWIG_0(), true);
	}

	public ListString(
			final ListString aCopy) {
		this(styluscoreJNI.new_ListString__SWIG_1(ListString.getCPtr(aCopy), aCopy), true);
	}

}
