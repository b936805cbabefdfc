/*
 * Sets the initial writing mode from an insertion-index payload, always forcing one of two writing
 * modes. It forces append when the index equals the widget text length and correction otherwise,
 * so the no-pending mode is never chosen here. Other payloads are ignored.
 */
package com.zensatro.textpanel.commands.inittext;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class InitTextWritingCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public InitTextWritingCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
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
            // For example, with text length 8, an insertion index of 8 forces append, and an index
            // of 3 forces correction.
            if (((InsertionIndexParameter) payload).getInsertionIndex() == widgetDelegate.getTextLength())
                mEditionModeState.forceWritingAppendMode();
            else
                mEditionModeState.forceWritingCorrectionMode();
        }
    }
    @Override
    public void clearDelegates()
    {
        // Nulls the edition-mode reference after the parent cleanup, so a later handle call would
        // fail.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
