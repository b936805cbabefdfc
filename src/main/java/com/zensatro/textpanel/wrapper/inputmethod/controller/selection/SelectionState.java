package com.zensatro.textpanel.wrapper.inputmethod.controller.selection;

import com.zensatro.textpanel.util.Interval;

/**
 * This is a value type holder for selectionStart, selectionEnd, composingStart and composingEnd values received from "onUpdateSelection" event. <br/>
 * Its main purpose is to store current values, with some basic getters and few helpers.
 */
public class SelectionState {

	/**
	 * Intervals hold a start and a length, not an end.
	 */
	public final Interval selection;
	public final  Interval composing;

	/**
	 * Creates a state with default selection and composing intervals.
	 */
	public SelectionState() {
		selection = new Interval();
		composing = new Interval();
	}

	public SelectionState(int selectionStart, int selectionEnd, int composingStart , int composingEnd ) {
		// Ends become lengths: selection 5 to 9 gives start 5 and length 4; an end before the
		// start gives a negative length.
		selection= new Interval( selectionStart, selectionEnd-selectionStart );
		composing=new Interval( composingStart, composingEnd -composingStart );
	}
	
	@Override
	public String toString() {
		return "selection=" + selection + " composing=" + composing;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SelectionState && ((SelectionState) obj).selection.equals(selection) && ((SelectionState) obj).composing.equals(composing);
	}

	/**
	 * Returns the offset of the selection end relative to the composing start, or -1 when there is no composing region.
	 */
	public int getCursorInComposing() {

		// Selection end 12 with composing start 10 gives 2; a selection ending before the
		// composing start gives a negative offset.
		return hasNoComposing()? -1 : selection.getEnd() - composing.getStart();
	}

	public int getSelectionStart() {
		return selection.getStart();
	}

	public int getSelectionEnd() {
		return selection.getEnd();
	}

	public int getComposingStart() {
		return composing.getStart();
	}

	public int getComposingEnd() {
		// Rebuilt from start plus length: start 10 with length 3 gives 13.
		return composing.getStart() + composing.getLength();
	}

	public boolean isSelectionStartValid() {
		return selection.isEmpty();
	}

	public boolean isSelectionEndValid() {
		return selection.isValid();
	}

	public boolean hasNoComposing() {
		return !composing.isValid() ;
	}

	public boolean isSelectionStartOutsideComposing() {
		return composing.isOutside(selection.getStart());
	}
}
