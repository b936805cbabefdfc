/*
 * Finds the toolbar's six buttons in its layout, wires them to click listeners, and relays their
 * events to one listener per button kind that callers set from outside. setUpButtons must run
 * after the space listener is set, because that listener is copied into the SpaceButton at that
 * moment. The other buttons share one ToolbarClickListener built on this view. The view also sets
 * up the action button from the edit field's EditorInfo, enables or disables all buttons together,
 * forwards delete-button touch down and up, and reports size changes to an optional listener.
 */
package com.zensatro.textpanel.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.delegates.OnViewSizeListener;

import java.util.ArrayList;

/**
 * Toolbar holding the text panel's buttons.
 *
 */
public class ToolbarView extends LinearLayout implements DeleteButton.DeleteTouchListener {

    /**
     * Callback for the language button, reached through fireLangButton.
     */
    public interface LangButtonListener {
        void onLangButtonClicked();
    }

    public interface QuitButtonListener {
        void onQuitButtonClicked();
    }

    public interface SettingsButtonListener {
        void onSettingButtonClicked();
    }

    /**
     * Whether a delete is a plain click or a fast backspace is decided in fireDeleteButton. Touch
     * down and up come from DeleteButton through onTouchDown and onTouchUp.
     */
    public interface DeleteButtonListener {
        void onDeleteButtonClicked();

        void onDeleteButtonTouchedUp();

        void onDeleteButtonTouchedDown();

        void onDeleteButtonFastBackspace();
    }

    public interface ActionButtonListener {
        void onActionButtonClicked();
    }

    /**
     * This view never calls these methods itself; bindClickListeners hands the listener straight
     * to the SpaceButton, which calls them.
     */
    public interface SpaceButtonListener {
        void onSpaceButtonClicked();

        void onSpaceButtonDoubleTapped();

        boolean onSpaceButtonLongClicked();
    }

    /**
     * Listener for space/quit/delete/action button events.
     */
    private ActionButtonListener actionListener = null;
    private DeleteButtonListener deleteListener = null;
    private LangButtonListener langListener = null;
    private QuitButtonListener quitListener = null;
    private SettingsButtonListener settingsListener = null;
    private SpaceButtonListener spaceListener = null;

    /**
     * Reference to the toolbars views
     */
    private ImageButton settingsButton = null;
    private Button langButton = null;
    SpaceButton spaceButton = null;
    private ReturnActionButton actionButton = null;
    private DeleteButton deleteButton = null;
    /**
     * Holds every button that findButtons looked up, including nulls for ids the layout lacks.
     * Each findButtons call appends six entries rather than clearing the list first.
     */
    private ArrayList<View> buttons = new ArrayList<View>();
    private ImageButton quitButton = null;

    /**
     * Stays empty until setActionButton sees a text action. A later icon action does not reset it.
     */
    private String actionButtonText = "";

    /**
     * True only when the action button shows the return icon. Text actions and the search icon
     * both leave it false.
     */
    private boolean actionIconMode = false;

    /**
     * Listener for view size change.
     */
    private OnViewSizeListener sizeListener;

    /**
     * {@inheritDoc}
     */
    public ToolbarView(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public ToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setup buttons, listeners, and custom button behaviors.
     */
    public void setUpButtons() {
        // Buttons must be found before listeners are bound and before the per-button setup below.
        findButtons();
        bindClickListeners();

        // Initialize toolbar's buttons
        if (this.spaceButton != null) {
            this.spaceButton.initialize();
            this.spaceButton.setDoubleTapSpaceEnabled(true);
        }

        if (this.deleteButton != null) {
            // init creates the DeleteButton's handler, which setFastBackspaceEnabled(false) would
            // use, so init must come first.
            this.deleteButton.init();
            this.deleteButton.setFastBackspaceEnabled(true);
            // This view receives the delete button's touch down and up and passes them on to the
            // delete listener.
            this.deleteButton.setDeleteTouchListener(this);
        }

        if (this.actionButton != null) {
            // Builds the Paint that the action button uses to draw text, so this must run before
            // setActionButton sets a text action.
            this.actionButton.updatePaint();
        }
    }

    public void setSettingsButtonListener(SettingsButtonListener listener) {
        this.settingsListener = listener;
    }

    final void fireSettingsButton() {
        if (this.settingsListener != null) {
            this.settingsListener.onSettingButtonClicked();
        }
    }

    public void setDeleteButtonListener(DeleteButtonListener listener) {
        this.deleteListener = listener;
    }

    final void fireDeleteButton() {
        if (this.deleteListener != null) {
            // isDeleteSuspended is read at click time. A click while deletion is suspended is
            // reported as a fast backspace instead of a normal delete.
            if (this.deleteButton.isDeleteSuspended()) {
                this.deleteListener.onDeleteButtonFastBackspace();
            } else {
                this.deleteListener.onDeleteButtonClicked();
            }
        }
    }

    public void setActionButtonListener(ActionButtonListener listener) {
        this.actionListener = listener;
    }

    final void fireActionButton() {
        if (this.actionListener != null) {
            this.actionListener.onActionButtonClicked();
        }
    }

    public void setKeyboardButtonListener(QuitButtonListener listener) {
        this.quitListener = listener;
    }

    final void fireQuitButton() {
        if (this.quitListener != null) {
            this.quitListener.onQuitButtonClicked();
        }
    }

    public void setSpaceButtonListener(SpaceButtonListener listener) {
        this.spaceListener = listener;
    }

    public void setLangButtonListener(LangButtonListener listener) {
        this.langListener = listener;
    }

    final void fireLangButton() {
        if (this.langListener != null) {
            this.langListener.onLangButtonClicked();
        }
    }

    /**
     * Set the edit field's action button's function
     */
    public void setActionButton(EditorInfo info) {
        // Action Button setup
        int actionFlag = info.imeOptions & 0x400000ff;
        // For example, IME_ACTION_DONE yields the done string and hasActionText returns true, so
        // the button draws text. Any masked value that matches no known action falls to the
        // default return icon.
        int contentResource = ReturnActionButton.getActionResource(actionFlag);
        boolean isActionText = ReturnActionButton.hasActionText(actionFlag);
        this.actionIconMode = !isActionText && actionFlag != EditorInfo.IME_ACTION_SEARCH;
        // actionIconMode above is updated even when the button or context is missing.
        if (this.actionButton != null && getContext() != null) {
            this.actionButton.setActionContent(contentResource, isActionText);
            if (isActionText) {
                // Resolves the same string resource again so that callers can read the shown text
                // through getActionButtonText.
                this.actionButtonText = getContext().getString(contentResource);
            }
        }
    }

    /** 
     * Finds all toolbar's buttons and stores them in a local array.
     */
    private void findButtons() {
        // Retrieve all components from XML
        this.settingsButton = (ImageButton) findViewById(R.id.vo_tp_toolbar_settingsbutton);
        // findViewById gives null for an id missing from the layout. The null is still added here
        // and is skipped later.
        this.buttons.add(this.settingsButton);
        this.langButton = (Button) findViewById(R.id.vo_tp_toolbar_langbutton);
        this.buttons.add(this.langButton);
        this.spaceButton = (SpaceButton) findViewById(R.id.vo_tp_toolbar_spacebutton);
        this.buttons.add(this.spaceButton);
        this.actionButton = (ReturnActionButton) findViewById(R.id.vo_tp_toolbar_actionbutton);
        this.buttons.add(this.actionButton);
        this.deleteButton = (DeleteButton) findViewById(R.id.vo_tp_toolbar_deletebutton);
        this.buttons.add(this.deleteButton);
        this.quitButton = (ImageButton) findViewById(R.id.vo_tp_toolbar_quitbutton);
        this.buttons.add(this.quitButton);
    }

    /**
     * Assign the click listeners to-be called when the user interacts with the toolbar's button.
     */
    private void bindClickListeners() {
        // A single listener instance, given this view, serves the settings, action, delete, quit
        // and language buttons.
        ToolbarClickListener listener = new ToolbarClickListener(this);

        // Assign listeners
        if (this.spaceButton != null) {
            // A space listener set after this call does not reach the button.
            this.spaceButton.setOnSpaceButtonListener(this.spaceListener);
        }

        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(listener);
        }

        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(listener);
        }

        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(listener);
        }

        if (this.quitButton != null) {
            this.quitButton.setOnClickListener(listener);
        }

        if (this.langButton != null) {
            this.langButton.setOnClickListener(listener);
        }
    }

    /**
     * Gets the text displayed by the return/action button of the toolbar.
     * 
     * @return the text of the return/action button
     */
    public String getActionButtonText() {
        return this.actionButtonText;
    }

    /**
     * Enable or disable all buttons from the toolbar.
     * 
     * @param enabled
     *            The new enabled state.
     */
    public void setButtonsEnabled(boolean enabled) {
        for (View button : this.buttons) {
            if (button != null) {
                // reset pressed status if disabled
                if (!enabled) {
                    // Clearing the pressed state keeps a button from staying drawn as pressed
                    // while it is disabled.
                    button.setPressed(false);
                }
                button.setEnabled(enabled);
            }
        }
    }

    /**
     * Determines if the toolbar is displaying an icon or text.
     * 
     * @return <code>true</code> if icon mode, <code>false</code> otherwise
     */
    public boolean isActionIconMode() {
        return this.actionIconMode;
    }

    
    
    /**
     * Enable or disables double tap on space button.
     * @param isEnabled
     *            The new enabled state.
     */
    public void setDoubleTapSpaceEnabled(boolean isEnabled)
    {
    	// Requires setUpButtons to have run first; until then spaceButton is null.
    	spaceButton.setDoubleTapSpaceEnabled(isEnabled);
    }
    
    
    @Override
    public void onTouchDown() {
        // DeleteButton sends touch down only while fast backspace is enabled.
        if (this.deleteListener != null) {
            this.deleteListener.onDeleteButtonTouchedDown();
        }
    }

    @Override
    public void onTouchUp() {
        if (this.deleteListener != null) {
            this.deleteListener.onDeleteButtonTouchedUp();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size listener is told only after the superclass has recorded the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.sizeListener != null) {
            this.sizeListener.onViewSizeChange();
        }
    }

    /**
     * Set the size change listener
     */
    public void setOnViewSizeListenerChange(OnViewSizeListener listener) {
        this.sizeListener = listener;
    }
}
