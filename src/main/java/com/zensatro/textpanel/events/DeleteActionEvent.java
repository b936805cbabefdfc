/*
 * Message named by its no-argument constructor; the boolean constructor chains to it via this()
 * and wraps the flag in a DeleteParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.DeleteParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class DeleteActionEvent extends Message<DeleteParameter> {

	public DeleteActionEvent() {
		super("Delete action");
	}
	
	public DeleteActionEvent(boolean isCorrectionSelected) {
		this();
		setPayload(new DeleteParameter(isCorrectionSelected));
	}
}
