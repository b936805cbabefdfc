/*
 * Message named by its no-argument constructor; the boolean constructor reuses that name via
 * this() and wraps the flag in a DragEndParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class CursorHandleDragEndEvent extends Message<DragEndParameter> {

	public CursorHandleDragEndEvent() {
		super("Cursor handle drag end");
	}

	public CursorHandleDragEndEvent(boolean isCorrectionSelected) {
		this();
		setPayload(new DragEndParameter(isCorrectionSelected));
	}
}
