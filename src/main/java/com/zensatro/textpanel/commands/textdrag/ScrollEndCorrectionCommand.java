package com.zensatro.textpanel.commands.textdrag;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DragEndParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Called when user is ending dragging the text (in correction mode)
 * 
 */
public class ScrollEndCorrectionCommand extends PendingModeAction {

    /**
     * Delegate controlling the edition mode
     */
    protected EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor for ScrollEndCorrectionCommand
     * 
     * @param stylusDelegate delegate to the stylus side
     * @param widgetDelegate delegate to the text widget
     * @param editionModeDelegate delegate controlling the edition mode
     */
    public ScrollEndCorrectionCommand(StylusDelegate stylusDelegate,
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

            // The notification carries -1 when the flag is set, meaning no cursor index is
            // reported.
            int index = -1;
            if (!dragEndParameter.getFlag()) {
                // NOT Appending
                index = widgetDelegate.getCursorIndex();
                // Correction is forced only when the cursor is before the end of the text. With
                // length 10, cursor 9 forces it and cursor 10 keeps the current mode.
                if (index < widgetDelegate.getTextLength()) {
                    editionModeDelegate.forceWritingCorrectionMode();
                }
            }
            // Sent for every drag-end payload, whether or not the mode changed.
            stylusDelegate.editionStateDidChangeOnUserScroll(index);
        }
    }

    /**
     * handle may use editionModeDelegate, so it must not run after this.
     */
    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
