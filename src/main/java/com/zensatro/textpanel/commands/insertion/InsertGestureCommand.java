/*
 * Handles an insert gesture at the index carried by an InsertionIndexParameter. When the stylus
 * side accepts a space there, the stylus insertion index is moved to it and a space is inserted.
 * Otherwise an insertion zone is opened. The index is stepped back past a preceding space, and the
 * stylus is told that the zone was opened by gesture and that its last recognition is not
 * intermediate. An insertion mode is then set as pending and applied at once, and the stylus is
 * notified last with the adjusted index.
 */
package com.zensatro.textpanel.commands.insertion;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Called when insert gesture is performed
 * 
 */
public class InsertGestureCommand extends PendingModeAction {

    /**
     * Edition-mode delegate, used only in the branch that opens an insertion zone; set to null by
     * clearDelegates.
     */
    protected EditionModeStateDelegate editionModeDelegate;

    public InsertGestureCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Insert gesture command", stylusDelegate, widgetDelegate);

        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        if (payload instanceof InsertionIndexParameter) {
            InsertionIndexParameter insertionParameter = (InsertionIndexParameter)payload;
            if (stylusDelegate.canInsertSpaceAt(insertionParameter.getInsertionIndex())) {
                stylusDelegate.setInsertionIndex(insertionParameter.getInsertionIndex());
                stylusDelegate.insertSpace(insertionParameter.getInsertionIndex());
            } else {
                // Read from the unadjusted gesture index, before adjustInsertionIndex runs, so it
                // describes the position where the gesture landed.
                boolean surroundingByAtLeastASpace = widgetDelegate
                .isSurroundingByAtLeastASpace(insertionParameter.getInsertionIndex());
                int adjustedIndex = adjustInsertionIndex(insertionParameter.getInsertionIndex());

                openInsertionZone();
                stylusDelegate.markLastRecognitionAsNonIntermediate();
                // The insertion mode is set as pending and applied in the same step, so the change
                // takes effect within this handler.
                editionModeDelegate.pendingInsertionModeAt(adjustedIndex);
                editionModeDelegate.applyPendingMode();
                // The stylus gets the adjusted index, not the raw gesture index, together with the
                // flag computed before the adjustment.
                stylusDelegate.editionStateDidChangeOnInsertionGesture(adjustedIndex,
                        surroundingByAtLeastASpace);
            }
        }
    }

    /**
     * markInsertionZoneOpenByGesture
     */
    private void openInsertionZone() {
        stylusDelegate.markInsertionZoneOpenByGesture();
    }

    /**
     * Steps back by one when a space precedes the given index.
     */
    private int adjustInsertionIndex(int insertionIndex) {
        // Example: with a space just before index 5, the result is 4; otherwise 5 is returned
        // unchanged.
        return widgetDelegate.hasSpaceBeforeIndex(insertionIndex) ? insertionIndex - 1
                : insertionIndex;
    }

    @Override
    public void clearDelegates() {
        // Base delegates are released first, then this class's own edition-mode reference.
        super.clearDelegates();

        editionModeDelegate = null;
    }

}
