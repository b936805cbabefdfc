/*
 * Named message whose no-argument constructor only sets the name, while the int constructor chains
 * to it via this() and then attaches an InsertionIndexParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class ApplyPendingModeEvent extends Message<InsertionIndexParameter> {

    public ApplyPendingModeEvent() {
        super("Apply pending mode");
    }

    public ApplyPendingModeEvent(int insertionIndex) {
        this();
        setPayload(new InsertionIndexParameter(insertionIndex));
    }
}
