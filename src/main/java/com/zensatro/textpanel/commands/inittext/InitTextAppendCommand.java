/*
 * Sets the initial writing mode from an insertion-index payload. When the insertion index equals
 * the widget text length it forces append mode; for any other index it forces no pending mode.
 * Other payloads are ignored.
 */
package com.zensatro.textpanel.commands.inittext;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class InitTextAppendCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public InitTextAppendCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
    {
        super("Init text command", stylusDelegate, widgetDelegate);
        mEditionModeState = editionModeState;
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof InsertionIndexParameter)
        {
            // For example, with text length 8, an insertion index of 8 forces append, while 3, or
            // any other value including one above 8, forces no pending mode.
            if (((InsertionIndexParameter) payload).getInsertionIndex() == widgetDelegate.getTextLength())
                mEditionModeState.forceWritingAppendMode();
            else
                mEditionModeState.forceNoPendingMode();
        }
    }
    @Override
    public void clearDelegates()
    {
        // Parent cleanup first, then the edition-mode reference is nulled, so handle must not be
        // called afterwards.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
