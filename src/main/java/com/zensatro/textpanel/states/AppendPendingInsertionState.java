/*
 * Inherits the stored insertion index from IndexedState and only supplies its name.
 */
package com.zensatro.textpanel.states;

public class AppendPendingInsertionState extends IndexedState {

	public AppendPendingInsertionState() {
		super("Append pending insertion");
	}

}
