/*
 * Named message; the int constructor chains to the no-argument one via this() and attaches the
 * index as an InsertionIndexParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class HandleInitTextEvent extends Message<InsertionIndexParameter> {

	public HandleInitTextEvent() {
		super("Handle init Text");
	}

	public HandleInitTextEvent(int index) {
		this();
		setPayload(new InsertionIndexParameter(index));
	}
}
