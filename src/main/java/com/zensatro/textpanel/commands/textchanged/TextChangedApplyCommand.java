/*
 * On a text change, ignoring the payload, notifies the stylus side, applies whatever edition mode
 * is pending, and then selects a candidate. There is no index or cursor check, so every call
 * applies the pending mode.
 */
package com.zensatro.textpanel.commands.textchanged;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * TextChangedApplyCommand
 */
public class TextChangedApplyCommand extends PendingModeAction {

    protected EditionModeStateDelegate editionModeDelegate;

    public TextChangedApplyCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Text changed command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        stylusDelegate.editionStateWillChangeOnTextChange();
        // Applied after the stylus notification and before candidate selection.
        editionModeDelegate.applyPendingMode();
        stylusDelegate.selectCandidate();
    }

    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
