package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

/**
 * Tracks cursor handle drags and converts the widget's line-relative handle positions into
 * full-text positions for the cursor listener.
 */
public class CursorHandleListener implements TextWidgetListener.CursorHandleDragListener {
    private static final String TAG = CursorHandleListener.class.getSimpleName();

    /** Registered listener for cursor change **/
    private CursorListener cursorListener = null;
    /** Stylus UI delegate **/
    private StylusDelegate stylusDelegate;
    /** Edition mode delegate **/
    private EditionModeStateDelegate editionModeDelegate;

    /** True when a cursor is being dragged **/
    private boolean dragging = false;

    /**
     * Constructor.
     * 
     * @param stylusDelegate the stylus UI delegate
     */
    public CursorHandleListener(StylusDelegate stylusDelegate) {
        this.stylusDelegate = stylusDelegate;
    }

    /**
     * Release all acquired resources.
     */
    public void release() {
        stylusDelegate = null;
        editionModeDelegate = null;
        cursorListener = null;
    }

    /**
     * Set the cursor position change listener.
     * 
     * @param listener the listener
     */
    public void setCursorListener(CursorListener listener) {
        this.cursorListener = listener;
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
     * True when dragging.
     * 
     * @return true if at least one cursor handle is being dragged.
     */
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void onCursorHandleDragBegin() {
        // User started to drag a cursor handle
        Probe.traceTextWidget("onCursorHandleDragBegin()");
        setDragging(true);
    }

    @Override
    public void onCursorHandleDragEnd(boolean isTopCursorHandle) {
        Probe.traceTextWidget("onCursorHandleDragEnd()");
        // The flag is cleared before the delegate is told, so the delegate sees isDragging()
        // false. The edition mode delegate must be set.
        setDragging(false).endDragSession(isTopCursorHandle);
    }

    @Override
    public void onCursorDrag(int charIndex) {
        Probe.traceTextWidget("onCursorHandleDrag(" + charIndex + ")");
        // Every move sets the flag again, so dragging is true even without a preceding begin
        // callback.
        setDragging(true).notifyCursorMoved(charIndex);
    }

    /**
     * Notify a change of text cursor position.
     * 
     * @param cursorOffset the line-relative index
     */
    private void notifyCursorMoved(int cursorOffset) {
        int position = toAbsoluteOffset(cursorOffset);
        if (cursorListener != null) {
            cursorListener.onCursorMoved(position);
        }
    }

    /**
     * Transform a line-relative index into a whole-text-relative index.
     * 
     * @param lineIndex the line-relative index
     * 
     * @return the whole-text-relative index
     */
    private int toAbsoluteOffset(int lineIndex) {
        // For example, line start 40 plus handle index 3 gives full-text position 43.
        return (stylusDelegate.getStartLineOffset() + lineIndex);
    }

    /**
     * User just finished dragging a cursor handle.
     * 
     * @param isTopHandle true if the dragged handle was the top cursor handle
     */
    private CursorHandleListener endDragSession(boolean isTopHandle) {
        editionModeDelegate.handleCursorHandleDragEnd(isTopHandle);
        return this;
    }

    /**
     * Set flag indicating that a cursor is being dragged.
     * 
     * @param value true while a cursor handle is being dragged
     */
    private CursorHandleListener setDragging(boolean value) {
        dragging = value;
        return this;
    }
}
