package com.zensatro.textpanel.toolbar;

import com.zensatro.textpanel.delegates.ActionBtListener;
import com.zensatro.textpanel.delegates.DeleteBtListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.QuitBtListener;
import com.zensatro.textpanel.delegates.SpaceBtListener;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.ToolbarActionKeyListener;

/**
 * Handles the events of {@link ToolbarView}.
 */
public class ToolbarController implements ToolbarActionKeyListener, ToolbarView.ActionButtonListener, ToolbarView.DeleteButtonListener,
        ToolbarView.LangButtonListener, ToolbarView.QuitButtonListener, ToolbarView.SettingsButtonListener, ToolbarView.SpaceButtonListener {

    /** Log tag. */
    private static final String LOG_TAG = ToolbarController.class.getSimpleName();

    /**
     * Listener for quit action.
     */
    private QuitBtListener quitListener = null;

    /**
     * Listener for space action.
     */
    private SpaceBtListener spaceListener = null;

    /**
     * Listener for delete action.
     */
    private DeleteBtListener deleteListener = null;

    /**
     * Listener for action button events.
     */
    private ActionBtListener actionListener = null;

    /**
     * Space button last tap index
     */
    private int spaceTapIndex = -1;

    /**
     * True to notify as space insertion.
     */
    private boolean spaceInsertion = false;

    /**
     * TRUE if dialog is displayed while an install is currently in progress.
     */
    private boolean langInstallPending = false;

    /**
     * TRUE if dialog is displayed while an install is currently in progress.
     */
    private boolean settingsInstallPending = false;

    /**
     * true if we're waiting for the spaceButtonNotification
     */
    private boolean waitingSpaceNotification = false;

    /**
     * <code>EditionMode</code> delegate.
     */
    private EditionModeStateDelegate stateDelegate;

    /**
     * <code>Stylus</code> delegate.
     */
    private StylusDelegate stylusDelegate;

    /**
     * Builds a <code>ToolbarController</code> instance.
     * 
     * @param stylusDelegate
     *            Delegate to use.
     */
    public ToolbarController(StylusDelegate stylusDelegate) {
        // stateDelegate is not set here; setStateDelegate must be called before any button
        // callback, since they use it without a null check.
        this.stylusDelegate = stylusDelegate;
    }

    /**
     * Releases the controller.
     */
    public void release() {
        // After release the delegates are null, so button callbacks that use stylusDelegate or
        // stateDelegate must no longer arrive; guarded listener calls just do nothing.
        this.quitListener = null;
        this.stylusDelegate = null;
        this.actionListener = null;
        this.deleteListener = null;
        this.spaceListener = null;
        this.stateDelegate = null;
    }

    /**
     * Sets edition mode delegate.
     * 
     * @param editionModeStateDelegate
     *            The delegate.
     */
    public void setStateDelegate(EditionModeStateDelegate editionModeStateDelegate) {
        this.stateDelegate = editionModeStateDelegate;
    }

    /**
     * Register a listener for action button events.
     */
    public void setOnActionListener(ActionBtListener listener) {
        this.actionListener = listener;
    }

    /**
     * Handles a tap on the keyboard action key.
     */
    @Override
    public void tapOnActionKeyButton() {
        // Only a return-style action key reaches the edition state; the action listener is
        // notified either way.
        if (this.stylusDelegate.isReturnKeyboardActionKey()) {
            // Notify state delegate of return key
            this.stateDelegate.handleReturnAction();
        }
        if (this.actionListener != null) {
            this.actionListener.onActionBtClicked();
        }
    }

    /**
     * Register a listener for delete action.
     */
    public void setOnDeleteListener(DeleteBtListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Called by the button when the delete action is requested
     *
     * @param isFastBackspace
     *            <code>true</code> if this must be considered as a fast backspace event.
     */
    public void callDeleteListener(boolean isFastBackspace) {
        if (this.deleteListener != null) {
            this.deleteListener.onDeleteBtClicked(isFastBackspace);
        }
    }

    /**
     * Register a listener for space action.
     */
    public void setOnSpaceListener(SpaceBtListener listener) {
        this.spaceListener = listener;
    }

    /**
     * Called by the button when the space action is requested
     */
    public void callSpaceListener() {
        if (this.spaceListener != null) {
            this.spaceListener.onSpaceBtClicked();
        }
    }

    /**
     * Register a listener for quit action.
     */
    public void setOnQuitListener(QuitBtListener listener) {
        this.quitListener = listener;
    }

    /**
     * Retrieves waitingSpaceNotification.
     *
     * @return true if we're waiting for an end of spaceButtonClick.
     */
    public boolean isWaitingSpaceNotification() {
        return this.waitingSpaceNotification;
    }

    /**
     * Retrieves last space button tap index in field.
     * 
     * @return field's index
     */
    public int getSpaceTapIndex() {
        return this.spaceTapIndex;
    }

    /**
     * Sets space insertion to <code>false<code>. 
     */
    public void markSpaceTapedAsNonInsertion() {
        this.spaceInsertion = false;
    }
    
    /**
     * Retrieves space insertion.
     * 
     * @return <code>true</code> if last space button tap was an actual insertion
     */
    public boolean isSpaceInsertion() {
        return this.spaceInsertion;
    }

    @Override
    public void onDeleteButtonTouchedDown() {
        // Nothing to do
    }

    @Override
    public void onDeleteButtonTouchedUp() {
        // Nothing to do
    }

    @Override
    public void onDeleteButtonClicked() {
        // Unlike the fast backspace path, a single delete is also flagged as a gesture; false
        // selects regular deletion.
        this.stylusDelegate.setIsGesture(true);
        this.stylusDelegate.markLastRecognitionAsNonIntermediate();
        this.stateDelegate.handleDeleteAction(false);
    }

    @Override
    public void onDeleteButtonFastBackspace() {
        // Fast backspace skips setIsGesture and passes true to the state delegate.
        this.stylusDelegate.markLastRecognitionAsNonIntermediate();
        this.stateDelegate.handleDeleteAction(true);
    }

    @Override
    public void onActionButtonClicked() {
        this.stylusDelegate.markLastRecognitionAsNonIntermediate();
        tapOnActionKeyButton();
    }

    /**
     * Event call back when install is finished.
     * <p>
     * This is needed to continue asynchronous operations.
     */
    public void onLanguageInstall() {
        // Resumes whichever request was deferred while a language install ran; each pending flag
        // is cleared only when its dialog is finally shown.
        if (this.langInstallPending) {
            onLangButtonClicked();
        }
        if (this.settingsInstallPending) {
            onSettingButtonClicked();
        }
    }

    /**
     * While an install is running the request is remembered and retried from onLanguageInstall;
     * repeated taps only show the wait message again.
     */
    @Override
    public void onLangButtonClicked() {

        // Inform stylus delegate user wants to change language.
        if (this.stylusDelegate.isInstallLang()) {
            // Show a 'please wait' dialog while database installation is in progress.
            this.langInstallPending = true;
            this.stylusDelegate.showWaitMessage();
        } else {
            this.stylusDelegate.showLanguageSelectionDialog();
            this.langInstallPending = false;
        }
    }

    @Override
    public void onQuitButtonClicked() {
        if (this.quitListener != null) {
            this.quitListener.onQuitBtClicked();
        }
    }

    @Override
    public void onSettingButtonClicked() {
        if (this.stylusDelegate.isInstallLang()) {
            this.settingsInstallPending = true;
            // Show a 'please wait' dialog while database installation is in progress.
            this.stylusDelegate.showWaitMessage();
        } else {
            this.stylusDelegate.showSettingsActivity();
            this.settingsInstallPending = false;
        }
    }

    @Override
    public void onSpaceButtonClicked() {
        this.stylusDelegate.setIsGesture(true);
        this.stylusDelegate.markLastRecognitionAsNonIntermediate();
        this.stylusDelegate.setIsUserEnteredNewText(true);
        // The cursor position is read before the space listener runs, so spaceTapIndex is where
        // the tap happened, not where the cursor ends up.
        this.spaceTapIndex = this.stylusDelegate.getTargetFieldCursorPosition();
        
        callSpaceListener();
        // Only set in correction mode, and never reset in this class.
        if (this.stateDelegate.isCorrectionMode()) {
            this.waitingSpaceNotification = true;
        }
    }

    @Override
    public void onSpaceButtonDoubleTapped() {
        // The second tap inserts no space, so when the delegate disallows it or append mode is on
        // a double tap does nothing at all.
        if (this.stylusDelegate.shouldComputeSpaceBtnDoubleTapped() && !this.stateDelegate.isAppendMode()) {
            this.stylusDelegate.openInsertionZoneOnSpaceBtnDoubleTapped();
        }
    }

    @Override
    public boolean onSpaceButtonLongClicked() {
        // Returning true consumes the long click, so no regular click follows it.
        this.stylusDelegate.showInputMethodDialogChooser();
        return true;
    }

}
