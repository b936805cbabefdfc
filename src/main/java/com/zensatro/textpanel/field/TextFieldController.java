package com.zensatro.textpanel.field;

import android.view.inputmethod.EditorInfo;

import com.zensatro.textpanel.controller.CandidateSelectionHandler;
import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.language.InputModeUtil;
import com.zensatro.textpanel.util.EditableText;

/**
 * Controls an editable text field from a pure text point of view (no display).
 */
public class TextFieldController {
    /**
     * Tag kept for log output under this class name.
     */
    private static final String TAG = TextFieldController.class.getSimpleName();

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
    /** Writing session **/
    private CandidateSelectionHandler writingSession;

    /** Field ID (to track when focus field changes) **/
    private int fieldId;
    /** Field package (to track when focus field changes) **/
    private String fieldPackage;
    /** Full text cache **/
    private String text = null;
    /** Cached line text content **/
    private EditableText lineText = new EditableText();
    /** Current cursor position (index in {@link #text} character cache) **/
    private int cursorPos = 0;
    /** Current line start position (index in {@link #text} character cache) **/
    private int lineStart = -1;
    /** Current line end position (index in {@link #text} character cache) **/
    private int lineEnd = -1;
    /** True when current field is in password field **/
    private boolean passwordMode = false;
    /** True when a text selection is about to occur **/
    private boolean selectionPending = false;

    /**
     * Constructor.
     * 
     * @param stylusDelegate the stylus UI delegate
     * @param widgetDelegate the widget manager
     * @param dataTrackingListener the data tracking listener
     * @param writingSession the writing session
     */
    public TextFieldController(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate,
            DataTrackingListener dataTrackingListener, CandidateSelectionHandler writingSession) {
        // The delegates given here are used without null checks, so they must be non-null until
        // release().
        this.stylusDelegate = stylusDelegate;
        this.widgetDelegate = widgetDelegate;
        this.dataTrackingListener = dataTrackingListener;
        this.writingSession = writingSession;
        // Starts with no field recorded, so the first text field entered is always treated as a
        // new field.
        resetField();
    }

    /**
     * Release all resources acquired by this controller.
     */
    public void release() {
        stylusDelegate = null;
        widgetDelegate = null;
        dataTrackingListener = null;
        editionModeDelegate = null;
        writingSession = null;
    }

    /**
     * Set the cursor position change listener.
     * 
     * @param listener the cursor listener
     */
    public void setCursorListener(CursorListener listener) {
        cursorListener = listener;
    }

    /**
     * Notify a change of cursor position.
     * 
     * @param cursorOffset the cursor position relative to text start
     */
    public void notifyCursorMoved(int cursorOffset) {
        if (cursorListener != null) {
            cursorListener.onCursorMoved(cursorOffset);
        }
    }

    /**
     * Set the edition mode delegate
     * @param delegate the delegate that allows to manage the edition mode
     */
    public void setEditionModeStateDelegate(EditionModeStateDelegate delegate) {
        editionModeDelegate = delegate;
    }

    /**
     * Get the current cursor position relative to full text start.
     * 
     * @return cursor position
     */
    public int getCursorPosition() {
        return cursorPos;
    }

    /**
     * Get the current cursor position relative to current line start.
     * 
     * @return column cursor position
     */
    public int getCursorColumn() {
        // Only meaningful after moveCursor has run. Until then lineStart is still -1 and the
        // result is cursorPos + 1.
        return cursorPos - lineStart;
    }

    /**
     * Gets a value indicating if a selection is pending.
     * 
     * @return true if a selection is pending
     */
    public boolean isSelectionPending() {
        return selectionPending;
    }

    /**
     * Acknowledge a pending selection.
     */
    public void clearSelectionPending() {
        selectionPending = false;
    }

    /**
     * @return true when text is null or length is 0.
     */
    public boolean isTextEmpty() {
        return (text == null) || (text.length() == 0);
    }

    /**
     * @return cached line text
     */
    public String getLineText() {
        return lineText.getValue();
    }

    /**
     * @return true when line text is ready
     */
    public boolean isLineReady() {
        return lineText.hasValue();
    }

    /**
     * @return true when line is empty
     */
    public boolean isLineEmpty() {
        return (lineText == null) || (!lineText.hasValue()) || lineText.equalsValue("");
    }

    /**
     * @return line length
     */
    public int getLineLength() {
        return isLineEmpty() ? 0 : lineText.length();
    }

    /**
     * @return the line start index
     */
    public int getLineStart() {
        return lineStart;
    }

    /**
     * Update text control state, and propagate changes.
     * 
     * @param text the text
     * @param cursorPosition the cursor position relative to text start
     * @param forceReset true to force reset the writing zone
     */
    public void updateText(String text, int cursorPosition, boolean forceReset) {
        // Determine if the text has changed
        final boolean textHasChanged = forceReset || (this.text == null) || !this.text.equals(text);
        // The candidate view is cleared only when the text really changed or a reset is forced. A
        // plain cursor move keeps the candidates.
        if (writingSession != null && textHasChanged) {
            writingSession.clearCandidateView();
        }
        // Apply text and cursor
        applyText(text, cursorPosition, textHasChanged);
        // Notify new (internal) mode
        notifyInitText(cursorPos - lineStart);
        // Signal editable text change
        stylusDelegate.setIsUserEnteredNewText(true);
    }

    /**
     * Propagate initialization
     */
    private void notifyInitText(int cursorColumn) {
        // Edition mode is re-initialised when the line is empty, or when the user is neither
        // dragging a cursor nor scrolling. An update on a non-empty line during a drag or scroll
        // is not propagated. Nothing happens until an edition mode delegate is set.
        if (((lineText == null) || lineText.equalsValue("") || (!stylusDelegate.isCursorOnDrag() && !stylusDelegate
                .isUserScrolling()))
                && (editionModeDelegate != null)) {
            editionModeDelegate.handleInitText(cursorColumn);
        }
    }

    /**
     * Apply text and cursor
     * 
     * @param text the text
     * @param cursorPosition the cursor position
     * @param textHasChanged true to reset the writing zone
     */
    private void applyText(String text, int cursorPosition, boolean textHasChanged) {
        // Hold text cache
        if (text != null) {
            // A null text is cached as "" so that later length, indexOf and substring calls never
            // see null.
            this.text = text;
        } else {
            this.text = "";
        }
        // Move cursor
        moveCursor(cursorPosition);
        // Reset user flags
        stylusDelegate.resetUserTapped();
        stylusDelegate.setIsGesture(false);
        stylusDelegate.resetUpdatingCacheFieldLine();

        // The writing session and widget text are rebuilt only on a text change. The widget
        // receives just the current line, not the full text.
        if (textHasChanged) {
            stylusDelegate.prepareNewWritingSession();
            widgetDelegate.setWidgetText(lineText.getValue(), stylusDelegate.isMaskedBoxMode());
        }

        // Forward cursor position to widget
        if (widgetDelegate.getCursorIndex() != getCursorColumn()) {
            widgetDelegate.setWidgetCursorIndex(getCursorColumn());
        }
        // Refresh cached mask boxes
        if (stylusDelegate.isMaskedBoxMode()) {
            // Mask boxes are refreshed for the single character before the cursor. For example,
            // cursor 5 gives range 4..4, and cursor 0 gives 0..0.
            final int startIndex = getCursorColumn() != 0 ? getCursorColumn() - 1 : 0;
            final int endIndex = startIndex;
            stylusDelegate.updateBoxesMasks(startIndex, endIndex);
        }
        widgetDelegate.scrollTo(getCursorColumn());
    }

    /**
     * Move the cursor to the given position and update the cached line.
     * 
     * @param cursorPosition the cursor position relative to full text start
     */
    public void moveCursor(int cursorPosition) {
        // Order matters: the line start and end are both computed from the clamped cursorPos, so
        // clamping must run first. The text cache must be non-null here.
        clampCursor(cursorPosition);
        computeLineStart();
        computeLineEnd();
        // The cached line excludes its newline. For example, text "ab\ncd" with cursor 4 gives
        // lineStart 3, lineEnd 5 and line "cd".
        lineText.setValue(text.substring(lineStart, lineEnd));
    }

    /**
     * Compute line end position relative to text starting at cursor position.
     */
    private void computeLineEnd() {
        // The search starts at the cursor, so a newline exactly at the cursor ends the line there.
        lineEnd = text.indexOf('\n', cursorPos);
        if (lineEnd == -1) {
            lineEnd = text.length();
        }
    }

    /**
     * Compute line start position relative to text starting at cursor position.
     */
    private void computeLineStart() {
        // Only text before the cursor is searched, and the +1 skips the newline itself. For
        // example, "ab\ncd" with cursor 3 finds '\n' at 2, so lineStart is 3.
        lineStart = text.substring(0, cursorPos).lastIndexOf('\n');
        if (lineStart == -1) {
            lineStart = 0;
        } else {
            lineStart += 1;
        }
    }

    /**
     * Move cursor position
     * 
     * @param position the new cursor position
     */
    private void clampCursor(int position) {
        // Keeps the cursor within [0, text.length()]; the cursor may sit just past the last
        // character.
        if (position < 0) {
            cursorPos = 0;
        } else {
            int length = text.length();
            if (position > length) {
                cursorPos = length;
            } else {
                cursorPos = position;
            }
        }
    }

    /**
     * Exit editable text area.
     * 
     * @param endSession true to also end Data Tracking session
     */
    public void exitField(boolean endSession) {
        // Does nothing when no field is recorded, so repeated exits send no duplicate tracking
        // events.
        if (!hasNoField()) {
            // The password exit is reported before the generic exit. The flag is cleared so it is
            // reported only once per field.
            if (passwordMode) {
                dataTrackingListener.onPasswordFieldExit(endSession);
                passwordMode = false;
            }
            dataTrackingListener.onTextFieldExiting();
            // Clearing the id and package makes a later enterField on the same field count as a
            // new entry.
            resetField();
        }
    }

    /**
     * Enter field.
     * 
     * @param attribute the editor info for current field.
     */
    public final void enterField(final EditorInfo attribute) {
        // Non-text input types are ignored and keep the current field. Re-entering the field
        // already recorded (same id and package) does nothing.
        if (InputModeUtil.isTextInputType(attribute) && !isSameField(attribute)) {
            // The previous field is closed before the new one is tracked; false keeps the data
            // tracking session open.
            exitField(false);
            stylusDelegate.handleDataTrackingOnInputFieldEnter();
            recordField(attribute);
        }
    }

    /**
     * True if same field.
     * 
     * @param attribute the editor info for current field.
     * @return true if same field (id and package)
     */
    private boolean isSameField(final EditorInfo attribute) {
        // With no field recorded (package null) nothing counts as the same field.
        return fieldPackage != null && (fieldId == attribute.fieldId && fieldPackage.equals(attribute.packageName));
    }

    /**
     * Record field.
     * 
     * @param attribute the editor info for current field.
     */
    private void recordField(final EditorInfo attribute) {
        fieldId = attribute.fieldId;
        fieldPackage = attribute.packageName;
        // Password mode is decided once at entry and read back in exitField.
        passwordMode = InputModeUtil.getInputMode(attribute) == InputMode.PASSWORD;
    }

    /**
     * Reset field.
     */
    private void resetField() {
        fieldPackage = null;
        // Only the null package marks "no field" for hasNoField; -1 is just a placeholder id.
        fieldId = -1;
        passwordMode = false;
    }

    /**
     * True if no field.
     * 
     * @return true if no field
     */
    private boolean hasNoField() {
        return fieldPackage == null;
    }

    /**
     * Update text control state silently, and do not notify observers.
     * 
     * @param text the text
     * @param cursorPos the cursor position (relative to full text)
     */
    public void setTextSilently(String text, int cursorPos) {
        // No candidate view, widget, stylus-session or edition-mode notification happens here. The
        // text must be non-null, because moveCursor reads its length.
        this.text = text;
        stylusDelegate.resetUpdatingCacheFieldLine();
        moveCursor(cursorPos);
    }

    /**
     * Notify selection change.
     * 
     * @param selStart the start of the selection
     * @param selEnd the end of the selection
     * @param candStart the start of an active composition
     * @param candEnd the end of an active composition
     * @param selPending true to indicate that selection will occur soon
     */
    public void onSelectionChanged(int selStart, int selEnd, int candStart, int candEnd, boolean selPending) {
        // Selections beyond the cached text are ignored. A negative selStart is clamped to 0 by
        // moveCursor.
        if ((text != null) && (selStart <= text.length()) && (selEnd <= text.length())) {
            // Save line boundaries
            int oldLineStart = lineStart;
            // The old bounds are kept to detect whether the cursor moved onto another line.
            int oldLineEnd = lineEnd;
            // Just need to re-compute start/end for current line
            moveCursor(selStart);

            // The widget is reloaded only when the cursor lands on a different line. The edition
            // mode delegate called just after must already be set, because that call has no null
            // check.
            if ((oldLineStart != lineStart) || (oldLineEnd != lineEnd)) {
                stylusDelegate.prepareNewWritingSession();
                widgetDelegate.setWidgetText(lineText.getValue(), stylusDelegate.isMaskedBoxMode());
            }

            // Set selection pending flag
            selectionPending = selPending;
            // Notify observers of *internal* selection change
            editionModeDelegate.handleFieldSelectionChange(candEnd != -1, cursorPos == candEnd, getCursorColumn());
        }
    }

}
