package com.zensatro.textpanel.events;

import com.zensatro.textpanel.util.dispatch.Message2;
import com.zensatro.textpanel.util.statemachine.NoEventParameter;

/**
 * Carries no index, unlike PendingInsertionEvent; no constructor sets a payload.
 */
public class PendingCorrectionEvent extends Message2<NoEventParameter> {

    public PendingCorrectionEvent() {
        super("Pending correction");
    }
}
