package com.zensatro.textpanel.delegates;

import com.zensatro.stylus.core.Char;
import com.zensatro.textpanel.util.TextDiff;

/**
 * Aggregator class to access to TextWidget delegated methods.
 */
public interface WidgetDelegate {
	//----------------------------------------------------------------------------------------------
	// Cursor access
	//----------------------------------------------------------------------------------------------
	int getCursorIndex();

	/**
	 * Get the index of an user insertion request
	 *
	 * @return The index of future/final insertion
	 */
	int getWidgetInsertionIndex();

	/**
	 * Set the cursor index without counting the ones ignored by the <code>#moveCursorToVisibleIndex</code> methods
	 *
	 * @param cursorIndex The index to go to
	 */
	void setWidgetCursorIndex(int cursorIndex);
	
	/**
	 * Move the cursor to the destinatedCursorIndex
	 * If the destinatedCursorIndex is invisible (ie underBoxSpace)
	 * the methods will use the previous/following not masked letter (corresponding to the current targeted end line)
	 *
	 * @return true if the index was not under an underBoxSpace
	 */
	boolean moveCursorToVisibleIndex();
	
	//----------------------------------------------------------------------------------------------
	// Scrolling
	//----------------------------------------------------------------------------------------------
	void smoothScrollTo(int y);
	
	/**
	 * Jumps immediately, unlike smoothScrollTo. y is a vertical scroll offset.
	 */
	void scrollTo(int y);
	
	/**
	 * Scroll to keep the cursor in the parent view
	 */
	void scrollToCursor();
	
	//----------------------------------------------------------------------------------------------
	// Text cache access
	//----------------------------------------------------------------------------------------------
	boolean isCachedTextNotNull();
	
	/**
	 * When the cache may be unset, check isCachedTextNotNull first.
	 */
	String getCachedTextValue();
	
	/**
	 * Replaces the cached text. diffCachedTextWith and isEqualsToCachedText compare against this
	 * value.
	 */
	void setCacheTextValue(String fieldTextLine);
	
	int getTextLength();
	
	/**
	 * index refers to the cached text, not the live field.
	 */
	boolean isSpaceAtCachedTextIndex(int index);
	
	/**
	 * Check if there is enough spaces on the left or the right or the cursorIndex.
	 */
	boolean hasSpaceBeforeIndex(int cursorIndex);
	
	/**
	 * Compare the cached text with the given text field value
	 */
	TextDiff diffCachedTextWith(String textFieldValue, boolean test);
	
	//----------------------------------------------------------------------------------------------
	// Cursor related to field and boxes state
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Replace the characters starting at insertAtIndex. Remove removedCharCount chars.
	 *
	 * @param insertAtIndex The begining index of the replacement
	 * @param removedCharCount The number of character to remove
	 * @param replaceWithCharacters The new characters
	 */
	void replaceCharacters(int insertAtIndex, int removedCharCount, String replaceWithCharacters);

	/**
	 * Takes a line start offset, such as the one from StylusDelegate.getStartLineOffset.
	 */
	Char getCharAfterIndex(int startLineOffset);

	void deleteCharAtIndex(int insertIndex);

	/**
	 * Check whether the given index is preceded or followed by a space (or is the start or the end).
	 */
	boolean isSurroundingByAtLeastASpace(int index);

	//----------------------------------------------------------------------------------------------
	// TextWidget props
	//----------------------------------------------------------------------------------------------
    boolean isValidTextWidget();

    int getMeasuredHeight();

    int getMeasuredWidth();

    boolean isIsolatedMode();

	void setWidgetText(String text, boolean insertMode);

	void disableDoubleSizePunctuationInText();

    /**
     * Compares value with the text stored by setCacheTextValue.
     */
    boolean isEqualsToCachedText(String value);

	/**
	 * Set the rules followed by the recognition engine for the guide boxes.
	 */
	void setGuideBoxesConfiguration(int enableGridErrorCorrection, int enableGridMultipleNewAddition,
									int caseManagement, int space, int multiLine);

	/**
	 * Take an Ink capture of the widget
	 */
	void takeInkCapture();

}
