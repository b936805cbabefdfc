package com.zensatro.resourcemanager.ui;

import java.util.Comparator;

public class LanguageComparator implements Comparator {

	@Override
	public int compare(final Object first, final Object second) {
		return compareItems((LanguageItem) first, (LanguageItem) second);
	}
	
	/*
	 * Comparator used to sort language according to their displayed string.
	 * Empty and section items are not compared by name.
	 */
	public int compareItems(final LanguageItem first, final LanguageItem second) {
		int result = 0;
		
		if (first.isEmpty() || first.isSection()) {
			result = (second.isEmpty() || second.isSection()) ? 0 : -1;
		} else if (second.isEmpty() || second.isSection()) {
			result = 1;
		} else {
			result = first.getDisplayName().compareToIgnoreCase(second.getDisplayName());
		}
		
		return result;
	}	
}
