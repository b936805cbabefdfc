/*
 * Extends EditText to report focus, clicks, text edits, selection, IME settings, editor actions
 * and the back key to a single StylusEditTextListener, and it registers itself as its own focus,
 * click and text listener. Text changes are merged through a handler message, and selection
 * changes made inside a batch edit are held until the batch ends. An EditorInfo snapshot is
 * rebuilt whenever an IME-related setter runs. While a touch is processed the view claims not to
 * be a text editor, and the create factories return StylusEditTextApi14 from SDK 14 upward.
 */
package com.zensatro.textpanel.wrapper.application;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensatro.textpanel.util.HandlerFactory;

public class StylusEditText extends EditText implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    public interface StylusEditTextListener {

        void onStylusEditTextFocusChanged(StylusEditText view, boolean focused, boolean fromTouch);

        void onStylusEditTextChanged(Editable s, int start, int count);

        void onStylusEditTextClicked(StylusEditText view);

        /**
         * Returns a boolean, but the callers in this class discard it.
         */
        boolean onStylusEditTextSelectionChanged(int selStart, int selEnd);

        void onStylusEditTextEditorInfoChanged(EditorInfo editorInfo);

        void onStylusEditTextActionTriggered(int actionTriggered);

        void onStylusEditTextBackPressed();
    }

    private StylusEditTextListener stylusListener = null;
    private EditorInfo editorInfo = null;
    private boolean textEditorEnabled = true;
    /**
     * Start and length of the text about to be replaced, as beforeTextChanged recorded them for
     * the latest edit.
     */
    int changeStart = 0;
    int changeCount = 0;

    // Selection changes made during a batch edit are reported when the batch edit ends
    private boolean batchEditing = false;
    private boolean selectionPending = false;
    private int pendingSelectionStart = -1;
    private int pendingSelectionEnd = -1;

    private Handler handler = null;
    /**
     * The Editable from the last afterTextChanged, kept for when the queued message is handled.
     */
    Editable latestText = null;

    public StylusEditText(final Context context) {
        super(context);

        initialize();
    }

    public StylusEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public StylusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    /**
     * Each factory picks StylusEditTextApi14 when SDK_INT is at least 14 and this class otherwise,
     * passing the same constructor arguments.
     */
    public static StylusEditText create(final Context context) {
        if (Build.VERSION.SDK_INT >= 14) {
            return new StylusEditTextApi14(context);
        } else {
            return new StylusEditText(context);
        }
    }

    public static StylusEditText create(final Context context, final AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= 14) {
            return new StylusEditTextApi14(context, attrs);
        } else {
            return new StylusEditText(context, attrs);
        }
    }

    public static StylusEditText create(final Context context, final AttributeSet attrs, final int defStyle) {
        if (Build.VERSION.SDK_INT >= 14) {
            return new StylusEditTextApi14(context, attrs, defStyle);
        } else {
            return new StylusEditText(context, attrs, defStyle);
        }
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null silences every
     * callback.
     */
    public void setStylusListener(StylusEditTextListener listener) {
        stylusListener = listener;
    }

    private void callActionListener(int action) {
        // Check for null
        if (stylusListener != null) {
            stylusListener.onStylusEditTextActionTriggered(action);
        }
    }

    private void callBackListener() {
        // Check for null
        if (stylusListener != null) {
            stylusListener.onStylusEditTextBackPressed();
        }
    }

    /**
     * Package visible and final, unlike the other call helpers, and it passes the start and count
     * given to it rather than the fields of the same names.
     */
    final void callTextListener(Editable editable, int changeStart, int changeCount) {
        // Check for null
        if (stylusListener != null) {
            stylusListener.onStylusEditTextChanged(editable, changeStart, changeCount);
        }
    }

    private void callClickListener(StylusEditText editText) {
        if (stylusListener != null) {
            stylusListener.onStylusEditTextClicked(editText);
        }
    }

    private void callEditorInfoListener(EditorInfo editorInfo) {
        if (stylusListener != null) {
            stylusListener.onStylusEditTextEditorInfoChanged(editorInfo);
        }
    }

    private void callFocusListener(StylusEditText editText, boolean hasFocus, boolean isTouchEvent) {
        if (stylusListener != null) {
            stylusListener.onStylusEditTextFocusChanged(editText, hasFocus, isTouchEvent) ;
        }
    }

    private boolean callSelectionListener(int selStart, int selEnd) {
        if (stylusListener != null) {
            return stylusListener.onStylusEditTextSelectionChanged(selStart, selEnd);
        }
        return false;
    }

    /**
     * Each constructor calls this once the superclass is built. Because the view registers itself
     * as focus and click listener, an outside call to setOnFocusChangeListener or
     * setOnClickListener replaces it and stops those callbacks.
     */
    protected void initialize() {
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        addTextChangedListener(this);

        editorInfo = prepareEditorInfo();

        // Messages posted by afterTextChanged are handled by EditTextHandlerCallback through this
        // handler.
        handler = HandlerFactory.createHandler(new EditTextHandlerCallback(this));
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        callFocusListener(this, hasFocus, false);
    }

    @Override
    public void onClick(final View view) {
        callClickListener(this);
    }

    /*
     * While the touch is handled, report that this view is not a text editor
     * so that the soft keyboard is not opened.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        textEditorEnabled = false;
        boolean val = super.onTouchEvent(event);
        textEditorEnabled = true;
        return val;
    }

    /*
     * Override required methods from @{TextWatcher} interface
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // count is the number of characters about to be replaced from start; when several edits
        // come in a row, only the last edit's values remain.
        changeStart = start;
        changeCount = count;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // empty
    }

    @Override
    public void afterTextChanged(final Editable s) {
        latestText = s;

        // Message 1 asks the handler to notify the text listener
        handler.removeMessages(1);
        // Removing a message that is still queued means several edits before the handler runs lead
        // to one notification, which carries latestText and the values from the last edit.
        handler.sendEmptyMessage(1);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return textEditorEnabled;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Notify the listener that an action has been triggered.
        callActionListener(actionCode);
        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean val = false;
        // Back is consumed and reported to the listener without reaching the superclass, and
        // returning true tells the framework it was handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callBackListener();
            val = true;
        } else {
            val = super.onKeyDown(keyCode, event);
        }

        return val;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Inside a batch only the last selection is kept: changes to 2,2 and then 5,5 lead to a
        // single call with 5,5 when onEndBatchEdit runs.
        if (!batchEditing) {
            callSelectionListener(selStart, selEnd);
        } else {
            selectionPending = true;
            pendingSelectionStart = selStart;
            pendingSelectionEnd = selEnd;
        }
    }

    @Override
    public void onBeginBatchEdit() {
        // Nesting is not counted, so the first onEndBatchEdit ends the deferral.
        batchEditing = true;
    }

    @Override
    public void onEndBatchEdit() {
        Log.d("StylusEditText", "onEndBatchEdit");
        batchEditing = false;
        if (selectionPending) {
            callSelectionListener(pendingSelectionStart, pendingSelectionEnd);
            selectionPending = false;
        }
    }

    @Override
    public void setImeActionLabel(CharSequence label, int actionId) {
        super.setImeActionLabel(label, actionId);
        // Each IME setter rebuilds the snapshot from the values the superclass now holds and
        // reports it, so the listener sees every such change.
        editorInfo = prepareEditorInfo();
        callEditorInfoListener(editorInfo);
    }

    @Override
    public void setImeOptions(int imeOptions) {
        super.setImeOptions(imeOptions);
        editorInfo = prepareEditorInfo();
        callEditorInfoListener(editorInfo);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        editorInfo = prepareEditorInfo();
        callEditorInfoListener(editorInfo);
    }

    @Override
    public void setPrivateImeOptions(String options) {
        super.setPrivateImeOptions(options);
        editorInfo = prepareEditorInfo();
        callEditorInfoListener(editorInfo);
    }

    /**
     * Returns the cached snapshot, which only initialize and the four IME setters rebuild;
     * changing the view id alone does not refresh fieldId.
     */
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    private EditorInfo prepareEditorInfo() {

        EditorInfo ei = new EditorInfo();
        ei.actionLabel = getImeActionLabel();
        ei.actionId = getImeActionId();
        ei.fieldId = getId();
        ei.inputType = getInputType();
        ei.imeOptions = getImeOptions();

        // Masking with the class bits and the multi-line flag, then comparing to TYPE_CLASS_TEXT
        // with that flag, is true only for multi-line text; a number field that carries the
        // multi-line flag fails the class check.
        final boolean isMultiLine = (ei.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE) ? true : false;
        if (isMultiLine) {
            // IME_FLAG_NO_ENTER_ACTION asks the input method not to replace Enter with the action
            // key, so Enter can insert new lines.
            ei.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }

        // privateImeOptions
        ei.privateImeOptions = getPrivateImeOptions();

        return ei;
    }
}
