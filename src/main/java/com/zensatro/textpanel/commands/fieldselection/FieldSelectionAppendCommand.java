/*
 * Handles a field-selection event by choosing a pending writing mode, applying it and then moving
 * the cursor to the event's index. An empty target line, or a tap at the very end of the text when
 * no drag or scroll is in progress, sets pending append mode. Otherwise a tap on space that has
 * not yet been released turns on double-tap space.
 */
package com.zensatro.textpanel.commands.fieldselection;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Payload;

public class FieldSelectionAppendCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    private static final String tag = FieldSelectionAppendCommand.class.getSimpleName();

    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public FieldSelectionAppendCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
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
            // With an empty target line, pending append is chosen whatever the drag, scroll or
            // index state.
            if (stylusDelegate.isEmptyTargetFieldTextLine())
            {
                mEditionModeState.pendingAppendMode();
            }
            else if (!stylusDelegate.isCursorOnDrag() && !stylusDelegate.isUserScrolling() && fieldSelectionEvent.getType() == widgetDelegate.getTextLength())
            {
                // Only this end-of-text branch marks the last recognition as non-intermediate
                // before append is made pending. For example, with text length 12, an event index
                // of 12 takes this branch, but an index of 7 does not.
                stylusDelegate.markLastRecognitionAsNonIntermediate();
                mEditionModeState.pendingAppendMode();
            }
            else if (fieldSelectionEvent.isSpaceTapped() && !fieldSelectionEvent.isReleased())
                stylusDelegate.setEnableDoubleTapSpace(true);

            // The pending mode is applied before the cursor moves, and both calls happen even when
            // no branch chose a mode.
            mEditionModeState.applyPendingMode();
            mEditionModeState.moveCursorTo(fieldSelectionEvent.getType());
        }
    }

    @Override
    public void clearDelegates()
    {
        super.clearDelegates();
        // Nulled after the parent cleanup, so handle must not run again afterwards.
        mEditionModeState = null;
    }
}
