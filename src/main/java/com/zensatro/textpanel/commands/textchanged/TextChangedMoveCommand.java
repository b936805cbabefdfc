/*
 * On a text change, ignoring the payload, moves the cursor to the end of the text, notifies the
 * stylus side, applies the pending edition mode, and then selects a candidate.
 */
package com.zensatro.textpanel.commands.textchanged;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * TextChangedMoveCommand
 */
public class TextChangedMoveCommand extends PendingModeAction {

    protected EditionModeStateDelegate editionModeDelegate;

    public TextChangedMoveCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Text changed command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        // Unlike the other text-changed commands, the cursor is moved first, so it is already at
        // the text length when the stylus side is notified.
        editionModeDelegate.moveCursorTo(widgetDelegate.getTextLength());
        stylusDelegate.editionStateWillChangeOnTextChange();
        editionModeDelegate.applyPendingMode();
        stylusDelegate.selectCandidate();
    }

    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
