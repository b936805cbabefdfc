package com.zensatro.textwidget;

import android.content.res.ColorStateList;

/**
 * Contract of the text widget toward its host: text, cursor and selection access, listener setters
 * and appearance setters. The shown gesture runnables check the gesture listener for null, so
 * gestures go unreported until one is set. Range callbacks fire only when a word lies under the
 * position.
 */
public interface TextWidgetListener
{
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // - Text methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Inserts text.
     * 
     * @param index index at which inserting the text
     * @param length length value passed with the text
     * @param text text to be inserted
     */
    void insertText(int index, int length, String text);

    /**
     * Set the text for the widget.
     * 
     * @param text the text for the widget to use.
     */
    void setText(String text);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // - UI state methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Refreshes the layout.
     */
    void refreshLayout();

    /**
     * Indicates if the widget is editing.
     * 
     * @return {@code true} if the widget is editing, {@code false} otherwise.
     */
    boolean isEditing();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // - Error methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    int getErrorCode();
    /**
     * No value range or null rule is stated for the error code or string, so callers should not
     * assume one.
     */
    String getErrorString();

    /**
     * Layout changes and the end of configuration are reported through separate callbacks.
     */
    interface ConfigureListener
    {
        /**
         * Triggered when the layout has changed.
         * 
         * @param changed the layout change flag.
         */
        void onLayoutChanged(boolean changed);

        /**
         * Triggered when the configuration is done.
         */
        void onConfigureDone();
    }

    /**
     * Start and end of each recognition process are reported as a pair of separate callbacks.
     */
    interface RecognitionListener
    {
        /**
         * Triggered when a recognition process has been started.
         */
        void onRecognitionStarted();

        /**
         * Triggered when a recognition process has finished.
         */
        void onRecognitionFinished();
    }

    /**
     * Closing of the insertion window is reported.
     */
    interface InsertionWindowListener
    {
        /**
         * Triggered when the insertion window is closed.
         */
        void onInsertionWindowClosed();
    }

    /**
     * The empty indicator is passed along with the text, so listeners need not derive emptiness
     * from the string themselves.
     */
    interface TextChangedListener
    {
        /**
         * Reports a text change.
         *
         * @param text the text
         * @param isEmpty the empty indicator
         */
        void onTextChanged(String text, boolean isEmpty);
    }

    /**
     * The display text is an array, with its length given as a separate value next to the
     * selection indexes.
     */
    interface SelectionChangedListener
    {
        /**
         * Reports a selection change.
         * 
         * @param selectionStart the selection start index
         * @param selectionEnd the selection end index
         * @param displayText the display text
         * @param length the length
         */
        void onSelectionChanged(int selectionStart, int selectionEnd, String[] displayText, int length);
    }

    /**
     * Reports text indexes reached by dragging the cursor handle, separate from the insert handle
     * drag callbacks declared below.
     */
    interface CursorHandleDragListener
    {
        /**
         * Reports a cursor handle drag.
         * 
         * @param offset the text index reached by the drag
         */
        void onCursorDrag(int offset);

        /**
         * Reports the end of a cursor handle drag.
         *
         * @param isTopCursorHandle whether the dragged handle is the top one
         */
        void onCursorHandleDragEnd(boolean isTopCursorHandle);

        /**
         * Reports the start of a cursor handle drag.
         */
        void onCursorHandleDragBegin();
    }

    /**
     * The listener interface for user-scroll callbacks.
     */
    interface UserScrollListener
    {
        /**
         * Reports the start of the scrolling.
         */
        void onScrollStart();

        /**
         * Reports the end of the scrolling.
         */
        void onScrollEnd();

        /**
         * Reports the scrolling state.
         * 
         * @param enabled the scrolling state
         */
        void onScrollActive(boolean enabled);
    }

    /**
     * The listener interface for insert-handle drag callbacks.
     */
    interface InsertHandleDragListener
    {
        /**
         * Reports the start of a drag of the insert handle.
         */
        void onInsertHandleDragBegin();

        /**
         * Reports the end of a drag of the insert handle.
         * @param snapped whether the handle was dropped back on the cursor
         */
        void onInsertHandleDragEnd(boolean snapped);
    }

    /**
     * The listener interface for clicks on the insert handle.
     */
    interface InsertHandleClickListener
    {
        /**
         * Reports a click on the insert handle.
         */
        void onInsertHandleClicked();
    }

    /**
     * A listener for the gestures detected in the widget.
     */
    interface GestureListener
    {
        /**
         * Triggered on a single tap.
         * 
         * @param index text index of the tap
         */
        void onTap(int index);

        /**
         * Triggered on an insert gesture.
         * 
         * @param index text index of the gesture
         */
        void onInsertGesture(int index);

        /**
         * Triggered on a join gesture.
         *
         * @param index the index
         */
        void onJoin(int index);

        /**
         * Triggered on a split gesture.
         *
         * @param index the index
         */
        void onSplit(int index);

        /**
         * Triggered on a selection gesture on a word, with the range of that word.
         * @param start start index of the word
         * @param end end index of the word
         */
        void onSelectionGesture(int start, int end);

        /**
         * Triggered when a gesture is cancelled.
         */
        void onCancel();

        /**
         * Triggered on an underline gesture on a word, with the range of that word.
         * @param start start index of the word
         * @param end end index of the word
         */
        void onUnderlineGesture(int start, int end);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // - Listener setters
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets the {@link InsertionWindowListener}.
     * 
     * @param insertionWindowListener the listener to set.
     */
    void setOnInsertionWindowListener(InsertionWindowListener insertionWindowListener);

    /**
     * Sets the {@link CursorHandleDragListener}.
     * 
     * @param cursorDragListener the listener to set.
     */
    void setOnCursorHandleDragListener(CursorHandleDragListener cursorDragListener);

    /**
     * Sets the {@link InsertHandleDragListener}.
     * 
     * @param insertDragListener the listener to set
     */
    void setOnInsertHandleDragListener(InsertHandleDragListener insertDragListener);

    /**
     * Sets the {@link InsertHandleClickListener}.
     * 
     * @param insertClickListener the listener to set
     */
    void setOnInsertHandleClickedListener(InsertHandleClickListener insertClickListener);

    /**
     * Sets the {@link GestureListener}.
     * 
     * @param gestureListener the listener to set.
     */
    void setOnGestureListener(GestureListener gestureListener);

    /**
     * Sets the {@link RecognitionListener}.
     * 
     * @param recognitionListener the listener to set.
     */
    void setOnRecognitionListener(RecognitionListener recognitionListener);

    /**
     * Sets the {@link SelectionChangedListener}.
     * 
     * @param listener the selection listener
     */
    void setOnSelectionChangedListener(SelectionChangedListener listener);

    /**
     * Sets the {@link ConfigureListener}.
     * 
     * @param configureListener the listener to set
     */
    void setOnConfigureListener(ConfigureListener configureListener);

    /**
     * Sets the {@link TextChangedListener}.
     * 
     * @param listener the listener to set.
     */
    void setOnTextChangedListener(TextChangedListener listener);

    /**
     * Sets the {@link UserScrollListener}.
     *
     * @param userScrollListener the new on scroll listener
     */
    public void setOnUserScrollListener(UserScrollListener userScrollListener);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // - Update interface
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Applies a correction.
     * 
     * @param index the index of the correction
     */
    void applyCorrection(int index);

    /**
     * Clears the current contents of the widget.
     */
    public void clear();

    /**
     * Loads recognition data.
     * @param data the data String
     * @param contexts the contexts String Array
     * @param priorities the priorities String Array
     * @param content the content in ByteArray
     */
    public void loadRecognitionData(String data, String[] contexts, String[] priorities, byte[] content);

    /**
     * Sets the selection.
     *
     * @param start the start
     * @param end the end
     * @param fromTop the flag passed with the selection
     */
    public void setSelection(int start, int end, boolean fromTop);

    /**
     * Sets the auto-scroll delays.
     *
     * @param left the delay while scrolling to the left
     * @param right the delay while scrolling to the right
     */
    public void setAutoScrollDelays(int left, int right);

    /**
     * Gets the current cursor index.
     * @return the cursor index
     */
    int getCursorIndex();

    /**
     * Sets the cursor index.
     * @param cursorIndex the cursor index to be set
     */
    void setCursorIndex(int cursorIndex);

    /**
     * Enables or disables hover events.
     * @param isUserScrollDisabled the hover flag
     */
    void setHoverEnabled(boolean isUserScrollDisabled);

    /**
     * Gets the insert index.
     * @return the insert index
     */
    int getInsertIndex();

    /**
     * Checks if is inserting.
     * @return true, if is inserting
     */
    boolean isInserting();

    /**
     * Sets the ink color.
     * @param colors the ink colors
     */
    void setInkColor(ColorStateList colors);

    /**
     * Sets the ink stroke width.
     * @param width the width in pixels
     */
    void setInkWidth(float width);

    /**
     * Sets the baseline position.
     * @param padding the position in pixels
     */
    void setBaselinePosition(float padding);

    /**
     * Enables or disables auto scroll.
     * @param hold the auto scroll flag
     */
    void setAutoScrollEnabled(boolean hold);

    /**
     * Sets the scroll mode.
     *
     * @param mode the mode
     */
    void setScrollMode(int mode);

    /**
     * Sets the insertion mode.
     *
     * @param mode the mode
     */
    void setInsertionMode(int mode);

    /**
     * Sets the text sizes.
     * @param size an array of sizes
     */
    void setTextSizes(float[] size);

    /**
     * Sets the text size.
     * @param size the size in pixels
     */
    void setTextSize(float size);

    /**
     * Sets the text color.
     * @param colors the text colors
     */
    void setTextColor(ColorStateList colors);

    /**
     * Enables or disables the transient space.
     * @param enabled flag to enable or disable the transient space
     */
    void setTransientSpaceEnabled (boolean enabled);

    /**
     * Shows or hides the transient space when the widget is empty.
     * @param visible flag to display the transient space or not
     */
    void setTransientSpaceVisibleWhenEmpty (boolean visible);

    /**
     * Enables or disables auto hiding of the handle.
     * @param fit the auto hide flag
     */
    void setAutoHideHandleEnabled(boolean fit);

    /**
     * Sets the writing bounds.
     * @param left the left position
     * @param top the top position
     * @param right the right position
     * @param bottom the bottom position
     * @param padding the internal padding
     */
    void setWritingBounds(int left, int top, int right, int bottom, int padding);
}
