/*
 * Inherits the stored insertion index from IndexedState and only supplies its name.
 */
package com.zensatro.textpanel.states;

public class CorrectionPendingInsertionState extends IndexedState {

	public CorrectionPendingInsertionState() {
		super("Correction pending insertion");
	}

}
