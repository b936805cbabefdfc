package com.zensatro.textpanel;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zensatro.stylus.core.Char;
import com.zensatro.stylus.core.VoString;
import com.zensatro.textpanel.util.HandlerFactory;
import com.zensatro.textpanel.util.SpanUtils;
import com.zensatro.textpanel.util.TextDiff;
import com.zensatro.textpanel.util.ToastNotifier;
import com.zensatro.textpanel.util.WindowUtils;
import com.zensatro.textpanel.candidates.CandidatesLayout;
import com.zensatro.textpanel.datatracking.DataTracking;
import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.datatracking.DataTrackingProvider;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneClosingMethod;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneOpeningMethod;
import com.zensatro.textpanel.language.EditorInfoUtils;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.language.LanguageManager;
import com.zensatro.textpanel.settings.LicenseDlgPref;
import com.zensatro.textpanel.settings.SettingsManager;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textpanel.toolbar.WatermarkView;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textwidget.TextWidget;
import com.zensatro.textwidget.TextWidgetApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class StylusController implements CandidatesLayout.OnCandidateSelectedListener, DataTrackingProvider, LanguageManager.OnLocaleChangedListener, ToolbarView.OnActionButtonListener,
        ToolbarView.OnDeleteButtonListener, ToolbarView.OnKeyboardButtonListener, ToolbarView.OnSpaceButtonListener, ToolbarView.OnLanguageButtonListener,
        ToolbarView.OnSettingsButtonListener, WatermarkView.OnViewStateListener, TextWidgetApi.OnTextChangedListener, TextWidgetApi.OnRecognitionListener,
        TextWidgetApi.OnSelectionChangedListener, TextWidgetApi.OnCursorHandleDragListener, TextWidgetApi.OnInsertHandleDragListener,
        TextWidgetApi.OnInsertHandleClickedListener, TextWidgetApi.OnUserScrollListener, TextWidgetApi.OnGestureListener, TextWidgetApi.OnConfigureListener {
    public static interface CandidatesUpdatedListener {
        void onCandidatesUpdated(List<String> candidates, String composing);
    }

    public static interface RecognitionListener {
        void onRecognitionConfigured(String error);
    }

    public static interface QuitListener {
        void onQuitBtClicked();
    }

    public static interface ActionListener {
        void onActionBtClicked();
    }

    /**
     * add is true when the insertion was cancelled, false when it was accepted.
     */
    public static interface DeleteListener {
        void onDeleteBtClicked(boolean add);
    }

    public static interface SpaceListener {
        void onSpaceBtClicked();
    }

    public static interface CursorListener {
        void onCursorMoved(int index);
    }

    public static interface InputListener {
        void onInputStart();

        void onInputEnd();

        void onInputRangeSelected(int first, int last);

        /**
         * start and end are buffer offsets, not line-relative ones.
         */
        void onInputUpdateText(int start, int end, String text, int newCursorIndex);
    }

    Context context = null;

    private LayoutInflater layoutInflater = null;

    private InputListener inputListener = null;

    private CursorListener cursorListener = null;

    private QuitListener quitListener = null;

    private DeleteListener deleteListener = null;

    private SpaceListener spaceListener = null;

    private ActionListener actionListener = null;

    private RecognitionListener recognitionListener = null;

    private CandidatesUpdatedListener candidatesListener = null;

    private View waitingView = null;

    private View rootView = null;

    private TextWidgetApi textWidget = null;

    private ToolbarView toolbarView = null;

    WatermarkView watermarkView = null;

    private View candidatesContainer = null;

    private CandidatesLayout candidatesLayout = null;

    LanguageManager languageManager = null;

    private String lastLocaleTag = "";

    private boolean interactive = true;

    private boolean noSpaceSupport = false;

    private boolean spaceTyped = false;

    /**
     * Cleared when a zone is opened by gesture or double space. While false, accepting or
     * cancelling the zone sends no delete notification.
     */
    private boolean zoneOpen = false;

    // Text buffer, current line and current line offsets

    private String textBuffer = null;

    private String currentLine = null;

    // Text used as base for text session.

    private String baseText = null;

    private String prevText = null;

    // Recognized text of the current line.

    private String text = "";

    // Cursor and current line bounds in text buffer

    private int pendingCursor = -1;

    private int cursorIndex = 0;

    private int lineStart = -1;

    private int lineEnd = -1;

    private boolean composing = false;

    // Range in current line corresponding to candidates

    private int candidateStart = -1;

    private int candidateEnd = -1;

    private ArrayList<String> candidates = null;

    private ArrayList<String> previousCandidates = null;

    private int selectedCandidate = -1;

    // Android handler

    Handler handler = null;

    private int gestureStart = -1;

    private int gestureEnd = -1;

    private boolean handleDragging = false;

    private boolean handleHidden = false;

    /**
     * Written by the background loader. isBusy reads it inside a lock on this same object.
     */
    final AtomicBoolean busy = new AtomicBoolean(false);

    boolean settingsPending = false;

    boolean keyboardPending = false;

    /**
     * Line-relative index of the last insertion gesture or inserted space. The space button sets
     * it to -1 so the next gesture is not taken as a repeat.
     */
    private int lastInsertIndex = -1;

    private boolean spaceInserted = false;

    /**
     * cursorIndex recorded when the space button goes down. onDoubleSpace requires the cursor to
     * be exactly one past it.
     */
    private int lastCursor = -1;

    /**
     * Sentinel protocol: -2 means nothing is pending, -1 means close the insertion zone by hiding
     * the cursor handle, and 0 or more opens insertion at that line-relative index. Every consumer
     * sets it back to -2 once it has acted.
     */
    private int pendingInsertion = -2;

    /**
     * -2 when idle. onDoubleSpace sets it to a line-relative index, and the next onTextEdited or
     * onRecognitionResult uses it to place the insertion zone or the cursor.
     */
    private int pendingSpaceIndex = -2;

    private boolean cursorMoving = false;

    private boolean selectionActive = false;

    private boolean autoMode = true;

    private byte[] licenseData = null;

    private boolean customColors = false;

    private Paint measurePaint = new Paint();

    private Rect textBounds = new Rect();

    private boolean numericMode = false;

    private String pendingCandidate = "";

    private String packageName;

    private int fieldId;

    private boolean passwordField = false;

    IAndroidInputMethodService inputMethodService = null;

    private InsertionZoneOpeningMethod openingMethod;

    private InsertionZoneClosingMethod closingMethod;

    private DataTrackingListener dataTrackingListener;

    public StylusController(Context context, byte[] licenseData) {
        super();
        this.context = context;
        // A non-empty embedded license always takes precedence over the one passed in.
        if (EmbeddedLicense.data.length > 0) {
            this.licenseData = EmbeddedLicense.data;
        } else {
            this.licenseData = licenseData;
        }
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataTrackingListener = DataTracking.getInstance(this.context);
        dataTrackingListener.setProvider(this);

        if (ToastNotifier.getInstance().shouldShow()) {
            Toast.makeText(this.context, ToastNotifier.getInstance().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // / Initializes the different views used by the Stylus Input
    // / and grabs links to their resources
    // / Called by the first use of the view interface, which means by calling
    // getRootView or getCandidatesView.
    // / Also initializes handler and TextWidget listeners.

    public void initialize() {

        // Field is reset for the first good field enter
        resetField();

        // Views must exist before any listener is set on them. Calling initialize again inflates a
        // new tree and replaces every view reference.
        createViews();

        // Initialize the handler
        handler = HandlerFactory.create(new HandlerCallback(this));

        // Set the TextWidget API listeners
        if (textWidget instanceof TextWidget)
            ((TextWidget) textWidget).setOnDataTrackingListener(dataTrackingListener);
        textWidget.setOnTextChangedListener(this);
        textWidget.setOnRecognitionListener(this);
        textWidget.setOnSelectionChangedListener(this);
        textWidget.setOnCursorHandleDragListener(this);
        textWidget.setOnInsertHandleDragListener(this);
        textWidget.setOnInsertHandleClickedListener(this);
        textWidget.setOnUserScrollListener(this);
        textWidget.setOnGestureListener(this);
        textWidget.setOnConfigureListener(this);
        textWidget.setAutoHideHandleEnabled(true);

        // Disable hovering
        textWidget.setHoverEnabled(false);

        // Apply the default settings to the TextWidget API
        applyDefaultSettings();

        // Create the language manager
        this.languageManager = new LanguageManager(context);
        languageManager.setLocaleChangedListener(this);

        // Load resource in background
        startBackgroundLoad();

        toolbarView.setActionButtonListener(this);
        toolbarView.setDeleteButtonListener(this);
        toolbarView.setKeyboardButtonListener(this);
        toolbarView.setSpaceButtonListener(this);
        toolbarView.setLangButtonListener(this);
        toolbarView.setSettingsButtonListener(this);

        toolbarView.init();
        watermarkView.init();
        watermarkView.setViewStateListener(this);

        candidatesLayout.setOnCandidateSelectedListener(this);
        candidatesLayout.init();
    }

    // / Applies the default settings to the TextWidgetApi.

    private void applyDefaultSettings() {
        // Ink color scheme
        this.setInkColorScheme(-1);

        // Text size
        this.setTextSizeLevel(-1);

        // Baseline Position
        this.setBaselineLevel(-1);

        // Ink width
        this.setInkWidthLevel(-1);

        // Scroll speed
        this.setScrollSpeedLevel(-1);
    }

    private void startBackgroundLoad() {
        new Thread(new LoaderRunnable(this)).start();
    }

    // / Is the StylusInput busy loading the resources ?
    public boolean isBusy() {
        boolean result = false;
        synchronized (busy) {
            result = busy.get();
        }
        return result;
    }

    // / Clear the text currently displayed in the input panel.
    public void clearText() {
        // The recognized text is emptied first, so it matches the cleared line.
        text = "";
        setText("", 0, true);
    }

    // / Ends the current text input session
    public void endInput() {
        exitField(true);
    }

    // / Creates the views to be used by the Stylus Input.

    private void createViews() {
        // Root view
        rootView = layoutInflater.inflate(R.layout.vo_tp_root, null);
        assert (rootView != null);

        // Toolbar view
        toolbarView = (ToolbarView) rootView.findViewById(R.id.vo_tp_toolbar);

        // Watermark view
        watermarkView = (WatermarkView) rootView.findViewById(R.id.vo_tp_watermark);

        // TextWidget
        textWidget = (TextWidget) rootView.findViewById(R.id.vo_tp_textwidget);

        // Candidates view
        candidatesContainer = rootView.findViewById(R.id.vo_tp_candidates);
        candidatesLayout = (CandidatesLayout) candidatesContainer.findViewById(R.id.vo_tp_candidateslayout);

        // Waiting view
        waitingView = rootView.findViewById(R.id.vo_tp_waitingview);
        waitingView.setOnTouchListener(new WaitingTouchListener(this));
    }

    // / Returns the view used to display the candidates bar. Also initializes
    // the view if it has not already been done

    public View getCandidatesView() {
        // The first call to either view getter runs initialize.
        if (candidatesContainer == null) {
            initialize();
        }
        return candidatesContainer;
    }

    // / Returns the view used to display the text panel. Also initializes the
    // view if it has not already been done

    public View getRootView(boolean reset) {
        // reset true always re-inflates, dropping the previous views and listeners.
        if (reset || rootView == null) {
            initialize();
        }
        return rootView;
    }

    // / Returns the text of the action button in the toolbar

    public String getActionButtonText() {
        return (toolbarView != null) ? toolbarView.getActionButtonText() : "";
    }

    // / Refreshes the settings of the Stylus Input.

    public void refreshSettings() {
        SettingsManager settings = SettingsManager.getInstance(context);
        // The flag is cleared before the process is killed, so the next start does not kill it
        // again. killProcess does not return here.
        if (settings.needsRestart()) {
            // Restart
            settings.setNeedsRestart(false);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // Reload settings
            Locale locale = languageManager.getLocale();
            // lastLocaleTag is set only by updateLocale. A matching tag refreshes the watermark
            // without re-initializing the recognizer.
            if (locale != null && locale.toString().equals(lastLocaleTag)) {
                // Update the watermark only
                watermarkView.updateWatermark(locale, getSuggestions(), isRtlLocale());
            } else {
                // Re-init the recognizer if the language changed
                updateLocale();
            }

            // Space visible
            boolean b = !interactive;

            // Never visible in interactive mode; in non-interactive mode,
            // hidden only for CJK locales without space support
            if (!interactive) {
                if (!isNonCjkLocale() && !noSpaceSupport) {
                    b = false;
                }
            }
            setTransientSpaceVisible(b);

            applyDefaultSettings();
        }
    }

    // / Updates the current locale.
    // / Initializes/re-initializes the TextWidgetAPI recognizer and updates the
    // watermark view with the same locale.

    final void updateLocale() {
        if (languageManager.getLocale() != null) {
            Locale locale = languageManager.getLocale();
            List<String> languageList = languageManager.getLanguages();
            // The recognizer receives an empty dictionary array in TEXT mode and null in every
            // other mode.
            String[] chars = languageList.toArray(new String[languageList.size()]);

            String strLocale = locale.toString();
            String[] strDict = new String[] {};
            if (languageManager.getInputMode().equals(InputMode.TEXT))
                textWidget.initRecognizer(strLocale, chars, strDict, licenseData);
            else
                textWidget.initRecognizer(strLocale, chars, null, licenseData);

            watermarkView.updateWatermark(locale, getSuggestions(), isRtlLocale());
            lastLocaleTag = locale.toString();
        } else if (!isBusy() && languageManager.getLocale() == null) {
            // The no-language dialog is shown only once background loading has finished.
            showNoLanguageDialog();
        }
    }

    // / Informs user that there are no available languages to use in Stylus
    // Input.

    private void showNoLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.vo_tp_dialog_nolang_title);
        builder.setMessage(R.string.vo_tp_dialog_nolang_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.vo_tp_dialog_nolang_btn, new NoLanguageClickListener(this));
        WindowUtils.showDialog(rootView.getApplicationWindowToken(), builder.create(), true);
    }

    public void setInputMethodService(IAndroidInputMethodService inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    // / Called on input start. Updates the current input mode and text field
    // state.

    public void onStartInput(EditorInfo editorInfo) {
        // Update the type of the toolbar action button
        updateActionButton(editorInfo);

        // Update the watermark and show the watermark
        InputMode mode = EditorInfoUtils.getInputMode(editorInfo);
        watermarkView.updateInputMode(mode, EditorInfoUtils.isPasswordField(editorInfo));
        watermarkView.showWatermark();
        // numericMode drives the full-width to ASCII folding of results and the filtering of
        // candidates.
        numericMode = mode.equals(InputMode.DECIMAL) || mode.equals(InputMode.DECIMAL_SIGNED) || mode.equals(InputMode.INTEGER) || mode.equals(InputMode.INTEGER_SIGNED) || mode.equals(InputMode.NUMBER)
                || mode.equals(InputMode.PHONE);

        if (autoMode) {
            adjustTextSizeForMode(mode);
            // Update the recognition mode
            if (!languageManager.getInputMode().getValue().equals(mode.getValue())) {
                // The recognizer is re-initialized only when the mode value actually differs.
                languageManager.setInputMode(EditorInfoUtils.getInputMode(editorInfo));
                updateLocale();
            }
        }
    }

    private void adjustTextSizeForMode(InputMode mode) {
        // E-mail fields get a fixed 60 dp text size, but only while the size level is auto (0).
        if (mode == InputMode.EMAIL && getTextSizeLevel() == 0) {
            // Use a fixed text size for e-mail fields in auto size mode
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
            textWidget.setTextSize(textSize);
        }
    }

    // / Updates the type of the toolbar action button using the given
    // compatible EditorInfo.

    private void updateActionButton(EditorInfo editorInfo) {
        if (toolbarView != null) {
            toolbarView.setActionButton(editorInfo);
            toolbarView.setButtonsEnabled(true);
        }
    }

    /**
     * Always false before any field is remembered, since packageName starts null.
     */
    private boolean isSameField(EditorInfo editorInfo) {
        // Use package name + field id to identify fields
        return (packageName != null && fieldId == editorInfo.fieldId && packageName.equals(editorInfo.packageName));
    }

    private void rememberField(EditorInfo editorInfo) {
        fieldId = editorInfo.fieldId;
        packageName = editorInfo.packageName;
        passwordField = EditorInfoUtils.isPasswordField(editorInfo);
    }

    private void resetField() {
        packageName = null;
        fieldId = -1;
        passwordField = false;
    }

    private boolean hasNoField() {
        return packageName == null;
    }

    // / Called when a field is entered.
    // / Detects if the field can be considered as the same as the last
    // stored. (compares package name and field id)
    // / If the field is considered as another, terminate the session.

    public final void onFieldEnter(EditorInfo editorInfo) {
        // Only a new text field starts a new session
        if (EditorInfoUtils.isTextField(editorInfo) && !isSameField(editorInfo)) {
            // Terminate session
            exitField(false);

            // Get suggestions language
            List<String> suggestions = languageManager.getSuggestions();

            // Notify data tracking
            dataTrackingListener.onInputFieldEnter(SpanUtils.getAppName(context), suggestions.size(), lastLocaleTag);

            // Store field values to be re-used on next onFieldEnter
            rememberField(editorInfo);
        }
    }

    // / Closes the current field.
    private void exitField(boolean ended) {
        // Notify that a field is being exited
        if (!hasNoField()) {
            // Notify data tracking
            if (passwordField) {
                // The password-field exit is reported before the general exit, and only once per
                // field.
                dataTrackingListener.onPasswordFieldExit(ended);
                passwordField = false;
            }
            dataTrackingListener.onTextFieldExiting();

            // Clearing the field makes a second exitField call do nothing.
            resetField();
        }
    }

    private void resetTextSize() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        textWidget.setTextSize(textSize);
    }

    /**
     * Clamps the cursor to [0, buffer length], then finds the line around it. For example, buffer
     * "ab\ncd" with cursor 4 gives lineStart 3, lineEnd 5 and currentLine "cd". The buffer must
     * not be null.
     */
    private void computeLineBounds(int cursor) {
        // Cursor bounds in final string
        if (cursor < 0)
            cursorIndex = 0;
        else {
            int length = textBuffer.length();
            if (cursor > length)
                cursorIndex = length;
            else
                cursorIndex = cursor;
        }

        // Start of the current line

        lineStart = textBuffer.substring(0, cursorIndex).lastIndexOf('\n');
        // -1 means no newline before the cursor, so the line starts at 0. Otherwise it starts one
        // char after the newline.
        if (lineStart == -1)
            lineStart = 0;
        else
            lineStart++;

        // Get next newline position or end of text buffer
        lineEnd = textBuffer.indexOf('\n', cursorIndex);
        // No newline after the cursor means the line runs to the end of the buffer.
        if (lineEnd == -1) {
            lineEnd = textBuffer.length();
        }

        // Extract current line
        currentLine = textBuffer.substring(lineStart, lineEnd);
    }

    public void setText(String text, int cursor, boolean clear) {
        // Store passed data

        storeText(text, cursor, clear);

        // Insertion zone and cursor

        updateInsertionZone(cursorIndex - lineStart);

        // Candidates
        gestureStart = -1;
        gestureEnd = -1;

        candidatesLayout.clearCandidates();

        // After a full text reset the zone counts as open, so the next accept or cancel sends its
        // delete notification.
        zoneOpen = true;
    }

    /**
     * Queues insertion at the end of the line when the line is empty or null, or when the caret is
     * at its end with no handle drag or hover in progress. Other caret positions leave the
     * insertion state untouched.
     */
    private void updateInsertionZone(int relativeCaretIndex) {
        if (textWidget != null && (currentLine == null || currentLine.equals("") || !handleDragging && !handleHidden && relativeCaretIndex == currentLine.length())) {
            // Insert at end of line
            pendingInsertion = (currentLine == null) ? 0 : currentLine.length();
            if (!isBusy()) {
                applyPendingCursor();
            } else {
                applyPendingInsertion();
            }
        }
    }

    /**
     * A variant used while resources are loading. Unlike applyPendingCursor, it ignores composing
     * and cursorMoving. Any value of -1 or more is acted on before the reset to -2.
     */
    private void applyPendingInsertion() {
        if (pendingInsertion >= 0) {
            applyInsertionMode(pendingInsertion);
        } else if (pendingInsertion >= -1) {
            resetCursorHandle();
        }

        pendingInsertion = -2;
    }

    /**
     * A null text gives an empty buffer and leaves the waiting view as it was. The waiting view is
     * shown only when clearing with non-empty text.
     */
    private void storeText(String text, int cursor, boolean clear) {
        if (text == null)
            textBuffer = "";
        else {
            textBuffer = text;

            if (clear) {
                // Show the waiting view for a non-empty text
                if (text.length() > 0)
                    waitingView.setVisibility(View.VISIBLE);
                else
                    waitingView.setVisibility(View.GONE);
            } else {
                waitingView.setVisibility(View.GONE);
            }
        }

        computeLineBounds(cursor);
        cursorMoving = false;
        selectionActive = false;
        prevText = null;

        applyText(currentLine);
    }

    /**
     * Resets the candidate range to the all-zero state that onCandidatesChanged reads as unlinked.
     * Clearing baseText and prevText makes the next recognition result reseed from this line.
     */
    private void applyText(String text) {
        // Reset candidates

        candidateStart = 0;
        candidateEnd = 0;
        candidates = null;
        selectedCandidate = 0;

        baseText = null;
        prevText = null;

        // Update TextWidgetAPI and ink cursor

        textWidget.setText(text);
        resetCursorHandle();
    }

    // / Notification from keyboard that a range was updated. Apply an internal
    // update and forward notification.

    public void onTextEdited(int first, int last, String text, int cursor) {
        // Edit text buffer to substitute edited range with passed text

        int length = textBuffer.length();
        if (first > length)
            first = length;
        if (last > length)
            last = length;

        // first and last are clamped to the buffer length. For example, buffer "hello" with first
        // 1, last 3 and text "X" becomes "hXlo".
        textBuffer = ((first > 0) ? textBuffer.substring(0, first) : "") + text + textBuffer.substring(last);

        // Force refresh at next composition update
        prevText = null;

        // Compute current line bounds

        computeLineBounds(cursor);

        cursorMoving = false;

        // A keyboard space that lands before the end of the line while inserting re-sends the
        // current text as a final result. This ends the session and skips the composition update
        // below.
        if (spaceTyped && text.equals(" ")) {
            spaceTyped = false;
            // Space typed before the end of the line while inserting
            if (textWidget.isInsertionMode() && cursorIndex - lineStart < currentLine.length()) {
                onRecognitionResult(this.text, false);
                return;
            }
        }

        // Update composition
        updateComposition();
        // A double-space request opens insertion at its index instead of moving the cursor, and is
        // then cleared. lastCursor is reset so a third space is not taken as another double space.
        if (pendingSpaceIndex >= 0) {
            applyInsertionMode(pendingSpaceIndex);
            pendingSpaceIndex = -2;
            lastCursor = -1;
        } else {
            textWidget.setCursorIndex(cursorIndex - lineStart);
            textWidget.refreshCursor();
        }
    }

    private void updateComposition() {
        // Only when the recognized line and the buffer line differ, and no session is composing,
        // is the mismatching range pushed into the widget. The range is [start, start + removed
        // length).
        if (!text.equals(currentLine)) {
            // Text changed

            if (textWidget != null) {
                // Text was changed outside the recognition session, just
                // replace the mismatching part
                if (!composing) {
                    // Compute a diff and replace the changed range
                    TextDiff diff = TextDiff.compute(text, currentLine, true);

                    int first = diff.getStart();
                    int last = diff.getStart() + diff.getRemoved().length();
                    String s = diff.getReplacement();

                    // Replace range
                    textWidget.replaceRange(first, last, s);
                }
            }
        }
    }

    // / Notification from keyboard that a selection occurred
    public void onSelectionChanged(int first, int last, int cursor1, int cursor2, boolean cursor) {
        if (textBuffer != null) {
            int length = textBuffer.length();
            // Ranges reaching past the buffer are ignored outright; no state changes.
            if (first > length || last > length)
                return;
            int oldLineStart = lineStart;
            int oldLineEnd = lineEnd;
            // The old bounds are kept to detect a move to another line, which resets composition
            // and candidates.
            computeLineBounds(first);

            // If line has changed, reset composition
            if (oldLineStart != lineStart || oldLineEnd != lineEnd)
                applyText(currentLine);

            cursorMoving = cursor;
            updateCursorAndRange(cursor1, cursor2);

            // These are stored after updateCursorAndRange, so that method compares against the
            // previous report. The same cursor pair reported twice in a row is what counts there
            // as a settled tap or selection.
            gestureStart = cursor1;
            gestureEnd = cursor2;
        }
    }

    /**
     * Decides the pendingInsertion request from the cursor and selection, then applies it. Nothing
     * is done in insertion mode while a selection is active.
     */
    private void updateCursorAndRange(int cursor1, int cursor2) {
        int index = cursorIndex - lineStart;
        pendingInsertion = -2;
        if (textWidget != null && (!textWidget.isInsertionMode() || !selectionActive)) {
            if (currentLine == null || currentLine.equals("")) {
                // Insert at end of line if empty
                if (!textWidget.isInsertionMode()) {
                    pendingInsertion = 0;
                }
            } else if (!handleDragging && !handleHidden && index == currentLine.length()) {
                // Cursor at end of line
                if (cursor1 != -1 && cursor2 != -1) {
                    if (cursor1 == gestureStart && cursor2 == gestureEnd) {
                        if (cursorIndex == cursor2) {
                            // Simple tap or insert handle: Reveal ink cursor if
                            // not already shown
                            if (!textWidget.isInsertionMode()) {
                                // Show ink cursor if not already shown
                                pendingInsertion = index;
                            }
                        } else {
                            // Actual range selection, test if insertion zone
                            // currently revealed
                            if (!textWidget.isInsertionMode()) {
                                pendingInsertion = index;
                            } else {
                                // Test if end of line
                                if (cursorIndex == currentLine.length()) {
                                    // End of line, reveal inkzone
                                    pendingInsertion = index;
                                } else {
                                    // Always reveal double tap space inkzone
                                    toolbarView.setDoubleTapSpaceEnabled(true);
                                    // Always close insert zone otherwise
                                    pendingInsertion = -1;
                                }
                            }
                        }
                    }
                } else {
                    if (!textWidget.isInsertionMode()) {
                        // If no range, show insert or proceed to insert if
                        // ink-cursor
                        pendingInsertion = currentLine.length();
                    } else if (textWidget.isInsertionMode() && index > lastInsertIndex) {
                        if (cursorMoving) {
                            // Keep ink-zone active if moving pen-cursor on the
                            // right but no actual selection
                            pendingInsertion = currentLine.length();
                        }
                    }
                }
            } else if (cursor2 != -1 && cursorIndex != cursor2) {
                // Always reveal double tap space inkzone
                toolbarView.setDoubleTapSpaceEnabled(true);
                // Always close insert zone otherwise
                if (textWidget.isInsertionMode()) {
                    pendingInsertion = -1;
                }
            } else if (textWidget.isInsertionMode() && lastInsertIndex > -1 && index > lastInsertIndex && cursorMoving && !composing) {
                // Always reveal double tap space inkzone
                toolbarView.setDoubleTapSpaceEnabled(true);
                // Always close only if pen moved insertion zone
                pendingInsertion = -1;
            } else if (textWidget.isInsertionMode() && cursorMoving && cursorIndex != lastInsertIndex) {
                // Always reveal double tap space inkzone
                toolbarView.setDoubleTapSpaceEnabled(true);
                // Always close insert zone otherwise
                pendingInsertion = -1;
            }

            // Process cursor after selection management has inserted the ink
            applyPendingCursor();

            // Update cursor if not already shown as insertion bar
            if (!textWidget.isInsertionMode() || textWidget.getInsertIndex() <= -1 || index - 1 != textWidget.getInsertIndex()) {
                // The plain cursor is set unless the insertion bar already sits one position
                // before index. This keeps the bar from being replaced.
                textWidget.setCursorIndex(index);
                textWidget.refreshCursor();
            }
        }
    }

    /**
     * Runs and clears the pendingInsertion request. While composing, only a close (-1) during pen
     * movement is honoured, and an open request is dropped. Either way pendingInsertion ends at
     * -2.
     */
    private void applyPendingCursor() {
        if (!composing) {
            // Apply pending cursor
            if (pendingInsertion == -1) {
                resetCursorHandle();
            } else if (pendingInsertion >= 0) {
                applyInsertionMode(pendingInsertion);
            } else if (pendingInsertion == -2 && cursorMoving && textWidget.isInsertionMode()) {
                // With nothing pending and the pen moving in insertion mode, this remembers where
                // the insertion bar sits. updateCursorAndRange uses it to decide when to close the
                // zone.
                lastInsertIndex = textWidget.getInsertIndex();
            }
            pendingInsertion = -2;
        } else {
            if (cursorMoving) {
                // If pen moved in void, close insertion zone
                if (pendingInsertion == -1)
                    resetCursorHandle();
                cursorMoving = false;
            }
            pendingInsertion = -2;
        }

    }

    // / Indicate that the transient space should be visible.

    public void setTransientSpaceVisible(boolean visible) {
        InputMode inputMode = getInputMode();
        if (!EditorInfoUtils.isTextInputMode(inputMode)) {
            // Disable the transient space for this input mode
            textWidget.setTransientSpaceVisibleWhenEmpty(false);
            setTransientSpaceEnabled(false);
            return;
        }

        // Set whether it should be visible when string and canvas are empty
        textWidget.setTransientSpaceVisibleWhenEmpty(visible);

        setTransientSpaceEnabled(true);
    }

    // / Indicate that the transient space should be visible.

    public void setTransientSpaceEnabled(boolean enabled) {
        // Set whether the transient space will be enabled
        textWidget.setTransientSpaceEnabled(enabled);
    }

    // / Is the current locale in the list of non-CJK locales ?

    public boolean isNonCjkLocale() {
        Locale currentLocale = languageManager.getLocale();
        // Only Japanese and Chinese count as CJK here. A null locale counts as non-CJK.
        if (currentLocale != null && (Locale.JAPANESE.getLanguage().equals(currentLocale.getLanguage()) || Locale.CHINESE.getLanguage().equals(currentLocale.getLanguage()))) {
            return false;
        } else
            return true;
    }

    // / Whether the locale is a RTL one, to display the ink cursor and baseline
    // accordingly

    public boolean isRtlLocale() {
        Locale currentLocale = null;
        if (languageManager != null)
            currentLocale = languageManager.getLocale();
        // Java reports Hebrew as "iw", so that code is matched rather than "he".
        return (currentLocale != null && (currentLocale.getLanguage().equals("ar") || currentLocale.getLanguage().equals("fa") || currentLocale.getLanguage().equals("ur") || currentLocale.getLanguage().equals("iw")));
    }

    // / Whether the text is being entered in non-interactive mode

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    // / Sets whether the field lacks space support, which keeps the transient
    // space visible in non-interactive mode.

    public void setNoSpaceSupport(boolean noSpaceSupport) {
        this.noSpaceSupport = noSpaceSupport;
    }

    // / Sets whether a selection is active.

    public void setSelectionActive(boolean active) {
        selectionActive = active;
    }

    // / Sets the color scheme for the ink.

    public boolean setInkColorScheme(int level) {
        // Valid levels are 1 to 4, and -1 reads the stored level. Once custom colors are set this
        // does nothing and returns true.
        boolean result = true;
        // Ignore if custom colors enabled
        if (!customColors) {
            // Get parametric level if default requested
            if (level == -1) {
                level = SettingsManager.getInstance(context).getInkColorLevel();
            }

            // Apply settings if valid
            if (level >= 1 && level <= 4) {
                // Apply to textWidget
                if (textWidget != null) {
                    int resId = colorResourceFor(level);
                    ColorStateList color = null;
                    XmlResourceParser xrp = null;
                    try {
                        xrp = context.getResources().getXml(resId);
                        assert (xrp != null);
                        color = ColorStateList.createFromXml(context.getResources(), xrp);
                    } catch (Exception e) {
                        // A parse failure returns false, before either the widget or the stored
                        // level changes.
                        return false;
                    } finally {
                        if (xrp != null) {
                            xrp.close();
                        }
                    }
                    textWidget.setInkColor(color);
                    textWidget.setTextColor(color);

                    // Re-save settings data
                    SettingsManager.getInstance(context).setInkColorLevel(level, false);
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    private int colorResourceFor(int level) {
        // Levels outside 1 to 4 fall back to the first scheme.
        int resId = R.drawable.vo_tp_textwidget_colors1;
        switch (level) {
        case 1:
            resId = R.drawable.vo_tp_textwidget_colors1;
            break;

        case 2:
            resId = R.drawable.vo_tp_textwidget_colors2;
            break;

        case 3:
            resId = R.drawable.vo_tp_textwidget_colors3;
            break;

        case 4:
            resId = R.drawable.vo_tp_textwidget_colors4;
            break;
        }
        return resId;
    }

    // / Sets a customized color scheme for the ink.

    public void setCustomColors(int normal, int selected) {
        // ColorStateList takes the first matching spec, so the selected state must come before the
        // empty default spec.
        ColorStateList cs = new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} }, new int[] { selected, normal });
        textWidget.setInkColor(cs);
        textWidget.setTextColor(cs);
        candidatesLayout.setCustoColorSelectedCandidate(selected);

        // Mark manually as custom, override any preference
        customColors = true;
    }

    // / Returns the ink color scheme level.

    public int getInkColorScheme() {
        return SettingsManager.getInstance(context).getInkColorLevel();
    }

    // / Sets the text size for the ink.

    public boolean setTextSizeLevel(int level) {
        // Valid levels are 0 (auto) to 3, and -1 reads the stored level. The level is saved only
        // after it was applied without an exception.
        boolean result = true;
        // Get parametric level if default requested
        if (level == -1) {
            level = SettingsManager.getInstance(context).getTextSizeLevel();
        }

        // Apply settings if valid
        if (level >= 0 && level <= 3) {
            // Apply to textWidget
            if (isRtlLocale() && level == 0) {
                // RTL locales with auto size get a single 60 dp size rather than the auto size
                // list.
                resetTextSize();
            } else {
                if (level == 0) {
                    // Auto
                    try {
                        // Auto mode hands the widget five sizes, from 40 to 120 dp in 20 dp steps.
                        float textSize0 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
                        float textSize1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
                        float textSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
                        float textSize3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
                        float textSize4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
                        float[] textSizes = { textSize0, textSize1, textSize2, textSize3, textSize4 };
                        textWidget.setTextSizes(textSizes);
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    try {
                        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(level), context.getResources().getDisplayMetrics());
                        textWidget.setTextSize(textSize);
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            // Re-save settings data
            SettingsManager.getInstance(context).setTextSizeLevel(level, false);
        } else {
            result = false;
        }
        return result;
    }

    // / Returns the text size level.

    public int getTextSizeLevel() {
        return SettingsManager.getInstance(context).getTextSizeLevel();
    }

    // / Returns a size from a parametric level.

    public int textSizeFor(int level) {
        // Unknown levels return -1.
        int textSize = -1;
        Resources res = context.getResources();
        switch (level) {
        case 0:
            textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_auto);
            break;
        case 1:
            textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_small);
            break;

        case 2:
            textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_medium);
            break;

        case 3:
            textSize = res.getInteger(R.integer.vo_tp_writing_settings_text_size_large);
            break;
        }
        return textSize;
    }

    // / Sets the baseline position for the ink.

    public boolean setBaselineLevel(int level) {
        // Valid levels are 0 to 2. Returns true only once the position is applied and saved.
        boolean result = false;
        // Get parametric level if default requested
        if (level == -1) {
            level = SettingsManager.getInstance(context).getBaselineLevel();
        }

        // Apply settings if valid
        if (level >= 0 && level <= 2) {
            try {
                // Apply to WidgetAPI
                textWidget.setBaselinePosition(baselineFor(level));

                // Re-save settings data
                SettingsManager.getInstance(context).setBaselineLevel(level, false);
                result = true;
            } catch (Exception e) {
                // Ignore
            }
        }
        return result;
    }

    // / Returns the baseline position level.

    public int getBaselineLevel() {
        return SettingsManager.getInstance(context).getBaselineLevel();
    }

    // / Returns a baseline position from a parametric level.

    public int baselineFor(int level) {
        // Levels outside 0 to 2 return -1.
        int bl = -1;
        Resources res = context.getResources();
        float fsize = context.getResources().getDimension(R.dimen.vo_tp_textpanel_height);
        if (SettingsManager.getInstance(context).isCjkLayout()) {
            // CJK fixed baseline position
            switch (level) {

            case 0:
                // Resource values are percentages of the panel height, rounded. For example, 60
                // with a 200 px panel gives 120 px.
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_low) / 100f * fsize);
                break;

            case 1:
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_medium) / 100f * fsize);
                break;

            case 2:
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_ccjk_high) / 100f * fsize);
                break;
            }
        } else {
            // Default baseline positions
            switch (level) {
            case 0:
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_low) / 100f * fsize);
                break;

            case 1:
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_medium) / 100f * fsize);
                break;

            case 2:
                bl = Math.round(res.getInteger(R.integer.vo_tp_writing_settings_baseline_high) / 100f * fsize);
                break;
            }
        }
        return bl;
    }

    // / Sets the ink width for the ink.

    public boolean setInkWidthLevel(int level) {
        // Valid levels are 0 to 3. Resource widths are in dp and converted to pixels.
        boolean result = true;
        // Get parametric level if default requested
        if (level == -1) {
            level = SettingsManager.getInstance(context).getInkWidthLevel();
        }

        // Apply settings if valid
        if (level >= 0 && level <= 3) {
            try {
                // Apply to WidgetAPI
                float inkWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inkWidthFor(level), context.getResources().getDisplayMetrics());
                textWidget.setInkWidth(inkWidth);

                // Re-save settings data
                SettingsManager.getInstance(context).setInkWidthLevel(level, false);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    // / Returns the ink width level.

    public int getInkWidthLevel() {
        return SettingsManager.getInstance(context).getInkWidthLevel();
    }

    // / Returns an ink width from a parametric level.

    public int inkWidthFor(int level) {
        int width = -1;
        Resources res = context.getResources();
        switch (level) {
        case 0:
            width = res.getInteger(R.integer.vo_tp_writing_settings_ink_small);
            break;

        case 1:
            width = res.getInteger(R.integer.vo_tp_writing_settings_ink_medium);
            break;

        case 2:
            width = res.getInteger(R.integer.vo_tp_writing_settings_ink_large);
            break;

        case 3:
            width = res.getInteger(R.integer.vo_tp_writing_settings_ink_xlarge);
            break;
        }
        return width;
    }

    // / Sets the scroll speed for the ink.

    public boolean setScrollSpeedLevel(int level) {
        // Valid levels are 0 to 2, and -1 reads the stored level.
        boolean result = false;
        // Get parametric level if default requested
        if (level == -1) {
            level = SettingsManager.getInstance(context).getScrollSpeedLevel();
        }

        // Apply settings if valid
        if (level >= 0 && level <= 2) {
            // Apply to WidgetAPI
            textWidget.setScrollSpeeds(leftScrollSpeedFor(level), rightScrollSpeedFor(level));

            // Re-save settings data
            SettingsManager.getInstance(context).setScrollSpeedLevel(level, false);
            result = true;
        }
        return result;
    }

    // / Returns the scroll speed level.

    public int getScrollSpeedLevel() {
        return SettingsManager.getInstance(context).getScrollSpeedLevel();
    }

    // / Returns a left scroll speed from a parametric level.

    public int leftScrollSpeedFor(int level) {
        // Default scroll speeds
        int speed = -1;
        Resources res = context.getResources();
        switch (level) {
        case 0:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_slow_left);
            break;

        case 1:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_medium_left);
            break;

        case 2:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_fast_left);
            break;
        }
        return speed;
    }

    // / Returns a right scroll speed from a parametric level.

    public int rightScrollSpeedFor(int level) {
        // Default scroll speeds
        int speed = -1;
        Resources res = context.getResources();
        switch (level) {
        case 0:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_slow_right);
            break;

        case 1:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_medium_right);
            break;

        case 2:
            speed = res.getInteger(R.integer.vo_tp_writing_settings_scroll_fast_right);
            break;
        }

        return speed;
    }

    // / Returns the suggestions for the current mode and language.
    // / Uses the languageMangager to obtain them.

    public List<String> getSuggestions() {
        List<String> suggestions = new ArrayList<String>();
        return (languageManager != null) ? languageManager.getSuggestions() : suggestions;
    }

    // / Returns the text describing the current language. Uses the
    // languageMangager to obtain it.

    public String getCurrentLanguage() {
        return (languageManager != null) ? languageManager.getCurrentLanguageName() : null;
    }

    // / Adds a word to the currently used recognition language's custom
    // dictionary. The word is only added if it belongs to the current
    // suggestions list.

    public void addWord(String prevWord) {
        if (languageManager != null) {
            // Only words already in the current suggestions list are added.
            if (getSuggestions().contains(prevWord)) {
                languageManager.addWord(prevWord);
            }
        }
    }

    // / Sets the Input mode. If mode is automatic, will ask the input mode from
    // the input editor info

    public void setInputMode(InputMode inputMode, EditorInfo editorInfo) {
        // In automatic mode the mode is taken from editorInfo, which must then not be null.
        autoMode = inputMode == InputMode.AUTOMATIC;
        if (languageManager != null) {
            // If automatic mode for input mode, then assumes that the editor
            // info is already set to the needed mode
            if (autoMode)
                onStartInput(editorInfo);
            else {
                languageManager.setInputMode(inputMode);
                updateLocale();
            }
        }

    }

    // / Return the current input mode.

    public InputMode getInputMode() {
        return languageManager.getInputMode();
    }

    // / Sets the listener to be notified when suggestions are updated.

    public void setCandidatesUpdatedListener(CandidatesUpdatedListener listener) {
        this.candidatesListener = listener;
    }

    private void notifyCandidates(List<String> candidates, String composing) {
        if (candidatesListener != null) {
            candidatesListener.onCandidatesUpdated(candidates, composing);
        }
    }

    // / Sets the listener to be notified on input events.

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    private void notifyInputUpdate(int first, int last, String text, int newCaret) {
        if (inputListener != null) {
            inputListener.onInputUpdateText(first, last, text, newCaret);
        }
    }

    private void notifyRangeSelected(int start, int end) {
        if (inputListener != null) {
            inputListener.onInputRangeSelected(start, end);
        }
    }

    private void notifyInputBegin() {
        if (inputListener != null) {
            inputListener.onInputStart();
        }
    }

    private void notifyInputEnd() {

        // End of stylus text session
        if (inputListener != null) {
            inputListener.onInputEnd();
        }
    }

    // / Sets the listener to be notified when the cursor changes.

    public void setCursorListener(CursorListener listener) {
        this.cursorListener = listener;
    }

    private void notifyCursorMoved(int index) {
        if (cursorListener != null) {
            cursorListener.onCursorMoved(index);
        }
    }

    // / Sets the listener to be notified when the quit button is pressed.

    public void setQuitListener(QuitListener listener) {
        this.quitListener = listener;
    }

    private void notifyQuit() {
        if (quitListener != null) {
            quitListener.onQuitBtClicked();
        }
    }

    // / Sets the listener to be notified when the delete button is pressed.

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    private void notifyDelete(boolean add) {
        if (deleteListener != null) {
            deleteListener.onDeleteBtClicked(add);
        }
    }

    // / Sets the listener to be notified when the space button is pressed.

    public void setSpaceListener(SpaceListener listener) {
        this.spaceListener = listener;
    }

    private void notifySpace() {
        if (spaceListener != null) {
            spaceListener.onSpaceBtClicked();
        }
    }

    // / Sets the listener to be notified when the action button is pressed.

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    private void notifyAction() {
        if (actionListener != null) {
            actionListener.onActionBtClicked();
        }
    }

    // / Sets the listener to be notified when the recognition is configured.

    public void setRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    private void notifyRecognitionConfigured(boolean success) {
        if (recognitionListener != null) {
            // The message stays null on success unless the error-code check below replaces it.
            String errorMessage = null;
            // Extract the error string if the configuration failed
            if (!success)
                errorMessage = textWidget.getErrorString();

            // Customize error message if certificate expired
            if (textWidget.getErrorCode() == 11) {
                String expiryMessage = context.getString(R.string.vo_tp_error_msg_certificate_expired, context.getString(R.string.vo_tp_app_name_full));
                // An empty formatted message keeps the widget's own error string.
                if (!expiryMessage.isEmpty())
                    errorMessage = expiryMessage;
            }

            // Notify recognition configuration
            recognitionListener.onRecognitionConfigured(errorMessage);
        }
    }

    // / Notification from StylusAPI

    @Override
    public void onRecognitionResult(String text, boolean embed) {
        // Nothing to do if current line is not valid
        composing = embed;
        this.text = text;
        if (currentLine != null) {
            // Both are seeded from the line as it stood before the first result of a session.
            // applyText and onTextEdited null them, so the next result reseeds.
            if (prevText == null)
                prevText = currentLine;
            if (baseText == null)
                baseText = currentLine;

            // Fix charset if numeric mode ( TW returns full-width characters )
            if (numericMode) {
                String halfText = "";
                for (int i = 0; i < this.text.length(); i++) {
                    // Any code point in the full-width ASCII block (U+FF01 to U+FF5E) is shifted
                    // down by 0xFEE0, which maps it onto plain ASCII. For example, U+FF11 (full-width
                    // '1') minus 0xFEE0 gives U+0031 '1'.
                    if (Character.codePointAt(this.text, i) >= 0xFF01 && Character.codePointAt(this.text, i) <= 0xFF5E) {
                        halfText = halfText + new String(Character.toChars(((int) this.text.charAt(i)) - 0xFEE0));
                    } else {
                        halfText = halfText + this.text.charAt(i);
                    }
                }
                this.text = halfText;
            }

            // Nothing to do if text unchanged
            if (!this.text.equals(prevText)) {
                int cursorPos = -1;
                // Cursor priority: a pending double-space index first (stepped past a spacing
                // char), then a cursor set by onCandidateChosen, then the widget's insertion
                // index, and last a position derived from a diff against baseText.
                if (pendingSpaceIndex >= 0) {
                    cursorPos = pendingSpaceIndex;
                    Char spaceChar = charAt(pendingSpaceIndex);
                    if (!spaceChar.isNull() && spaceChar.isSpacing())
                        cursorPos++;
                } else if (pendingCursor != -1) {
                    cursorPos = pendingCursor;
                } else if (textWidget.isInsertionMode()) {
                    cursorPos = textWidget.getInsertIndex();
                    textWidget.setCursorIndex(cursorPos);
                    textWidget.refreshCursor();
                } else if (!this.text.equals(baseText)) {
                    // Text was changed outside the session, just set the
                    // cursor after the latter
                    TextDiff diff2 = TextDiff.compute(baseText, this.text, false);
                    cursorPos = diff2.getStart() + diff2.getReplacement().length();
                    textWidget.setCursorIndex(cursorPos);
                    textWidget.refreshCursor();
                    // A pure append at the end of the base text, outside insertion mode, opens
                    // insertion at the end of the new text.
                    if (!textWidget.isInsertionMode() && diff2.getRemoved().length() == 0 && diff2.getStart() == baseText.length()) {
                        // Text appended at end: open insertion at end
                        applyInsertionMode(text.length());
                    }
                }

                TextDiff diff = TextDiff.compute(prevText, this.text, false);
                // The diff is relative to the line, so lineStart turns it into buffer offsets. The
                // update is forwarded only when both ends still lie inside the previous line's
                // span.
                int start = diff.getStart() + lineStart;
                int end = diff.getRemoved().length() + start;
                int prevEnd = prevText.length() + lineStart;
                if (start <= prevEnd && end <= prevEnd) {
                    String replacement = diff.getReplacement();
                    int replacementLen = replacement.length();

                    if (cursorPos == -1) {
                        cursorPos = diff.getStart() + replacementLen;
                        // When the cursor is derived here, a trailing space in the replacement
                        // leaves the cursor just before that space.
                        if (replacement.endsWith(" ")) {
                            cursorPos--;
                        }
                    }

                    // Forward the updated range
                    notifyInputUpdate(start, end, replacement, cursorPos + lineStart);
                }

                // Text should be up to date
                prevText = this.text;
            }

            // A result with embed false ends the session. The base text is dropped, listeners hear
            // onInputEnd, and a candidate queued by onCandidatesChanged is applied only now.
            if (!embed) {
                baseText = null;

                // Broadcast event to the keyboard

                notifyInputEnd();

                applyPendingCursor();

                if (!pendingCandidate.isEmpty()) {
                    onCandidateChosen(pendingCandidate);
                    pendingCandidate = "";
                }
            }
        }
        // A cursor set by onCandidateChosen applies to one result only, and is cleared even when
        // there is no current line.
        pendingCursor = -1;
    }

    // / Notification from StylusAPI

    @Override
    public void onCandidatesChanged(int start, int end, String[] candidates, int selected) {
        // Update the current candidate range in current line

        candidateStart = start;
        // start and end are relative to the current line. Any candidate queued by an earlier call
        // is discarded.
        candidateEnd = end;

        selectedCandidate = selected;

        // Clear candidates and set new ones if sent by TW

        this.candidates = null;

        pendingCandidate = "";

        if (candidates != null) {
            // Generates visible candidates from candidates and selected.

            this.candidates = new ArrayList<String>();
            for (String candidate : candidates) {
                if (isVisibleCandidate(candidate)) {
                    // Fix charset if integer mode (returned from TW as
                    // full-width)

                    if (numericMode) {

                        // In numeric mode, candidates whose first code point is 0x3000 or higher
                        // are dropped. codePointAt is safe because invisible, empty candidates
                        // were already filtered out.
                        if (Character.codePointAt(candidate, 0) < 0x3000)
                            this.candidates.add(candidate);
                    } else
                        this.candidates.add(candidate);
                }
            }

            // If every candidate was invisible, a lone U+FFFD replacement character is shown
            // selected. It is queued to replace the range when recognition ends.
            if (this.candidates.isEmpty()) {
                // Create an empty candidate if all were invisible
                this.candidates.add("\uFFFD");
                selectedCandidate = 0;
                pendingCandidate = this.candidates.get(0);
            } else if (this.candidates.size() <= selectedCandidate || !this.candidates.get(selectedCandidate).equals(candidates[selected])) {
                // In case TW returned an invisible candidate as selected,
                // unselect it
                if (this.candidates.contains(candidates[selected])) {
                    // The widget's selected candidate was filtered out or shifted position. The
                    // kept copy is reselected and queued; if no copy was kept, the first visible
                    // one is used.
                    selectedCandidate = this.candidates.indexOf(candidates[selected]);
                    pendingCandidate = candidates[selected];
                } else {
                    selectedCandidate = 0;
                    pendingCandidate = this.candidates.get(0);
                }
            }
        }
        // All-zero range, no list and selection 0 is the reset state left by applyText. Listeners
        // get an unlinked range (-1, -1) and null candidates.
        if (candidateStart == 0 && candidateEnd == 0 && this.candidates == null && selectedCandidate == 0) {
            // Unlink
            notifyRangeSelected(-1, -1);

            candidatesLayout.clearCandidates();
            notifyCandidates((List) null, null);
        } else {
            // Update range

            notifyRangeSelected(lineStart + candidateStart, lineStart + candidateEnd);

            // Update candidates
            if (previousCandidates != null && this.candidates.size() == previousCandidates.size() && this.candidates.containsAll(previousCandidates)) {
                // The same set of candidates as last time keeps the previous order, so the bar
                // does not reshuffle. Only the selection index is remapped.
                selectedCandidate = previousCandidates.indexOf(this.candidates.get(selectedCandidate));
                this.candidates = previousCandidates;
            } else {
                // Otherwise the selected candidate moves to the front, and that list becomes the
                // reference for the next comparison.
                String first = this.candidates.remove(selectedCandidate);
                this.candidates.add(0, first);
                previousCandidates = this.candidates;
                selectedCandidate = 0;
            }
            candidatesLayout.showCandidates(this.candidates, selectedCandidate);

            // The listener receives a copy, so it cannot alter the list held by this controller.
            notifyCandidates(new ArrayList<String>(this.candidates), this.candidates.get(selectedCandidate));
        }
    }

    // / Determines if a candidate is visible (TW reports invisible ones and it
    // is better to hide them).

    private boolean isVisibleCandidate(String candidate) {
        // Return whether the candidate is visible or not
        // Space character is not detected as empty
        if (" ".equals(candidate)) {
            // A lone space has empty text bounds, yet it is kept as a visible candidate.
            return true;
        } else {
            // Test other characters
            if (candidate.length() == 0) {
                return false;
            } else {
                // Candidates that draw nothing with the default paint are treated as invisible.
                measurePaint.getTextBounds(candidate, 0, candidate.length(), textBounds);
                if (textBounds.isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public int getCandidateStart() {
        return candidateStart;
    }

    public int getCandidateEnd() {
        return candidateEnd;
    }

    @Override
    public void onCursorDragged(int index) {
        selectionActive = false;
        // Widget indices are line-relative, so lineStart turns them into buffer positions.
        notifyCursorMoved(lineStart + index);
    }

    @Override
    public void onSelectionGestureStart(int startPoint, int endPoint) {
        selectionActive = true;
        dataTrackingListener.onSelectGesture();
        notifyCursorMoved(endPoint);
    }

    @Override
    public void onSelectionGestureMove(int startPoint, int endPoint) {
        selectionActive = true;
        notifyCursorMoved(endPoint);
    }

    @Override
    public void onHandleDragStart() {
        handleDragging = true;
    }

    @Override
    public void onInsertHandleDrag(int index) {
        handleDragging = true;
        notifyCursorMoved(lineStart + index);

    }

    @Override
    public void onHandleDragEnd(boolean valid) {
        handleDragging = false;
        if (valid) {
            // Open insertion at end of text
            pendingInsertion = (text != null) ? text.length() : 0;
            applyPendingCursor();
        }
    }

    @Override
    public void onDoubleTapSpace() {
        toolbarView.setDoubleTapSpaceEnabled(true);
    }

    @Override
    public void onTextTouched() {
        selectionActive = true;
    }

    @Override
    public void onHoverStart() {
        // While the hand hovers, the handle counts as hidden, which stops automatic insertion at
        // the end of the line.
        handleHidden = true;
        toolbarView.setButtonsEnabled(false);
        candidatesLayout.setEnabledCandidate(false);
    }

    @Override
    public void onCursorHandleUp() {
        // Notify
        if (textWidget.isCursorHandleShown()) {
            notifyCursorMoved(textWidget.getCursorIndex());
        }

    }

    @Override
    public void onHoverEnd(boolean moved) {
        // Lifting the hand without moving closes insertion. Moving it outside insertion mode opens
        // insertion at the end of the line.
        if (textWidget.isInsertionMode() && !moved) {
            // Clear empty selection after having lifted hand if insertion mode
            resetCursorHandle();
            // Clear pending selection if any
            notifyCursorMoved(textWidget.getCursorIndex());
        } else if (!textWidget.isInsertionMode() && moved) {
            // Insert at end if moved
            int cursorRelative = currentLine.length();
            applyInsertionMode(cursorRelative);
            notifyCursorMoved(cursorRelative);
        }

        toolbarView.setButtonsEnabled(true);
        candidatesLayout.setEnabledCandidate(true);

        handleHidden = false;
    }

    @Override
    public void onInsertZoneTop(boolean touched) {
        if (touched) {
            // Only a touched top handle records that closing method and hides the handle.
            closingMethod = InsertionZoneClosingMethod.TOP_HANDLE;
            resetCursorHandle();
        }
        zoneOpen = true;
    }

    @Override
    public void onInsertZoneClosed() {
        closingMethod = InsertionZoneClosingMethod.TOP_HANDLE;
        resetCursorHandle();
        zoneOpen = true;
    }

    @Override
    public void onInsertGesture(int index) {
        selectionActive = true;
        // Skip if already inserting and this is the insertion index
        if (!textWidget.isInsertionMode() || textWidget.getInsertIndex() != index) {
            // A space is inserted instead of an insertion zone unless
            // - there is no char at the index
            // - (cursor at start of line) the char is a space or a CJ char
            // - (cursor NOT at start of line) either neighbour is a space or
            // both are CJ chars
            Char charBefore = charBefore(index);
            // The existing rule comment covers the space decision. Both chars are empty Char
            // values when the index is out of range.
            Char charAfter = charAt(index);
            boolean shouldInsertSpace;
            if (charAfter.isNull())
                shouldInsertSpace = false;
            else if (charBefore.isNull()) {
                // Insertion at start of line
                shouldInsertSpace = !(charAfter.isSpacing() || charAfter.isCJCharacter());
            } else {
                // Insertion not at start of line
                shouldInsertSpace = !(charAfter.isSpacing() || charBefore.isSpacing() || (charAfter.isCJCharacter() && charBefore.isCJCharacter()));
            }

            if (shouldInsertSpace == true) {
                // Insert space instead of inserting a text insertion zone
                insertSpaceAt(index);
            } else {
                // Displace insertion if previous is a space
                if (!charBefore.isNull() && charBefore.isSpacing())
                    index--;

                // By here the index sits before any preceding space. zoneOpen false makes the next
                // accept or cancel skip its delete notification.
                if (textWidget != null) {
                    zoneOpen = false;
                    composing = false;

                    // Apply pending insertion
                    pendingInsertion = index;
                    openingMethod = InsertionZoneOpeningMethod.GESTURE;
                    applyPendingCursor();

                    // Deselect
                    notifyRangeSelected(-1, -1);

                    // Insert caret after space at current position, detect
                    // duplicate gesture
                    if (charBefore.isSpacing() || charAfter.isSpacing()) {
                        // A repeated gesture at the same index, right after a space was inserted
                        // there, removes that space instead.
                        if (lastInsertIndex == index && spaceInserted) {
                            deleteSpaceAt(index);
                        } else {
                            // Move cursor after the space
                            index++;
                        }
                    }

                    // Send aligned index
                    notifyCursorMoved(lineStart > -1 ? lineStart + index : index);
                    textWidget.setCursorIndex(index);

                    // Store last index for consecutive gestures
                    lastInsertIndex = index;
                    // Only the gesture directly after insertSpaceAt counts as a repeat.
                    spaceInserted = false;
                }
            }
        }
    }

    private void deleteSpaceAt(int index) {
        textWidget.replaceRange(index, index + 1, "");
    }

    private void insertSpaceAt(int index) {
        textWidget.replaceRange(index, index, " ");

        // Memorize last inserted index
        lastInsertIndex = index;

        // Memorize space gesture/inserted
        spaceInserted = true;
        dataTrackingListener.onInsertSpaceGesture();
    }

    private void resetCursorHandle() {
        textWidget.hideCursorHandle();
        textWidget.isCursorHandleShown();
    }

    private void applyInsertionMode(int index) {
        textWidget.setInsertionMode(index);
    }

    // / Returns the char at the given index of the current text.

    public Char charAt(int p) {
        // Test bounds
        if ((p + 1) > text.length()) {
            // An index at or past the end gives an empty Char, whose isNull is true. p must not be
            // negative.
            return new Char();
        }
        return new VoString(text.substring(p, p + 1)).at(0);
    }

    // / Returns the char before the given index of the current text.

    public Char charBefore(int p) {
        // Test bounds
        if (p == 0 || p > text.length()) {
            // Index 0 or past the end gives an empty Char.
            return new Char();
        }
        return new VoString(text.substring(p - 1, p)).at(0);
    }

    @Override
    public void onCursorTapped(int index) {
        selectionActive = true;
        toolbarView.setDoubleTapSpaceEnabled(false);
        // Delete an adjacent space if present
        if (text != null) {
            // The space at the tapped index is removed first, otherwise the one just before it.
            // The decrement changes index itself.
            if (index < text.length() && text.charAt(index) == ' ') {
                deleteSpaceAt(index);
            } else if (--index >= 0 && index < text.length() && text.charAt(index) == ' ') {
                deleteSpaceAt(index);
            }
        }

    }

    @Override
    public void onInsertHandleClicked(int index) {
        composing = false;
        boolean insTrigger = toolbarView.isInsertHandleEnabled();
        // With the insert handle disabled, a click acts like dragging the cursor to the end of the
        // text.
        if (!insTrigger) {

            onCursorDragged(text.length());

            return;
        }

        int position = lineStart + index;
        // A space at the position moves the cursor past it and accepts the insertion before the
        // action is sent.
        if (position < text.length() && text.substring(position, position + 1).equals(" ")) {
            // Re-add cursor after space
            position++;
            notifyCursorMoved(position);
            onInsertionAccepted();
        } else {
            notifyCursorMoved(position);
        }
        notifyAction();
    }

    @Override
    public void onGestureStart() {
        zoneOpen = true;
        toolbarView.setButtonsEnabled(false);
        toolbarView.setDoubleTapSpaceEnabled(true);
        candidatesLayout.setEnabledCandidate(false);

        notifyInputBegin();
    }

    @Override
    public void onGestureEnd() {
        toolbarView.setButtonsEnabled(true);
        candidatesLayout.setEnabledCandidate(true);
    }

    @Override
    public void onUserScrollIdle() {
    }

    @Override
    public void onRecognitionStatus(boolean success) {
        notifyRecognitionConfigured(success);
    }

    @Override
    public void onFocusLost() {
        // Close the current field
        exitField(false);
    }

    // / Prompts the user to accept the acceptance dialog.

    @Override
    public void showAcceptanceIfNeeded() {
        // Determine if we should show the acceptance dialog
        boolean showAcceptance = context.getResources().getBoolean(R.bool.vo_tp_show_acceptance_dlg);
        if (showAcceptance) {
            // Display acceptance dialog if not already given
            showLicenseDialog();
        }
    }

    // / Shows the stylus license dialog.

    public void showLicenseDialog() {
        if (!LicenseDlgPref.isAccepted(context)) {
            // Check whether user already declined
            if (LicenseDlgPref.isDeclined(context)) {
                // Display the quit dialog
                showQuitLicenseDialog();
            } else {
                // Display the license dialog
                AlertDialog.Builder builder = LicenseDlgPref.createDialogBuilder(context);
                builder.setOnCancelListener(new LicenseCancelListener(this));
                builder.setPositiveButton(R.string.vo_tp_legal_acceptance, new LicenseAcceptListener(this));
                WindowUtils.showDialog(getRootView(false).getApplicationWindowToken(), builder.create(), true);
            }
        }
    }

    // / Shows the Stylus License quit dialog.
    // / Informs that the user has to quit, otherwise the input panel cannot be
    // used.

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showQuitLicenseDialog() {
        // Use a themed dialog where supported
        AlertDialog.Builder builder;
        // The themed constructor exists only from HONEYCOMB on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        else
            builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.vo_tp_legal_quit_title);
        builder.setMessage(context.getString(R.string.vo_tp_legal_quit_msg, context.getString(R.string.vo_tp_app_name_full)));
        QuitDialogListener listener = new QuitDialogListener(this);
        builder.setPositiveButton(R.string.vo_tp_legal_quit_bt, listener);
        builder.setNegativeButton(R.string.vo_tp_help_back_btn, listener);
        IBinder windowToken = getRootView(false).getApplicationWindowToken();
        AlertDialog licenseDialog = builder.create();
        // Declined is recorded before the dialog shows, so later calls to showLicenseDialog go
        // straight to this quit dialog.
        LicenseDlgPref.setDeclined(context, true);
        WindowUtils.showDialog(windowToken, licenseDialog, true);
    }

    // / Opens the settings interface. If recognition is running, display a
    // notification.

    @Override
    public void openSettings() {
        // While loading, only a toast and a pending flag result; the settings screen does not
        // open.
        if (isBusy()) {
            // Wait
            keyboardPending = true;
            Toast.makeText(context, context.getResources().getString(R.string.vo_tp_wait_msg), Toast.LENGTH_LONG).show();
        } else {
            // Start settings Activity
            final Intent serviceIntent = new Intent(context, StylusSettingsActivity.class);
            // The flag lets startActivity work from a non-Activity context.
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(serviceIntent);
            keyboardPending = false;
        }
    }

    @Override
    public void onInsertionAccepted() {
        selectionActive = true;
        composing = false;

        // The cursor handle is hidden unless an insertion zone is shown and still open.
        if (!textWidget.isInsertionMode() || !zoneOpen) {
            // Clear cursor if any
            resetCursorHandle();
        }

        if (zoneOpen) {
            // A delete notification is sent only if zoneOpen was set; false marks acceptance, and
            // onInsertionCancelled sends true. zoneOpen is always true afterwards.
            notifyDelete(false);
        }

        zoneOpen = true;

        // An empty buffer switches back to interactive mode.
        if (textBuffer.length() == 0)
            interactive = true;
    }

    @Override
    public void onInsertionCancelled() {
        composing = false;
        if (!textWidget.isInsertionMode() || !zoneOpen) {
            // Clear cursor if any
            textWidget.hideCursorHandle();
        }

        if (zoneOpen) {
            notifyDelete(true);
        }

        zoneOpen = true;

        if (textBuffer.length() == 0)
            interactive = true;
    }

    @Override
    public void onActionFromHandle() {
        composing = false;
        notifyAction();
    }

    @Override
    public void onQuitClicked() {
        notifyQuit();
    }

    @Override
    public void onSpaceButtonDown() {
        selectionActive = true;
        composing = false;
        zoneOpen = true;
        lastInsertIndex = -1;
        lastCursor = cursorIndex;
        notifySpace();
        // spaceTyped is only set outside insertion mode. onTextEdited clears it when the echoed "
        // " arrives.
        if (textWidget != null && !textWidget.isInsertionMode()) {
            spaceTyped = true;
        }
    }

    @Override
    public void onDoubleSpace() {
        composing = false;
        if (textWidget != null && textWidget.isInsertionMode()) {
            if (spaceListener != null)
                spaceListener.onSpaceBtClicked();
        } else if (lastCursor + 1 != cursorIndex) {
            if (spaceListener != null)
                spaceListener.onSpaceBtClicked();
        } else {
            // Reached only when the cursor is exactly one past the position recorded on
            // space-button-down (for example 5 then 6). Outside insertion mode, the two spaces
            // then become an insertion zone instead of a second space.
            zoneOpen = false;
            if (textWidget != null) {
                // Deselect
                notifyRangeSelected(-1, -1);

                // Open insertion at the double space
                pendingSpaceIndex = cursorIndex - lineStart;

                // When spaceTyped is false, the space char before the cursor is removed, and the
                // zone index moves back one to cover its place.
                if (!spaceTyped) {
                    deleteSpaceAt(cursorIndex - lineStart - 1);
                    // Move insertion before the removed space
                    pendingSpaceIndex -= 1;
                }

                // A further spacing char before the index pulls the zone back once more, so it
                // opens ahead of that space.
                Char cBefore = charBefore(pendingSpaceIndex);
                if (cBefore != null && cBefore.isSpacing())
                    pendingSpaceIndex--;

                openingMethod = InsertionZoneOpeningMethod.DOUBLE_SPACE;
            }
        }
    }

    @Override
    public boolean showInputMethodPicker() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
        return true;
    }

    @Override
    public void onLanguageButton() {
        // While loading, only a toast and a pending flag result; no dialog is shown.
        if (isBusy()) {
            // Wait
            settingsPending = true;
            Toast.makeText(context, context.getResources().getString(R.string.vo_tp_wait_msg), Toast.LENGTH_LONG).show();
        } else if (languageManager != null) {
            // Show dialog
            WindowUtils.showDialog(rootView.getApplicationWindowToken(), languageManager.createLanguageDialog(), true);
            settingsPending = false;
        }
    }

    @Override
    public void onCandidateChosen(String candidate) {
        if ((candidates != null) && (textWidget != null) && candidates.contains(candidate)) {
            pendingCandidate = "";

            // Acts only on a candidate from the current list. The pending cursor is consumed by
            // the next onRecognitionResult. It stays where it was if that lies inside the replaced
            // range and the candidate is long enough to reach it; otherwise it goes to the end of
            // the candidate.
            cursorMoving = false;
            selectionActive = false;

            // Check if the final cursor index can be restored
            boolean restore = cursorIndex >= candidateStart && cursorIndex < candidateEnd && candidate.length() >= cursorIndex - candidateStart;

            // Compute cursor index to be restored
            pendingCursor = ((restore) ? cursorIndex : (candidateStart + candidate.length())) + lineStart;

            // Replace range in TW
            textWidget.replaceRange(candidateStart, candidateEnd, candidate);

            dataTrackingListener.onCandidateUsed();
        }
    }

    @Override
    public void onKeyboardClosed() {
        resetCursorHandle();
        // With the cursor at the end of the recognized text, insertion reopens there.
        if (cursorIndex == text.length()) {
            applyInsertionMode(cursorIndex);
        }
        refreshSettings();
    }

    @Override
    public void initializeInsertionZone() {
        // The closing method is reset to its default before a zone is used.
        closingMethod = InsertionZoneClosingMethod.WITHOUT_TOP_HANDLE;
    }

    @Override
    public InsertionZoneOpeningMethod getOpenningInsertionZoneMethod() {
        return openingMethod;
    }

    @Override
    public InsertionZoneClosingMethod getClosingInsertionZoneMethod() {
        return closingMethod;
    }
}
