/*
 * Message typed on NoEventParameter; its constructor only sets the name and attaches no payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

public class InitializeInitialModeEvent extends Message<NoEventParameter> {

	public InitializeInitialModeEvent() {
		super("Initialize initial mode");
	}
}
