/*
 * Acts only on a language parameter whose flag is set: it moves the widget cursor to a visible
 * index and then forces append writing mode. A cleared flag or any other payload type changes
 * nothing. The edition-mode delegate is held beside the inherited ones and is released in
 * clearDelegates.
 */
package com.zensatro.textpanel.commands.language;

import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.LanguageParameter;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * LanguageChangeAppendCommand
 */
public class LanguageChangeAppendCommand extends PendingModeAction {

    /**
     * Delegate controlling the edition mode
     */
    protected EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor for LanguageChangeAppendCommand
     */
    public LanguageChangeAppendCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate,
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
        // The && short-circuits, so the cast runs only after the instanceof check has passed.
        if (payload instanceof LanguageParameter
            && ((LanguageParameter)payload).getFlag()) {
            widgetDelegate.moveCursorToVisibleIndex();
            editionModeDelegate.forceWritingAppendMode();
        }
    }

    @Override
    public void clearDelegates() {
        // Base delegates are cleared first, then the edition-mode reference held here.
        super.clearDelegates();

        editionModeDelegate = null;
    }
}
