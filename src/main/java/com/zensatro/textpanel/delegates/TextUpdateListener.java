package com.zensatro.textpanel.delegates;

/**
 * One callback covers insertion, removal and replacement. For example, insertAt 3, remove 2,
 * insert "ab" replaces the two characters starting at index 3.
 */
public interface TextUpdateListener {
	/**
	 * Callback that is called when one or more characters are inserted or removed.
	 *
	 * @param insertAt    The insertion index of the first added character or the removal index of the first removed character
	 * @param remove      The number of characters removed
	 * @param insert      The characters added
	 * @param cursorIndex The cursor index after operation has completed
	 * @param pushToTextDestination true if the text should be sent to its destination
	 */
	void onInputUpdateText(int insertAt, int remove, String insert, int cursorIndex, boolean pushToTextDestination);
}
