package com.zensatro.textpanel.util;

/**
 * One edit that turns the original text into the new one: removed is replaced by inserted at
 * position. Missing parts stay "".
 */
public final class TextDiff {

	private String removed;
	private String inserted;
	private int position;

	/**
	 * Private default constructor doing initializations.
	 */
	private TextDiff() {
		removed = "";
		inserted = "";
		position = -1;
	}

	/**
	 * Get the text that will be evicted.
	 * @return value of the text to be evicted.
	 */
	public String getRemoved() {
		return removed;
	}

	/**
	 * Set the text that will be evicted.
	 * @param removed new value of the evicted text.
	 */
	private void setRemoved(final String removed) {
		this.removed = removed;
	}

	/**
	 * Get the text to be inserted.
	 * @return value of the text that will be inserted.
	 */
	public String getInserted() {
		return inserted;
	}

	/**
	 * Set the text to be inserted.
	 * @param inserted value of the text that will be inserted.
	 */
	private void setInserted(final String inserted) {
		this.inserted = inserted;
	}

	/**
	 * Get the position/index of the diff.
	 * @return position of the diff from the start of the string.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Set the position/index of the diff.
	 * @param position position of the diff.
	 */
	private void setPosition(final int position) {
		this.position = position;
	}

	/**
	 * compare the originalText against the newText and assess the removed and inserted text.
	 * Also assess the position of the diff that is the index of the first character.
	 *
	 * @param originalText text to be compared against the newer one.
	 * @param newText text to be compare against the older one.
	 * @param fromEnd whether the common suffix is assessed before the common prefix.
	 * @return assessed values.
	 */
	public static TextDiff diff(String originalText, String newText, boolean fromEnd) {
		String removed, inserted;
		int position;
		
		if (originalText == null) {
			originalText = "";
		}
		if (newText == null) {
			newText = "";
		}
		
		if (fromEnd) {
			// do from end
			position = commonSuffixLength(originalText, newText);
			
			String textRemovedArg = originalText.substring(0, originalText.length() - position);
			String textInsertedArg = newText.substring(0, newText.length() - position);
			// From here, position is the common prefix of the remainders, which is the index of
			// the change.
			position = commonPrefixLength(textRemovedArg, textInsertedArg);
			
			removed = textRemovedArg.substring(position);
			inserted = textInsertedArg.substring(position);
		} else {
			// do from start
			position = commonPrefixLength(originalText, newText);
			String textRemovedArg = originalText.substring(position);
			String textInsertedArg = newText.substring(position);
			int suffixLength = commonSuffixLength(textRemovedArg, textInsertedArg);
			
			removed = textRemovedArg.substring(0, textRemovedArg.length() - suffixLength);
			inserted = textInsertedArg.substring(0, textInsertedArg.length() - suffixLength);
		}
		
		TextDiff diff = new TextDiff();
		diff.setPosition(position);
		if (removed.length() != 0) {
			diff.setRemoved(removed);
		}
		if (inserted.length() != 0) {
			diff.setInserted(inserted);
		}
		
		return diff;
	}
	
	/**
	 * Determine the common prefix length of the two strings.
	 * @param text1 first input string
	 * @param text2 second input string
	 * @return The number of characters common to the start of each string.
	 */
	private static int commonPrefixLength(final String text1, final String text2) {
		int i;
		int n = Math.min(text1.length(), text2.length());
		for (i = 0; i < n; i++) {
			if (text1.charAt(i) != text2.charAt(i)) {
				return i;
			}
		}
		return i;
	}

	/**
	 * Determine the common suffix of two strings.
	 * @param text1 first input string
	 * @param text2 second input string
	 * @return The number of characters common to the end of each string.
	 */
	private static int commonSuffixLength(final String text1, final String text2) {
		final int textlen1 = text1.length();
		final int textLen2 = text2.length();
		int i;
		int n = Math.min(textlen1, textLen2);
		for (i = 1; i <= n; i++) {
			if (text1.charAt(textlen1 - i) != text2.charAt(textLen2 - i)) {
				return i - 1;
			}
		}
		// Reached when the shorter string is entirely a suffix of the other.
		return n;
	}

}
