/*
 * On a text change, ignoring the payload, notifies the stylus side and forces correction mode when
 * the text extends past the stylus target-field cursor. A candidate is selected in every case.
 */
package com.zensatro.textpanel.commands.textchanged;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * TextChangedCommand
 */
public class TextChangedCommand extends PendingModeAction {

    private static final String TAG = TextChangedCommand.class.getSimpleName();

    protected EditionModeStateDelegate editionModeDelegate;

    public TextChangedCommand(
            StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate,
            EditionModeStateDelegate editionModeDelegate) {
        super("Text changed command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        stylusDelegate.editionStateWillChangeOnTextChange();

        // Example: text length 20 with target cursor 15 forces correction mode, while a target
        // cursor of 20 or more leaves the mode unchanged, which covers writing at the end of the
        // text.
        if (widgetDelegate.getTextLength() > stylusDelegate.getTargetFieldCursorPosition()) {
            editionModeDelegate.forceWritingCorrectionMode();
        }
        // Runs whether or not the mode was forced.
        stylusDelegate.selectCandidate();
    }

    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
