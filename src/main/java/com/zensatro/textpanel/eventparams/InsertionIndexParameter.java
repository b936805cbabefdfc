/*
 * Holds one int index, set in the constructor, used as payload by several events and read by
 * SetInsertionModeAction.
 */
package com.zensatro.textpanel.eventparams;

import com.zensatro.textpanel.util.dispatch.Payload;

public class InsertionIndexParameter implements Payload {
	
	private int insertionIndex;
	
	public InsertionIndexParameter(int index) {
		this.insertionIndex = index;
	}

	public int getInsertionIndex() {
		return insertionIndex;
	}
}
