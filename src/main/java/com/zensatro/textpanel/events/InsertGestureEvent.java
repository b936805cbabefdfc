/*
 * Named message; the int constructor chains to the no-argument one via this() and attaches the
 * index as an InsertionIndexParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class InsertGestureEvent extends Message<InsertionIndexParameter> {

	public InsertGestureEvent() {
		super("insert gesture");
	}

	public InsertGestureEvent(int index) {
		this();
		setPayload(new InsertionIndexParameter(index));
	}
}
