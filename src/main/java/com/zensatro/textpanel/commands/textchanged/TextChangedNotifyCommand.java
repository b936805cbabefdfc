/*
 * Only notifies the stylus side that the edition state is about to change because the text
 * changed; the payload, cursor and mode are left untouched.
 */
package com.zensatro.textpanel.commands.textchanged;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * TextChangedNotifyCommand
 */
public class TextChangedNotifyCommand extends PendingModeAction {

    protected EditionModeStateDelegate editionModeDelegate;

    public TextChangedNotifyCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Text changed command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        // No candidate selection or mode change follows, unlike the other text-changed commands.
        stylusDelegate.editionStateWillChangeOnTextChange();
    }

    @Override
    public void clearDelegates() {
        // Base delegates are released first, then the edition-mode reference.
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
