/*
 * Sets the initial writing mode from an insertion-index payload. An insertion index that differs
 * from the widget text length forces correction mode, and an index equal to the text length forces
 * no pending mode, the reverse of the append variant. Other payloads are ignored.
 */
package com.zensatro.textpanel.commands.inittext;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class InitTextCorrectionCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public InitTextCorrectionCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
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
            // For example, with text length 8, an insertion index of 3 forces correction, while 8
            // forces no pending mode.
            if (((InsertionIndexParameter) payload).getInsertionIndex() != widgetDelegate.getTextLength())
                mEditionModeState.forceWritingCorrectionMode();
            else
                mEditionModeState.forceNoPendingMode();
        }
    }
    @Override
    public void clearDelegates()
    {
        // After cleanup the reference is null, so handle must not run again with an
        // InsertionIndexParameter.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
