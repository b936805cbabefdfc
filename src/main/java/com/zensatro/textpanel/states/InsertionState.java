/*
 * EventBus subclass that adds nothing beyond the name passed to its superclass.
 */
package com.zensatro.textpanel.states;

import com.zensatro.textpanel.util.dispatch.EventBus;

public class InsertionState extends EventBus {

	public InsertionState() {
		super("Insertion");
	}

}
