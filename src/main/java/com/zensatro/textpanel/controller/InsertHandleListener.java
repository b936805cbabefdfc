package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

public class InsertHandleListener implements TextWidgetListener.InsertHandleClickListener,
        TextWidgetListener.InsertHandleDragListener {
    private static final String TAG = InsertHandleListener.class.getSimpleName();

    /** Stylus UI delegate **/
    private StylusDelegate stylusDelegate;
    /** Edition mode delegate **/
    private EditionModeStateDelegate editionModeDelegate;

    /**
     * Constructor.
     * 
     * @param stylusDelegate the stylus UI delegate
     */
    public InsertHandleListener(StylusDelegate stylusDelegate) {
        this.stylusDelegate = stylusDelegate;
    }

    /**
     * Release all acquired resources.
     */
    public void release() {
        stylusDelegate = null;
        editionModeDelegate = null;
    }

    /**
     * Set the edition mode delegate.
     * 
     * @param delegate the delegate
     */
    public void setEditionModeStateDelegate(EditionModeStateDelegate delegate) {
        editionModeDelegate = delegate;
    }

    @Override
    public void onInsertHandleClicked() {
        Probe.traceTextWidget("onInsertHandleClicked()");
        // The zone is marked as closed by the top handle before the delegate is notified, so the
        // delegate can see how it closed.
        stylusDelegate.markInsertZoneClosedByTopHandle();
        // Notify edition mode change
        handleInsertHandleClicked();
        // Signal text change
        stylusDelegate.setIsUserEnteredNewText(true);
    }

    @Override
    public void onInsertHandleDragBegin() {
        // A drag start changes no state; it is only traced.
        Probe.traceTextWidget("onInsertHandleDragBegin()");
        // Do nothing
    }

    @Override
    public void onInsertHandleDragEnd(boolean snapped) {
        Probe.traceTextWidget("onInsertHandleDragEnd(" + snapped + ")");

        // Only a snapped drag closes the insertion zone, but every drag end counts as user input.
        if (snapped == true) {
            stylusDelegate.markInsertZoneClosedByTopHandle();
            notifyDragEndSnapped();
        }
        // User edited
        stylusDelegate.setIsUserEnteredNewText(true);
    }

    /**
     * Notify edition mode delegate that the insert handle drag ended snapped.
     */
    private void notifyDragEndSnapped() {
        // The edition mode delegate must be set before any handle callback.
        editionModeDelegate.handleInsertHandleDragEndSnapped();
    }

    /**
     * Notify edition mode delegate that the insert handle was clicked.
     */
    private void handleInsertHandleClicked() {
        editionModeDelegate.handleInsertHandleClicked();
    }
}
