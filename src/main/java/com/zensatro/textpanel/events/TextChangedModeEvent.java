/*
 * Message typed on NoEventParameter; its constructor only sets the name and attaches no payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

public class TextChangedModeEvent extends Message<NoEventParameter> {

    public TextChangedModeEvent() {
        super("Text changed mode");
    }

}
