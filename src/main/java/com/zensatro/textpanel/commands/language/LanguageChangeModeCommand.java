/*
 * Combines the two other language-change behaviours. A set flag moves the widget cursor to a
 * visible index and then forces append mode; a cleared flag forces correction mode. Payloads that
 * are not language parameters are ignored. The edition-mode delegate is released in clearDelegates
 * after the base delegates.
 */
package com.zensatro.textpanel.commands.language;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.LanguageParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * LanguageChangeModeCommand
 */
public class LanguageChangeModeCommand extends PendingModeAction {

    /**
     * Delegate controlling the edition mode
     */
    protected EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor for LanguageChangeModeCommand
     */
    public LanguageChangeModeCommand(StylusDelegate stylusDelegate,
            ProtectedWidgetDelegate widgetDelegate, EditionModeStateDelegate editionModeDelegate) {
        super("Language change command", stylusDelegate, widgetDelegate);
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
        if (payload instanceof LanguageParameter) {
            if (((LanguageParameter)payload).getFlag()) {
                // The cursor is moved to a visible index before append mode is forced.
                widgetDelegate.moveCursorToVisibleIndex();
                editionModeDelegate.forceWritingAppendMode();
            } else {
                // A cleared flag forces correction mode without touching the cursor.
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
