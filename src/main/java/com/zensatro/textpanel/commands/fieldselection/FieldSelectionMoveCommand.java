/*
 * Handles a field-selection event only by moving the cursor to the event's index. It does not
 * choose, mark or apply any writing mode, unlike the other field-selection commands, so whatever
 * mode is already in place stays as it is. Payloads of other types are ignored.
 */
package com.zensatro.textpanel.commands.fieldselection;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Payload;

public class FieldSelectionMoveCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    private static final String tag = FieldSelectionMoveCommand.class.getSimpleName();

    /**
     * Used only to move the cursor, and cleared in clearDelegates.
     */
    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public FieldSelectionMoveCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
    {
        super("Field selection change command", stylusDelegate, widgetDelegate);
        mEditionModeState = editionModeState;
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof FieldSelectionEvent)
        {
            FieldSelectionEvent fieldSelectionEvent = (FieldSelectionEvent) payload;
            // Without applyPendingMode here, any pending mode set earlier stays pending after the
            // move.
            mEditionModeState.moveCursorTo(fieldSelectionEvent.getType());
        }
    }

    @Override
    public void clearDelegates()
    {
        // After this the reference is null, so a later FieldSelectionEvent would fail in handle.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
