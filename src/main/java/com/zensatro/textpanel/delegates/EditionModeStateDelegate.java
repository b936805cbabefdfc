package com.zensatro.textpanel.delegates;

/**
 * Edition mode state: one current mode (correction, append or insertion) plus an optional pending
 * mode that applyPendingMode makes current.
 */
public interface EditionModeStateDelegate {
    /**
     * @param textLength editext placeHolder text length
     */
    void handleInitText(int textLength);

    /**
     * Set the current mode to correction, no matter which pending mode is used.
     */
    void forceWritingCorrectionMode();

    /**
     * Change mode state to append mode
     */
    void forceWritingAppendMode();

    /**
     * Set the current mode to INSERTION MODE with the given target index.
     *
     * @param insertionIndex The index where the insertion mode start
     */
    void forceWritingInsertionModeAt(int insertionIndex);

    /**
     * keyboardPressed tells a keyboard-triggered delete apart from other delete sources.
     */
    void handleDeleteAction(boolean keyboardPressed);

    void handleInsertGesture(int gestureType);

    /**
     * Called when the "insert text" button is clicked
     */
    void handleInsertHandleClicked();

    /**
     * Called when the insertion handle is dragged and dropped on the widget
     */
    void handleInsertHandleDragEndSnapped();

    /**
     * Called when user long press on any letter on keyboard
     */
    void goOnWritingInsertionModeAt(int keyboardPressIndex);

    void handleReturnAction();

    void handleCursorHandleDragEnd(boolean isSnapped);

    void handleScrollEnd(boolean isScrolled);

    /**
     * To make sure that the text change will be taken into account
     */
    void handleTextChanged();

    /**
     * @param isRightToLeft is right to left language
     */
    void handleLanguageChange(boolean isRightToLeft);

    /**
     * Set the new target index (out of edition mode)
     *
     * @param targetIndex the designated target index
     */
    void moveCursorTo(final int targetIndex);

    /**
     * @param isNotEmpty True if widget cursor is over a non empty field
     */
    void handleFieldSelectionChange(boolean isNotEmpty, boolean isMultiCharacterSelection /* Or drag selection */, int contextualCursorPosition);

    //----------------------------------------------------------------------------------------------
    // Query state
    //----------------------------------------------------------------------------------------------
    boolean isCorrectionMode();

    boolean isAppendMode();

    boolean isInsertionMode();

    /**
     * Apply the pending mode (if any) that was started while in progress.
     * Used when ending a typing session (while touch).
     *
     * @return The new mode state shortcut
     */
    EditionModeStateDelegate applyPendingMode();

    //----------------------------------------------------------------------------------------------
    // Pending mode
    //----------------------------------------------------------------------------------------------
    void pendingCorrectionMode();

    /**
     * The pending methods only record a mode. Nothing changes until applyPendingMode is called.
     */
    void pendingAppendMode();

    void pendingInsertionModeAt(final int requestedIndex);

    /**
     * Drops any recorded pending mode, so the next applyPendingMode keeps the current one.
     */
    void forceNoPendingMode();

    void release();
}
