/*
 * Does the same as the plain cursor-move command, then scrolls the widget so the new cursor
 * position is shown. Payloads that are not insertion-index parameters cause neither the move nor
 * the scroll.
 */
package com.zensatro.textpanel.commands.cursor;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Moves the widget cursor to a new cursor index and scrolls to it
 * 
 */
public class MoveWidgetCursorScrollCommand extends PendingModeAction {

    public MoveWidgetCursorScrollCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate) {
        super("Move text widget cursor command", stylusDelegate, widgetDelegate);
    }

    @Override
    public void handle(Payload payload) {
        if (payload instanceof InsertionIndexParameter) {
            InsertionIndexParameter insertionParameter = (InsertionIndexParameter)payload;
            widgetDelegate.setWidgetCursorIndex(insertionParameter.getInsertionIndex());
            // The scroll must come after the index is set, otherwise the view would scroll to the
            // old cursor position.
            widgetDelegate.scrollToCursor();
        }
    }

}
