package com.zensatro.textpanel.delegates;

/**
 * Contract between the stylus input logic and its host. It covers the insertion index, field text
 * cache, space handling, candidate selection and tracking hooks. NO_PENDING_MODE is -2, below any
 * text index and below -1.
 */
public interface StylusDelegate {
	/*
	 *  no mode is pending
	 */
	int NO_PENDING_MODE = -2;
	
	/**
	 * Get the index from where the current writing session should be written.
	 * Typically, get the insertion mode index or the widget "cursor" index.
	 *
	 * @return The index in the final/future text where the writing session should be inserted.
	 */
	int getInsertionIndex();
	
	/**
	 * The final targeted index should not rely on the widget cursor index
	 *
	 * @param index The future cursor index
	 */
	void setInsertionIndex(int index);

    /**
     * @return in case of a protected input field: the length of the protected text line selected to write in
     */
    int getTargetFieldTextLineLength();

    /**
     * Cursor position inside the target field line. Pairs with getTargetFieldTextLineLength.
     */
    int getTargetFieldCursorPosition();

    /**
     * @return in case of a protected input field: true if the protected text line selected to write in is empty
     */
    boolean isEmptyTargetFieldTextLine();
	
	/**
	 * Use the user entered lines to update the lexicon.
     */
    void updateUserLexiconIfNeeded();

    //----------------------------------------------------------------------------------------------
    // User gesture action
    //----------------------------------------------------------------------------------------------
    boolean isGesture();

	/**
	 * Flag read back by isGesture. Callers are responsible for clearing it.
	 */
	void setIsGesture(boolean isGesture);

	//----------------------------------------------------------------------------------------------
	// Two space
	//----------------------------------------------------------------------------------------------
	boolean isInsertionZoneOpenedByDoubleSpace();

	void markInsertZoneClosedByTopHandle();

	/**
	 * Query this before openInsertionZoneOnSpaceBtnDoubleTapped to decide whether a double tap on
	 * space opens an insertion zone.
	 */
	boolean shouldComputeSpaceBtnDoubleTapped();

	void openInsertionZoneOnSpaceBtnDoubleTapped();

	void markInsertionZoneOpenByGesture();

	/**
	 * Check this before insertSpace. The index is in the same text space as getInsertionIndex.
	 */
	public boolean canInsertSpaceAt(int index);

	//----------------------------------------------------------------------------------------------
	// Insert/Box mode support
	//----------------------------------------------------------------------------------------------
	public boolean isBoxModeEnabled();

	boolean isMaskedBoxMode();

	//----------------------------------------------------------------------------------------------
	// Font support
	//----------------------------------------------------------------------------------------------
	public boolean isInstallLang();

	//----------------------------------------------------------------------------------------------
	// Insert index field based methods
	//----------------------------------------------------------------------------------------------
	void updateBoxesMasks(int start, int length);

	/**
	 * index is a position in the field text, the same space as getInsertionIndex.
	 */
	void insertSpace(int index);

	//----------------------------------------------------------------------------------------------
	// EditView text field temporary cache
	//----------------------------------------------------------------------------------------------

	/**
	 * Should be called on text update
	 * Store the current text in a variable.
	 * Called:
	 * - At the end of the initialization
	 * - At the end of insertion
	 * - At the end of correction
	 */
	void resetUpdatingCacheFieldLine();
	
	/**
	 * Get the stored value of the EditView text without making an InkCapture.
	 *
	 * @return The text line
	 */
	String getFieldTextLineCache();

	/**
	 * False until resetUpdatingCacheFieldLine has stored a line. Check it before relying on
	 * getFieldTextLineCache.
	 */
	boolean isFieldTextCacheInitialized();

	//----------------------------------------------------------------------------------------------
	// Gesture mode support
	//----------------------------------------------------------------------------------------------
    void showSettingsActivity();

    void showLanguageSelectionDialog();

    void showInputMethodDialogChooser();
	
	/**
	 * End of writing session setup (OnTouchUp):
	 * - Reset insertion index
	 * 
	 */
	void prepareNewWritingSession();

    /**
	 * Set the color used for the selected candidate.
	 */
	void setCustoColorSelectedCandidate(int color);

    /**
     * Handles the delete button itself. The editionStateDidChange methods below report the
     * resulting state changes.
     */
    void onDeleteButtonClicked();

	/**
	 * Announces a state change before the text changes. The editionStateDidChange methods report
	 * afterwards.
	 */
	void editionStateWillChangeOnTextChange();
	
	/**
	 * WARNING: Should be only called once
	 *
	 * @param isDeleteMode true for an EditorDeleteMode
	 */
	void editionStateDidChangeOnDeleteButtonAction(boolean isDeleteMode);
	
	/**
	 * WARNING: Should be only called once
	 *
	 * @param startIndex
	 * @param isInsertionMode true for an InsertionMode (versus BoxMode)
	 */
	void editionStateDidChangeOnInsertionGesture(int startIndex, boolean isInsertionMode);
	
	/**
	 * @param scrollPosition The scroll position
	 */
	void editionStateDidChangeOnUserScroll(int scrollPosition);
	
	/**
	 * Enable or disable User Experience enhancement allowing to use white spaces.
	 *
	 * @param isDisabled Disable if true, enable if false
	 */
	void setEnableDoubleTapSpace(boolean isDisabled);
	
	//----------------------------------------------------------------------------------------------
	// DataTracking methods
	//----------------------------------------------------------------------------------------------
	/**
	 * Mark the last recognition as a non intermediate one
	 */
	void markLastRecognitionAsNonIntermediate();

    /**
     * Data tracking hook for when an input field is entered.
     */
    void handleDataTrackingOnInputFieldEnter();

    void callInputStartingSession();

	//----------------------------------------------------------------------------------------------
	// User Tapping
	//----------------------------------------------------------------------------------------------
	boolean isUserTapped();

	/**
	 * Clears the flag read by isUserTapped. Without this call, a past tap keeps being reported.
	 */
	void resetUserTapped();

	void enableStylusUI(boolean enable);

	/**
	 * If user tapped on a text candidate from keyboard, default writing mode is restored and select candidate is called.
	 *
	 * @return boolean isUserEnteredNewText: true if User entered new Text.
	 */
	boolean isUserEnteredNewText();

	/**
	 * If user entered a new Text, this method has to be called in order to make sure: - That the current text cache in memory value is equals to value on UI.
	 * - That all UI control are updated according last Text entered by user.
	 *
	 * @param isUserEnteredNewText true if User entered new Text else false.
	 */
	void setIsUserEnteredNewText(boolean isUserEnteredNewText);

	/**
	 * Commits the candidate the user tapped. The index comes from getIndexOnCandidateSelection.
	 */
	void selectCandidate();

	/**
	 * Used to indicate if user is scrolling or not.
	 *
	 * @return boolean : isUserScrolling
	 */
	boolean isUserScrolling();

	/**
	 * @return index: is current index of selectedIndex.
	 */
	int getIndexOnCandidateSelection();

	/**
	 * Used internaly by business logic, each time a text candidate from keyboard is selected.
     */
    void resetCandidateSelectionIndex();

    /**
     * Pairs with getIndexOnCandidateSelection and resetCandidateSelectionIndex.
     */
    boolean isCandidateSelectionPending();

    int getStartLineOffset();
	
	/**
	 * Handle libsdk icon return. In order to open, A return character Should be automatically added at specific location.
	 */
	boolean isReturnKeyboardActionKey();

	/**
	 * Return true if isLangRightToLeft() == true, and if current idm != Password.
	 */
	boolean isLangRightToLeft();

    /**
     * Counterpart of markLastRecognitionAsNonIntermediate.
     */
    boolean isLastRecognitionIntermediate();


    void showWaitMessage();

    /**
     * Cursor-index form of updateBoxesMasks(start, length).
     */
    boolean updateBoxesMasksAtCursorIndex();

    boolean isCursorOnDrag();

    boolean isDisableFullSizePunctuation();
}
