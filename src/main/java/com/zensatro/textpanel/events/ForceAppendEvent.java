/*
 * Message typed on NoEventParameter whose constructor only sets its name and attaches no payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

public class ForceAppendEvent extends Message<NoEventParameter> {

    public ForceAppendEvent() {
        super("Force append");
    }
}
