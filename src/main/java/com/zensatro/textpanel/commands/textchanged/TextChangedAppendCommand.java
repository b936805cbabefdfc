/*
 * On each text change, whatever the payload, notifies the stylus side first. When either cursor
 * sits at the end of the text, it moves the cursor to the text length and forces append mode. A
 * candidate is then selected in every case.
 */
package com.zensatro.textpanel.commands.textchanged;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * TextChangedAppendCommand
 */
public class TextChangedAppendCommand extends PendingModeAction {

    private static final String TAG = TextChangedAppendCommand.class.getSimpleName();

    protected EditionModeStateDelegate editionModeDelegate;

    public TextChangedAppendCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Text changed command", stylusDelegate, widgetDelegate);
        this.editionModeDelegate = editionModeDelegate;
    }

    @Override
    public void handle(Payload payload) {
        stylusDelegate.editionStateWillChangeOnTextChange();

        // Either cursor at the end is enough. Example: with text length 12, a stylus target cursor
        // or widget cursor of 12 takes this branch, while both at 7 do not.
        if (widgetDelegate.getTextLength() == stylusDelegate.getTargetFieldCursorPosition()
            || widgetDelegate.getTextLength() == widgetDelegate.getCursorIndex()) {
            // The cursor is placed at the text length before append mode is forced.
            editionModeDelegate.moveCursorTo(widgetDelegate.getTextLength());
            editionModeDelegate.forceWritingAppendMode();
        }
        // Runs whether or not the mode was changed, and after any mode change.
        stylusDelegate.selectCandidate();
    }

    @Override
    public void clearDelegates() {
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
