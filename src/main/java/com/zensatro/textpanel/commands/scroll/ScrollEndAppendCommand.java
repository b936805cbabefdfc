/*
 * Handles the end of a drag or scroll by forcing the writing append mode, but only when the
 * payload's flag is true. A false flag, or a payload of any other type, leaves the writing mode
 * unchanged. The edition-mode delegate is released together with the inherited delegates in
 * clearDelegates.
 */
package com.zensatro.textpanel.commands.scroll;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class ScrollEndAppendCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public ScrollEndAppendCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
    {
        super("Scroll at end command", stylusDelegate, widgetDelegate);
        mEditionModeState = editionModeState;
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof DragEndParameter)
        {
            // With a false flag nothing is forced, so the previous mode stays in place.
            if (((DragEndParameter) payload).getFlag())
            {
                mEditionModeState.forceWritingAppendMode();
            }
        }
    }
    @Override
    public void clearDelegates()
    {
        // The reference is null after this, so handle must not receive a DragEndParameter with a
        // true flag.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
