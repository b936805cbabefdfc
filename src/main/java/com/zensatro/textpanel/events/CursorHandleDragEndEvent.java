package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.util.dispatch.Message2;

public class CursorHandleDragEndEvent extends Message2<DragEndParameter> {

	public CursorHandleDragEndEvent() {
		super("Cursor handle drag end");
	}

	/**
	 * The flag is stored in DragEndParameter and read back through getFlag().
	 */
	public CursorHandleDragEndEvent(boolean isCorrectionSelected) {
		this();
		setPayload(new DragEndParameter(isCorrectionSelected));
	}
}
