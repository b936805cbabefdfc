/*
 * Responds to a delete-button payload: when the stylus delegate reports that the user has not
 * entered new text, it forces the writing correction mode, and in every case it then passes the
 * payload's flag to the stylus delegate. Payloads of any other type are ignored.
 */
package com.zensatro.textpanel.commands.delete;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DeleteParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class DeleteCorrectionCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public DeleteCorrectionCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
    {
        super("Delete action command", stylusDelegate, widgetDelegate);
        mEditionModeState = editionModeState;
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof DeleteParameter)
        {
            DeleteParameter deleteParameter = (DeleteParameter) payload;
            // The mode is switched before the flag is forwarded. If new text was entered, the
            // current writing mode is left untouched.
            if (!stylusDelegate.isUserEnteredNewText())
                mEditionModeState.forceWritingCorrectionMode();
            stylusDelegate.editionStateDidChangeOnDeleteButtonAction(deleteParameter.getFlag());
        }
    }
    @Override
    public void clearDelegates()
    {
        // Parent cleanup runs first, then the edition-mode reference is nulled. After this, handle
        // must not reach the correction branch.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
