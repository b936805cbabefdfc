/*
 * Reacts to a dispatched payload by setting the text widget's cursor index from an insertion-index
 * parameter, using the widget delegate inherited from PendingModeAction. Any other payload type
 * leaves the widget unchanged.
 */
package com.zensatro.textpanel.commands.cursor;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Moves the widget cursor to a new cursor index
 * 
 */
public class MoveWidgetCursorCommand extends PendingModeAction {

    public MoveWidgetCursorCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate) {
        // The label and both delegates go to the base class; the handler then reads the inherited
        // widgetDelegate field.
        super("Move text widget cursor command", stylusDelegate, widgetDelegate);
    }

    @Override
    public void handle(Payload payload) {
        if (payload instanceof InsertionIndexParameter) {
            InsertionIndexParameter insertionParameter = (InsertionIndexParameter)payload;
            // The index is passed on unchanged, with no range check here, so valid bounds are
            // whatever setWidgetCursorIndex accepts.
            widgetDelegate.setWidgetCursorIndex(insertionParameter.getInsertionIndex());
        }
    }

}
