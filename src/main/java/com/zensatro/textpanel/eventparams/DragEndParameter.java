/*
 * Wraps one boolean, set only in the constructor; CursorHandleDragEndEvent and ScrollEndEvent both
 * send it as their payload.
 */
package com.zensatro.textpanel.eventparams;

import com.zensatro.textpanel.util.dispatch.Payload;

public class DragEndParameter implements Payload {
	
	private boolean isCorrectionSelected;

	public DragEndParameter(boolean toggleChanged) {
		this.isCorrectionSelected = toggleChanged;
	}

	public boolean getFlag() {
		return isCorrectionSelected;
	}
	
}
