/*
 * Handles a delete-button payload by comparing the widget cursor with the stylus insertion index.
 * When the cursor is near enough, it forces the writing correction mode, and it always forwards
 * the payload's flag to the stylus delegate. Payloads of other types do nothing.
 */
package com.zensatro.textpanel.commands.delete;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DeleteParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class DeleteCursorCorrectionCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public DeleteCursorCorrectionCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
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

        // Cursor at most one position past the insertion index: force correction
            if (widgetDelegate.getCursorIndex() <= stylusDelegate.getInsertionIndex() + 1)
                mEditionModeState.forceWritingCorrectionMode();

            // The flag is forwarded whether or not correction was forced. For example, with
            // insertion index 4, a cursor at 3, 4 or 5 forces correction (5 <= 4 + 1), while a
            // cursor at 6 leaves the mode as it is.
            stylusDelegate.editionStateDidChangeOnDeleteButtonAction(deleteParameter.getFlag());
        }
    }
    @Override
    public void clearDelegates()
    {
        // After this the edition-mode reference is null, so handle must not run again with a
        // DeleteParameter.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
