/*
 * Abstract base for named EventBus states that also remember an insertion index, which reads as
 * zero until setInsertionIndex is called.
 */
package com.zensatro.textpanel.states;

import com.zensatro.textpanel.util.dispatch.EventBus;

public abstract class IndexedState extends EventBus {

	private int insertionIndex;

	public IndexedState(String name) {
		super(name);
	}

	public int getInsertionIndex() {
		return insertionIndex;
	}
	
	public void setInsertionIndex(int index) {
		this.insertionIndex = index;
	}

}
