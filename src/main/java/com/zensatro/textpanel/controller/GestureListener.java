package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.ToolbarActionKeyListener;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

/**
 * Turns widget gestures into cursor moves, edits and action key taps, and records whether a
 * gesture is being handled.
 */
public class GestureListener implements TextWidgetListener.GestureListener {
    private static final String TAG = GestureListener.class.getSimpleName();

    /** Registered listener for cursor change **/
    private CursorListener cursorListener = null;
    /** Stylus UI delegate **/
    private StylusDelegate stylusDelegate;
    /** Widget delegate **/
    private WidgetDelegate widgetDelegate;
    /** Data tracking listener **/
    private DataTrackingListener dataTrackingListener;
    /** Edition mode delegate **/
    private EditionModeStateDelegate editionModeDelegate;
    /** Action key listener **/
    private ToolbarActionKeyListener actionKeyListener;

    /** True while handling gesture **/
    private boolean handlingGesture = false;

    public GestureListener(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate,
            DataTrackingListener dataTrackingListener) {
        this.stylusDelegate = stylusDelegate;
        this.widgetDelegate = widgetDelegate;
        this.dataTrackingListener = dataTrackingListener;
    }

    /**
     * Release all resources held by this listener.
     */
    public void release() {
        stylusDelegate = null;
        widgetDelegate = null;
        dataTrackingListener = null;
        editionModeDelegate = null;
        cursorListener = null;
        actionKeyListener = null;
    }

    /**
     * Set the cursor position change listener.
     * 
     * @param listener the cursor listener
     */
    public void setCursorListener(CursorListener listener) {
        this.cursorListener = listener;
    }

    /**
     * Set the listener for action key button.
     * 
     * @param actionKeyListener the listener
     */
    public void setActionKeyListener(ToolbarActionKeyListener actionKeyListener) {
        this.actionKeyListener = actionKeyListener;
    }

    @Override
    public void onTap(int charIndex) {
        Probe.traceTextWidget("onSingleTapGesture(" + charIndex + ")");
        // A tap is the only gesture that clears the handling flag. Its index is line-relative and
        // is converted below.
        setHandlingGesture(false);
        moveCursorToLineOffset(charIndex);
    }

    @Override
    public void onInsertGesture(int charIndex) {
        Probe.traceTextWidget("onInsertGesture(" + charIndex + ")");
        setHandlingGesture(true);
        // The index is passed on unchanged; the edition mode delegate must be set.
        editionModeDelegate.handleInsertGesture(charIndex);
    }

    @Override
    public void onJoin(int index) {
        Probe.traceTextWidget("onJoinGesture(" + index + ")");
        setHandlingGesture(true);
        int validIndex = findValidIndex(index);
        // Double tap space is disabled before the deletion. Nothing is deleted when no valid index
        // was found.
        disableDoubleTapSpace().deleteCharAt(validIndex);
    }

    @Override
    public void onSplit(int charIndex) {
        Probe.traceTextWidget("onReturnGesture(" + charIndex + ")");
        // Marked in both branches, before any cursor move or action.
        stylusDelegate.markLastRecognitionAsNonIntermediate();
        if (stylusDelegate.isReturnKeyboardActionKey()) {
            int absoluteCursor = toAbsoluteOffset(charIndex);

            // When a space follows the index, the cursor goes to index + 1 and the delete button
            // fires before the action key is tapped.
            if (isBeforeTextEnd(absoluteCursor) && isSpaceAfter(absoluteCursor)) {
                moveCursorAfter(absoluteCursor) // Update cursor position
                        .handleDeleteButton();
            } else {
                notifyCursorMoved(absoluteCursor);
            }

            tapActionKeyButton();
        } else {
            // Without a return action key, the split acts as a tap at the widget text length.
            onTap(widgetDelegate.getTextLength());
        }
    }

    @Override
    public void onSelectionGesture(int fromIndex, int toIndex) {
        Probe.traceTextWidget("onSelectionGesture(" + fromIndex + ", " + toIndex + ")");
        setHandlingGesture(true);
        // toIndex is forwarded unchanged, unlike a tap, which adds the line start offset.
        trackSelectGesture().notifyCursorMoved(toIndex);
    }

    @Override
    public void onUnderlineGesture(int fromIndex, int toIndex) {
        Probe.traceTextWidget("onUnderlineGesture(" + fromIndex + ", " + toIndex + ")");
        setHandlingGesture(true);
        notifyCursorMoved(toIndex);
    }

    @Override
    public void onCancel() {
        // A cancel also counts as a handled gesture, which keeps isHandlingGesture() true.
        setHandlingGesture(true);
    }

    /**
     * Notify select gesture was recognized
     */
    private GestureListener trackSelectGesture() {
        dataTrackingListener.onSelectGesture();
        return this;
    }

    /**
     * Move the cursor after character at specified index and notify observers.
     * 
     * @param index the insert index
     */
    private GestureListener moveCursorAfter(int index) {
        notifyCursorMoved(index + 1);
        return this;
    }

    /**
     * Tap the action key button associated to "Search"/"Done" editor input
     */
    private void tapActionKeyButton() {
        if (actionKeyListener != null) {
            actionKeyListener.tapOnActionKeyButton();
        }
    }

    /**
     * Handle a click on delete button.
     */
    private GestureListener handleDeleteButton() {
        stylusDelegate.onDeleteButtonClicked();
        return this;
    }

    /**
     * Notify a change of text cursor position.
     * 
     * @param cursorOffset the index
     */
    private GestureListener notifyCursorMoved(int cursorOffset) {
        if (cursorListener != null) {
            cursorListener.onCursorMoved(cursorOffset);
        }
        return this;
    }

    /**
     * True if character following the index is a space character.
     * 
     * @param absoluteCursor the character index
     * 
     * @return true if next character is a space
     */
    private boolean isSpaceAfter(int absoluteCursor) {
        // Looks one character past the given index.
        return widgetDelegate.isSpaceAtCachedTextIndex(absoluteCursor + 1);
    }

    /**
     * True if parameter value is smaller than field text length.
     * 
     * @param absoluteCursor the currently-selected index
     * 
     * @return true if there is text to relocate
     */
    private boolean isBeforeTextEnd(int absoluteCursor) {
        return absoluteCursor < widgetDelegate.getTextLength();
    }

    /**
     * Disable double tap space feature
     */
    private GestureListener disableDoubleTapSpace() {
        stylusDelegate.setEnableDoubleTapSpace(false);
        return this;
    }

    /**
     * Delete character at specified index.
     * 
     * @param index the character index
     */
    private void deleteCharAt(int index) {
        // -1 means no position qualified, so nothing is deleted.
        if (index != -1) {
            widgetDelegate.deleteCharAtIndex(index);
        }
    }

    /**
     * Find index that is related to currently-selected character, and that is not before or after the text boundaries.
     * 
     * @param index the index to validate
     * 
     * @return a valid index, or -1 if no valid index can be found
     */
    private int findValidIndex(int index) {
        // Without cached text no index can be checked.
        if (!widgetDelegate.isCachedTextNotNull()) {
            return -1;
        }

        // The given index is tried first, then the preceding one.

        if (!isPastTextEnd(index) && isSpaceAfter(index)) {
            // A space follows the exact index
            return index;
        } else if (--index >= 0 && !isPastTextEnd(index) && isSpaceAfter(index)) {
            // A space follows the preceding index
            return index;
        }

        // Reached when neither the index nor the one before it is followed by a space. For
        // example, index 5 checks characters 6 and 5.
        return -1;
    }

    /**
     * True if parameter value is not smaller than field text length.
     * 
     * @param absoluteCursor the currently-selected index
     */
    private boolean isPastTextEnd(int absoluteCursor) {
        return absoluteCursor >= widgetDelegate.getTextLength();
    }

    /**
     * Move cursor position relative to line containing new cursor position, and notify observers.
     * 
     * @param lineIndex the new cursor position
     */
    private void moveCursorToLineOffset(int lineIndex) {
        int position = toAbsoluteOffset(lineIndex);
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
        // For example, line start 40 plus index 3 gives 43.
        return (stylusDelegate.getStartLineOffset() + lineIndex);
    }

    /**
     * Set edition mode delegate.
     * 
     * @param delegate the delegate
     */
    public void setEditionModeStateDelegate(EditionModeStateDelegate delegate) {
        editionModeDelegate = delegate;
    }

    /**
     * Mark ongoing gesture state.
     * 
     * @param value true when a gesture is being handled
     */
    public void setHandlingGesture(boolean value) {
        handlingGesture = value;
    }

    /**
     * True when a gesture is being handled.
     * 
     * @return true when a gesture is being handled
     */
    public boolean isHandlingGesture() {
        return handlingGesture;
    }
}
