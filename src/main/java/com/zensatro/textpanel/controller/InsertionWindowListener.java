package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

public class InsertionWindowListener implements TextWidgetListener.InsertionWindowListener {
    private static final String TAG = InsertionWindowListener.class.getSimpleName();

    /** Stylus UI delegate **/
    private StylusDelegate stylusDelegate;
    /** Widget delegate **/
    private WidgetDelegate widgetDelegate;
    /** Edition mode delegate **/
    private EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor.
     * 
     * @param stylusDelegate the stylus UI delegate
     * @param widgetDelegate the widget delegate
     */
    public InsertionWindowListener(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate) {
        this.stylusDelegate = stylusDelegate;
        this.widgetDelegate = widgetDelegate;
    }

    /**
     * Set the edition mode delegate.
     * 
     * @param delegate the delegate
     */
    public void setEditionModeStateDelegate(EditionModeStateDelegate delegate) {
        editionModeDelegate = delegate;
    }

    /**
     * Release acquired resources.
     */
    public void release() {
        editionModeDelegate = null;
        stylusDelegate = null;
        widgetDelegate = null;
    }

    @Override
    public void onInsertionWindowClosed() {
        Probe.traceTextWidget("onInsertionWindowDidClosed()");

        // Every close returns to writing correction mode, whatever opened the zone.
        editionModeDelegate.forceWritingCorrectionMode();
        // Re-enable double tap space
        stylusDelegate.setEnableDoubleTapSpace(true);

        // Remove the space around the cursor when the insertion zone was opened by a double space
        if (widgetDelegate.isSpaceAtCachedTextIndex(widgetDelegate.getCursorIndex() + 1)
                && stylusDelegate.isInsertionZoneOpenedByDoubleSpace()) {
            // Runs only when the zone was opened by a double space. The first matching check wins,
            // so at most one character is removed. For example, with cursor 10 this branch removes
            // 10..11 and the next removes 9..10.
            widgetDelegate.replaceCharacters(widgetDelegate.getCursorIndex(), widgetDelegate.getCursorIndex() + 1, "");
        } else if (widgetDelegate.isSpaceAtCachedTextIndex(widgetDelegate.getCursorIndex())
                && stylusDelegate.isInsertionZoneOpenedByDoubleSpace()) {
            widgetDelegate.replaceCharacters(widgetDelegate.getCursorIndex() - 1, widgetDelegate.getCursorIndex(), "");
        }
    }
}
