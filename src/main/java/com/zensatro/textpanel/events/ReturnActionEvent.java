/*
 * Message typed on NoEventParameter; its constructor only sets the name and attaches no payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

public class ReturnActionEvent extends Message<NoEventParameter> {

    public ReturnActionEvent() {
        super("Return action");
    }
}
