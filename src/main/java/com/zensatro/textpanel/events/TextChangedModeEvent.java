package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message2;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

/**
 * Parameterless event; its single constructor sets only the name.
 */
public class TextChangedModeEvent extends Message2<NoEventParameter> {

    public TextChangedModeEvent() {
        super("Text changed mode");
    }

}
