package com.zensatro.textpanel.wrapper.inputmethod.controller.selection;

import com.zensatro.textpanel.util.Interval;

/**
 * Handles the selection and composing region, and manages their updates.
 */
public class IMSelectionController {
	/**
	 * composingRange and cursorPosition are caches refreshed from selectionValues by
	 * updateSelection, updateCacheValues and resetCachedValues.
	 */
	protected SelectionState selectionValues = new SelectionState();
	protected int cursorPosition = 0;
	protected Interval composingRange = new Interval();

	/** Returns the current selection values */
	public SelectionState getSelectionValues() {
		return selectionValues;
	}

	/**
	 * Sets the last know position of the cursor
	 */
	public void setCursorPosition(int cursorPosition) {
		this.cursorPosition = cursorPosition;
	}

	/**
	 * Gets the last known position of the cursor
	 */
	public int getCursorPosition() {
		// Negative positions, such as -1 left when there is no composing region, read as 0.
		return cursorPosition >= 0 ? cursorPosition : 0;
	}

	/**
	 * Replaces the composing range with the given location and length.
	 */
	public void updateComposingRange(int location, int length) {
		composingRange = new Interval(location, length);
	}

	/** Changes only the length of the composing buffer */
	public void emptyComposing() {
		composingRange = composingRange.collapseToStart();

	}

	/** @return the location of the composing buffer */
	public int getComposingLocation() {
		return composingRange.getStart();
	}

	/** @return the length of the composing buffer */
	public int getComposingLength() {
		return composingRange.getLength();
	}

	/**
	 * Called when updating the selection.
	 */
	public void updateSelection(int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
		selectionValues = new SelectionState(selectionStart, selectionEnd, composingStart, composingEnd);
		// Only the composing range follows the new state here; cursorPosition changes only in
		// updateCacheValues.
		updateComposingRange(selectionValues.composing.getStart(), selectionValues.composing.getLength());

	}
	
	/** @return true if the composing range is not valid */
	public boolean isNotValidComposing() {
		return !composingRange.isValid();
	}

	/**
	 * Updates locally cached selection values with selectionValues.
	 */
	public void updateCacheValues() {
		// Stored relative to the composing start: selection end 12 with composing start 10 gives
		// 2.
		cursorPosition = selectionValues.getCursorInComposing();
		updateComposingRange(selectionValues.composing.getStart(), selectionValues.composing.getLength());
	}

	/** Reset any cached value */
	public void resetCachedValues() {
		//We reset composing to the invalid value, keeping the selection.
		selectionValues = new SelectionState(selectionValues.getSelectionStart(), selectionValues.getSelectionEnd(), -1, -1);
		// The composing ends -1,-1 become an interval starting at -1 with length 0.
		cursorPosition = selectionValues.getCursorInComposing();
		// The default interval is used rather than the -1 composing interval held by
		// selectionValues.
		composingRange = new Interval();
	}
}
