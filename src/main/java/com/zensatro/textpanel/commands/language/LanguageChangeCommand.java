/*
 * Handles a language parameter according to its flag. When the flag is set, only the widget cursor
 * moves to a visible index and the writing mode is left as it is. When the flag is cleared,
 * correction mode is forced. Other payload types are ignored, and unlike the append and mode
 * variants, the set-flag branch never changes the mode.
 */
package com.zensatro.textpanel.commands.language;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.LanguageParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * LanguageChangeCommand
 */
public class LanguageChangeCommand extends PendingModeAction {

    /**
     * Delegate controlling the edition mode
     */
    protected EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor for LanguageChangeCommand
     */
    public LanguageChangeCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate,
            EditionModeStateDelegate editionModeDelegate) {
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
            // Exactly one effect happens for each language parameter: a cursor move when the flag
            // is true, a mode change when it is false.
            if (((LanguageParameter)payload).getFlag()) {
                widgetDelegate.moveCursorToVisibleIndex();
            } else {
                editionModeDelegate.forceWritingCorrectionMode();
            }
        }
    }

    @Override
    public void clearDelegates() {
        // Base delegates are released first, then this class's edition-mode reference.
        super.clearDelegates();

        editionModeDelegate = null;
    }

}
