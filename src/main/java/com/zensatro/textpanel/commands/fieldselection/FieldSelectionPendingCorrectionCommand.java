/*
 * Makes correction pending and applies it when a field-selection event lands strictly inside a
 * non-empty target line while no drag or scroll is in progress, then moves the cursor to the
 * event's index. Events at or past the line end, on an empty line, or during a drag or scroll
 * leave both the mode and the cursor unchanged.
 */
package com.zensatro.textpanel.commands.fieldselection;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Payload;

public class FieldSelectionPendingCorrectionCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    private static final String tag = FieldSelectionPendingCorrectionCommand.class.getSimpleName();

    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public FieldSelectionPendingCorrectionCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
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
            // All four conditions must hold. For example, with a line length of 9, an index of 8
            // qualifies, but an index of 9 is skipped and the cursor is not moved.
            if (!stylusDelegate.isEmptyTargetFieldTextLine() && !stylusDelegate.isCursorOnDrag() && !stylusDelegate.isUserScrolling() && fieldSelectionEvent.getType() < stylusDelegate.getTargetFieldTextLineLength())
            {
                // Pending correction is set, then applied, then the cursor moves, all inside the
                // branch so that a rejected event changes nothing.
                applyPendingCorrection();
                mEditionModeState.applyPendingMode();
                mEditionModeState.moveCursorTo(fieldSelectionEvent.getType());
            }
        }
    }

    /**
     * Wraps the pending-correction call, which handle always follows with applyPendingMode.
     */
    private void applyPendingCorrection()
    {
        mEditionModeState.pendingCorrectionMode();
    }

    @Override
    public void clearDelegates()
    {
        // The reference is null afterwards, so handle must not run again.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
