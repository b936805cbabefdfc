/*
 * Named message; the int constructor chains to the no-argument one via this(), then attaches the
 * final index parameter as an InsertionIndexParameter payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class PendingInsertionEvent extends Message<InsertionIndexParameter> {

    public PendingInsertionEvent() {
        super("Pending insertion");
    }

    public PendingInsertionEvent(final int index) {
        this();
        setPayload(new InsertionIndexParameter(index));
    }
}
