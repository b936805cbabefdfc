/*
 * Named message whose int constructor first sets the name via this(), then attaches the new cursor
 * index as an InsertionIndexParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class MoveTextWidgetCursorEvent extends Message<InsertionIndexParameter> {

	public MoveTextWidgetCursorEvent() {
		super("Move text widget cursor");
	}
	
	public MoveTextWidgetCursorEvent(int newIndex) {
		this();
		setPayload(new InsertionIndexParameter(newIndex));
	}
}
