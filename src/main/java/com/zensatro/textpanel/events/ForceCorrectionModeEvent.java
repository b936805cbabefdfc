package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message2;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

/**
 * Has only a no-argument constructor, so no payload is set.
 */
public class ForceCorrectionModeEvent extends Message2<NoEventParameter> {

	public ForceCorrectionModeEvent() {
		super("Force correction mode");
	}
}
