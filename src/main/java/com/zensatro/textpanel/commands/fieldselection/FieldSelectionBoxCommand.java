/*
 * Handles a field-selection event by choosing a writing mode and the cursor index, then applying
 * the pending mode and moving the cursor. The branches are tested in order: box mode, an empty
 * target line, a user tap at the line end, an undragged and unscrolled move to the line end, a
 * cursor still inside the edited word, and finally everything else, which sets pending correction.
 * The cursor starts at the event's index and is moved to the widget text length in the three
 * end-of-text branches.
 */
package com.zensatro.textpanel.commands.fieldselection;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Payload;

public class FieldSelectionBoxCommand extends PendingModeAction
{
// ------------------------------ FIELDS ------------------------------
    private static final String tag = FieldSelectionBoxCommand.class.getSimpleName();

    protected EditionModeStateDelegate mEditionModeState;

// --------------------------- CONSTRUCTORS ---------------------------
    public FieldSelectionBoxCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeState)
    {
        super("Field selection change command", stylusDelegate, widgetDelegate);
        this.mEditionModeState = editionModeState;
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof FieldSelectionEvent)
        {
            FieldSelectionEvent fieldSelectionEvent = (FieldSelectionEvent) payload;
            // This is the default cursor target; only the append branches below replace it.
            int cursorIndex = fieldSelectionEvent.getType();
            if (stylusDelegate.isBoxModeEnabled())
            {
            // Box mode: append at the end of text, correction elsewhere; the cursor index is kept
                chooseWritingMode(fieldSelectionEvent.getType(), widgetDelegate.getTextLength());
            }
            else if (stylusDelegate.isEmptyTargetFieldTextLine())
            {
            // Empty target line: pending append at the end of text
                mEditionModeState.pendingAppendMode();
                // Jumping to the full widget text length means pending append writes at the end of
                // the text.
                cursorIndex = widgetDelegate.getTextLength();
            }
            else if (stylusDelegate.isUserTapped() && fieldSelectionEvent.getType() == stylusDelegate.getTargetFieldTextLineLength())
            {
                // A tap exactly at the line end forces append right away instead of only marking
                // it pending.
                mEditionModeState.forceWritingAppendMode();
                cursorIndex = widgetDelegate.getTextLength();
            }
            else if (!stylusDelegate.isCursorOnDrag() && !stylusDelegate.isUserScrolling() && fieldSelectionEvent.getType() == stylusDelegate.getTargetFieldTextLineLength())
            {
            // Moving the cursor to the end of line: force pending append.
                mEditionModeState.pendingAppendMode();
                // The test compares the event index with the target line length, but the cursor
                // goes to the widget text length.
                cursorIndex = widgetDelegate.getTextLength();
            }
            else if (fieldSelectionEvent.getType() >= stylusDelegate.getInsertionIndex() && widgetDelegate.getWidgetInsertionIndex() + 1 >= fieldSelectionEvent.getType())
            {
            // Cursor still in the word: do not change writing mode
            } else
            {
            // Cursor outside the edited word: pending correction
                enablePendingCorrection();
            }

            // The chosen mode is applied before the cursor moves. When the in-word branch chose
            // nothing, the pending mode is still applied.
            mEditionModeState.applyPendingMode();
            mEditionModeState.moveCursorTo(cursorIndex);
        }
    }

    /**
     * Uses forced modes rather than pending ones. For example, with text length 20, a cursor at 20
     * forces append and a cursor at 19 forces correction.
     */
    private void chooseWritingMode(int cursorIndex, int textLength)
    {
        if (cursorIndex == textLength)
        {
            mEditionModeState.forceWritingAppendMode();
        }
        else
        {
            mEditionModeState.forceWritingCorrectionMode();
        }
    }

    /**
     * Enables double-tap space together with pending correction. Both happen only from the final
     * else branch of handle.
     */
    public void enablePendingCorrection()
    {
        stylusDelegate.setEnableDoubleTapSpace(true);
        mEditionModeState.pendingCorrectionMode();
    }

    @Override
    public void clearDelegates()
    {
        // Leaves the edition-mode reference null, so handle must not be called afterwards.
        super.clearDelegates();
        mEditionModeState = null;
    }
}
