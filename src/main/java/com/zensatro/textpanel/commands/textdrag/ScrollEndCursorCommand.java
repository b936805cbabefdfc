/*
 * At the end of a text drag, decides where the cursor and writing mode end up and reports the
 * resulting index to the stylus side. When the drag-end flag is set, correction mode is forced and
 * the cursor moves to the widget insertion index. Otherwise, correction mode is forced only when
 * the cursor lies outside the insertion zone. Every drag-end parameter ends with a scroll
 * notification carrying the chosen index.
 */
package com.zensatro.textpanel.commands.textdrag;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Called when user is ending dragging the text (cursor)
 */
public class ScrollEndCursorCommand extends PendingModeAction {

    /**
     * Delegate controlling the edition mode
     */
    protected EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor for ScrollEndCursorCommand
     * 
     * @param stylusDelegate delegate to the stylus side
     * @param widgetDelegate delegate to the text widget
     * @param editionModeDelegate delegate controlling the edition mode
     */
    public ScrollEndCursorCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Scroll end command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zensatro.textpanel.pending.PendingModeAction#handle(com.zensatro.textpanel
     * .util.dispatch.Payload)
     */
    @Override
    public void handle(Payload payload) {
        if (payload instanceof DragEndParameter) {
            DragEndParameter dragEndParameter = (DragEndParameter)payload;

            // Defaults to the current cursor index; only the flagged branch replaces it with the
            // widget insertion index.
            int index = widgetDelegate.getCursorIndex();
            // The zone runs from the stylus insertion index to one past the widget insertion
            // index. Example: with stylus index 10 and widget index 14, cursors 10 through 15 are
            // inside, while 9 or 16 are outside.
            boolean isOutsideInsertionZone = widgetDelegate.getCursorIndex() < stylusDelegate.getInsertionIndex()
                || widgetDelegate.getWidgetInsertionIndex() + 1 < widgetDelegate.getCursorIndex();

            if (dragEndParameter.getFlag()) {
                // Appending
                index = widgetDelegate.getWidgetInsertionIndex();
                // The mode is forced before the cursor move, and the cursor goes to the widget
                // insertion index whether or not it was inside the zone.
                editionModeDelegate.forceWritingCorrectionMode();
                editionModeDelegate.moveCursorTo(index);
            } else if (isOutsideInsertionZone) {
                editionModeDelegate.forceWritingCorrectionMode();
            }
            // Reached for every drag-end parameter, including when neither branch changes
            // anything, so the stylus side always receives the final index.
            stylusDelegate.editionStateDidChangeOnUserScroll(index);
        }
    }

    @Override
    public void clearDelegates() {
        // Base delegates are released first, then this class's edition-mode reference.
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
