/*
 * Named message; the boolean constructor chains to the no-argument one via this() and wraps the
 * flag in a DragEndParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class ScrollEndEvent extends Message<DragEndParameter> {

	public ScrollEndEvent() {
		super("Scroll end");
	}
	
	public ScrollEndEvent(boolean scroll){
		this();
		setPayload(new DragEndParameter(scroll));
	}
}
