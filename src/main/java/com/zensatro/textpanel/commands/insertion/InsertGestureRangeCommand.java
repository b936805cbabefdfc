/*
 * Handles an insert gesture only when its index lies between the stylus insertion index and the
 * widget insertion index, both ends included. Inside that range a space is inserted if the stylus
 * side accepts one there; otherwise nothing happens. A gesture outside the range inserts nothing
 * and instead enables double-tap space and forces correction mode.
 */
package com.zensatro.textpanel.commands.insertion;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Called when insert gesture is performed; inserts a space only inside the insertion range
 * 
 */
public class InsertGestureRangeCommand extends PendingModeAction {

    /**
     * Edition-mode delegate, used only in the out-of-range branch; set to null by clearDelegates.
     */
    protected EditionModeStateDelegate editionModeDelegate;

    public InsertGestureRangeCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Insert gesture command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        if (payload instanceof InsertionIndexParameter) {
            InsertionIndexParameter insertionParameter = (InsertionIndexParameter)payload;

            // Example: with stylus insertion index 10 and widget insertion index 14, gestures at
            // 10 through 14 take this branch, while 9 or 15 go to the else branch.
            if (insertionParameter.getInsertionIndex() >= stylusDelegate.getInsertionIndex() && widgetDelegate
                    .getWidgetInsertionIndex() >= insertionParameter.getInsertionIndex()) {

                // Inside the range, a position where no space may be inserted is silently ignored;
                // no mode change follows.
                if (stylusDelegate.canInsertSpaceAt(insertionParameter.getInsertionIndex())) {
                    stylusDelegate.setInsertionIndex(insertionParameter.getInsertionIndex());
                    stylusDelegate.insertSpace(insertionParameter.getInsertionIndex());
                }

            } else {
                // Double-tap space is switched on before the mode is forced to correction.
                stylusDelegate.setEnableDoubleTapSpace(true);
                editionModeDelegate.forceWritingCorrectionMode();
            }
        }
    }

    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }

}
