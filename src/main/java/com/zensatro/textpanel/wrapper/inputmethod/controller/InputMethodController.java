/*
 * Bridges a TextPanelController and the editor field of an Android input method. Panel events such
 * as space, delete, action, cursor moves and text updates become commands sent through an
 * InputController, and editor selection updates flow back in through onSelectionUpdated. A local
 * copy of the composing text, mComposing, is kept next to an IMSelectionController that tracks the
 * cursor and the composing range. Text edits from the panel rewrite mComposing and then send a
 * TextCommand built from it. A DelayedEventScheduler times follow-up work and calls back into
 * onTick, onShortDelay, onLongDelay, onContext and onFlag, while piping loads the words around the
 * cursor from the field into mComposing.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller;

import com.zensatro.stylus.core.Char;
import com.zensatro.stylus.core.VoString;
import com.zensatro.textpanel.TextPanelController;
import com.zensatro.textpanel.delegates.ActionBtListener;
import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.DeleteBtListener;
import com.zensatro.textpanel.delegates.PipingListener;
import com.zensatro.textpanel.delegates.SpaceBtListener;
import com.zensatro.textpanel.delegates.TextSelectionListener;
import com.zensatro.textpanel.delegates.TextUpdateListener;
import com.zensatro.textpanel.delegates.WritingSessionListener;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.util.EditableText;
import com.zensatro.textpanel.util.Interval;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.InputController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.TextCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.DeleteCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.SpaceCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.SetSelectionCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.EnterCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.FinishComposingCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.SetComposingRegionCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.CursorContext;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.DefaultPipingOptions;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.PipingOptions;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.PipingProcessor;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.ReferencePipingOptions;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.IMSelectionController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionDispatcher;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;
import com.zensatro.textpanel.wrapper.inputmethod.controller.limit.TextLimit;
import com.zensatro.textpanel.wrapper.inputmethod.controller.timing.DelayedEventScheduler;
import com.zensatro.textpanel.wrapper.inputmethod.controller.timing.TextContext;

/**
 * Connects a {@link TextPanelController} to the input method's target field.
 */
public class InputMethodController
        implements ActionBtListener,
                   CursorListener,
                   DeleteBtListener,
                   PipingListener,
                   SpaceBtListener,
                   TextSelectionListener,
                   TextUpdateListener,
                   WritingSessionListener,
                   InputController.Listener,
                   DelayedEventScheduler.Listener,
                   SelectionDispatcher.SelectionCallbacks {

    private static final String TAG = InputMethodController.class.getSimpleName();

    /** The {@link TextPanelController} associated with this object. */
    private TextPanelController mTextPanel = null;

    /**
     * Owns the connection to the editor; every command and every read of the field made by this
     * class goes through it.
     */
    private InputController mInputController;

    /**
     * Package-visible so SelectionEndQuery can refresh and read it when the field returns no
     * extracted text.
     */
    IMSelectionController mSelection;

    /**
     * Drives the delayed callbacks: the constructor starts a long delay, and each selection update
     * replaces it with a tick.
     */
    private DelayedEventScheduler mComposingController;

    /** Set when the action button was clicked; cleared when the gesture is reset. */
    private boolean mActionPending = false;

    /** The internal composing String. */
    private final EditableText mComposing = new EditableText();

    /**
     * Last range reported by onInputRangeSelected, -1 until then; notifySelectionChange hands it
     * to the panel.
     */
    private int mNewSelectionStart = -1;
    private int mNewSelectionEnd   = -1;

    /**
     * True between onInputStartingSession and onInputEndingSession; isComposingEmpty and
     * isComposingValid report false while it is set. The second flag is set by onInputUpdateText
     * and decides at session end whether a word is selected as the new composing range.
     */
    private boolean mIsHandlingInputSession = false;
    private boolean mTextChangedDuringInputSession = false;

    /**
     * Indicates whether the selection is read back from the connection before edits.
     */
    private final boolean mEnablePiping;

    /**
     * Assigned only in the constructor.
     */
    private boolean mSelectionChangeDisabled = false;

    /** Whether the last reported selection matched the one known by the input controller. */
    private boolean mSelectionMatches;

    /** Set after a deletion whose preceding character is not a newline. */
    private boolean mForceCommitRangeSelection = false;

    /**
     * Constructor.
     *
     * @param textPanelController The {@link TextPanelController} to associate with this IME connection.
     * @param service The input method service.
     * @param enablePiping Indicates whether the selection is read back from the connection before edits.
     */
    public InputMethodController(TextPanelController textPanelController, IAndroidInputMethodService service,
                                 boolean enablePiping, boolean allowPiping)
    {
        // The InputController gets this object as its listener, so its callbacks can arrive from
        // this point on.
        mInputController = new InputController(service, this);
        mTextPanel = textPanelController;
        mSelection = new IMSelectionController();
        mComposingController = new DelayedEventScheduler(this);

        // The panel starts empty, matching the empty mComposing.
        mTextPanel.clear();

        mEnablePiping = enablePiping;

        // isSelectionChanged reports this flag, and applyPiping returns at once while it is set,
        // so piping runs only when allowPiping is true.
        mSelectionChangeDisabled = !allowPiping;

        // When this first long delay ends, onLongDelay syncs the selection from the field's
        // extracted text.
        mComposingController.scheduleLongDelay();
    }

    /**
     * True when the tracked composing span is longer than the local buffer, for example a span of
     * 5 against a buffer of 3 characters.
     */
    protected boolean isComposingOverflow() {
        return mSelection.getComposingLength() > mComposing.length();
    }

    /**
     * Falls back to the cached selection end when the field returns no extracted text.
     */
    private int getSelectionEnd() {
        return mInputController.withConnection(new SelectionEndQuery(this));
    }

    /**
     * Makes the words around the cursor the composing text and region. Example: if the processor
     * yields 'hel' before and 'lo' after with the field cursor at 30, the buffer becomes 'hello',
     * composingLocation is 30 - 3 + 0 = 27, the local cursor is 3, and the region is 27 to 32.
     */
    private void applyPiping(PipingOptions options) {
        if (isSelectionChanged()) {
            return;
        }

        // COMPOSE THE NEW TEXT
        // =========================
        PipingProcessor processor = createPipingProcessor();

        String textBeforeCursor = processor.pipeTextBeforeCursor();
        String textAfterCursor = processor.pipeTextAfterCursor();

        String prevTextBuffer = mComposing.getValue();

        setTextBuffer(textBeforeCursor + textAfterCursor);

        // Only ReferencePipingOptions shift the composing location and cursor; any other options
        // leave the shift at 0.
        int lengthDifference = (options instanceof ReferencePipingOptions)
                             ? ((ReferencePipingOptions) options).lengthDifference(mComposing.getValue())
                             : 0;

        int composingLocation = getSelectionEnd() - textBeforeCursor.length() + lengthDifference;
        mSelection.updateComposingRange(composingLocation, mComposing.length());
        mSelection.setCursorPosition(textBeforeCursor.length() + lengthDifference);

        // verify whether the mComposing has really changed
        boolean contextChanged = options.spaceSeparated
                              || prevTextBuffer == null
                              || !mComposing.equalsValue(prevTextBuffer);

        mInputController.executeWithoutBatch(new SetComposingRegionCommand(
                mSelection.getComposingLocation(),
                mSelection.getComposingLocation() + mSelection.getComposingLength()));
        mInputController.updateSelection(mSelection.getSelectionValues(),
                mSelection.getComposingLocation(), mSelection.getComposingLocation() + mSelection.getComposingLength());
        // The posted flag later reaches onFlag, which shows mComposing in the panel or clears the
        // panel when the buffer is empty.
        mComposingController.postFlag(contextChanged);
    }

    /**
     * Reads up to 200 characters before and 400 after the cursor, and gives them to a processor
     * limited to 20 side items.
     */
    private PipingProcessor createPipingProcessor() {
        CursorContext context = mInputController.withConnection(new PipingContextQuery(this));
        PipingProcessor processor = new PipingProcessor();
        processor.setMaxNbSideItems(20);
        processor.setParameters(context);
        return processor;
    }

    /**
     * Called for editor selection changes and by SelectionSyncQuery with values read from the
     * field. mSelectionMatches records whether the InputController already knew this selection,
     * and only an unknown one is passed on. The pending long delay is replaced by a tick, so
     * onTick decides next whether the gesture is over.
     */
    public void onSelectionUpdated(
            int oldSelectionStart, int oldSelectionEnd,
            int newSelectionStart, int newSelectionEnd,
            int composingSpanStart, int composingSpanEnd) {

        mSelection.updateSelection(newSelectionStart, newSelectionEnd, composingSpanStart, composingSpanEnd);
        mSelection.updateCacheValues();
        mSelectionMatches = mInputController.matchesSelection(mSelection.getSelectionValues());

        if (!mSelectionMatches) {
            mInputController.updateSelection(mSelection.getSelectionValues(), composingSpanStart, composingSpanEnd);
        }

        mComposingController.cancelLongDelay();
        mComposingController.scheduleTick();
    }

    /**
     * The dispatcher queries the is* predicates while mActionPending and
     * mForceCommitRangeSelection still hold their values, so both are cleared only after dispatch.
     */
    private void resetGesture() {
        new SelectionDispatcher(this).dispatch();

        mActionPending = false;
        mForceCommitRangeSelection = false;
    }

    @Override
    public boolean isSelectionChanged() {
        return mSelectionChangeDisabled;
    }

    @Override
    public boolean isComposingChanged() {
        return mForceCommitRangeSelection;
    }

    @Override
    public boolean isCursorMoved() {
        return mSelection.getSelectionValues().isSelectionEndValid()
            && !mSelection.getSelectionValues().isSelectionStartValid();
    }

    /**
     * Same test as isComposingStarted, but always false during an input session.
     */
    @Override
    public boolean isComposingEmpty() {
        return mSelection.getSelectionValues().isSelectionStartOutsideComposing() && !mIsHandlingInputSession;
    }

    @Override
    public boolean isComposingStarted() {
        return mSelection.getSelectionValues().isSelectionStartOutsideComposing();
    }

    /**
     * A pending action button click also makes this true until the next gesture reset.
     */
    @Override
    public boolean isSelectionEmpty() {
        return mSelection.getSelectionValues().hasNoComposing() || mActionPending;
    }

    /**
     * An overflowing composing span counts only outside an input session.
     */
    @Override
    public boolean isComposingValid() {
        return isComposingOverflow() && !mIsHandlingInputSession;
    }

    /**
     * The panel is cleared before applyPiping runs; when applyPiping returns early, the panel
     * stays empty.
     */
    @Override
    public void triggerPiping() {
        if (mTextPanel != null) {
            mTextPanel.setTargetTextAt("", 0);
        }
        applyPiping(new DefaultPipingOptions(false));
    }

    /**
     * Resets composing only when there is something to reset: a known composing location or a
     * non-empty buffer.
     */
    @Override
    public void onSelectionSettled() {
        if (mSelection.getComposingLocation() != -1 || mComposing.length() > 0)
            onCursorUpdated();
    }

    /**
     * Passes ok = true only when enabled is set and the last reported selection did not match the
     * InputController's own. Example: enabled with mSelectionMatches false gives ok = true, and
     * enabled with a match gives false.
     */
    @Override
    public void setPipingEnabled(boolean enabled) {
        mSelection.updateCacheValues();
        boolean pipingDisabled = !enabled || mSelectionMatches;
        notifySelectionChange(!pipingDisabled);
    }

    @Override
    public void onComposingCleared() {
        onCursorUpdated();
    }

    /**
     * Empties the panel's target text, then ends composing in the editor through resetComposing.
     */
    @Override
    public void onCursorUpdated() {
        if (mTextPanel != null) {
            mTextPanel.setTargetTextAt("", 0);
        }
        resetComposing();
    }

    /**
     * Replaces the range from start to end of the local buffer with text and sends the whole
     * buffer as one TextCommand. It then empties mSelection's composing span and puts the cursor
     * at newCursorPosition. The posted TextContext later makes onContext insert the new buffer
     * into the panel, or clear the panel when the buffer is empty.
     */
    @Override
    public void onInputUpdateText(
            int start, int end, String text,
            int newCursorPosition,
            boolean showComposingText)
    {
        mTextChangedDuringInputSession = true;

        if (mTextPanel == null)
            return;

        if (mEnablePiping) {
            syncSelectionFromConnection();
        }

        String prevTextBuffer = mComposing.getValue();

        boolean isPhoneMode = (mTextPanel.getInputMode() == InputMode.PHONE);

        // First case: end lies within the buffer, so the tail after end is kept; for example
        // 'abcd' with start 1, end 3 and text 'X' gives 'aXd'. Second case: only start lies within
        // the buffer, so text follows the first start characters. Otherwise, text replaces the
        // whole buffer.
        if (mComposing.length() >= end) {
            String inputText = (start > 0 ? mComposing.substring(0, start) : "") + text + mComposing.substringFrom(end);

            setTextBuffer(inputText);
        } else if (start > 0 && start <= mComposing.length()) {
            String inputText = mComposing.substring(0, start) + text;
            setTextBuffer(inputText);
        } else {
            setTextBuffer(text);
        }

        // While mSkipComposingLocation is set, the command is placed at location 0 instead of the
        // tracked composing location.
        mInputController.sendCommand(TextCommand.create(mComposing.getValue(),
                mSkipComposingLocation ? 0 : mSelection.getComposingLocation(),
                        newCursorPosition,
                        isPhoneMode,
                        showComposingText));

        // clear the selection span
        mSelection.emptyComposing();
        mSelection.setCursorPosition(newCursorPosition);

        // generate the context for piping
        mComposingController.postContext(new TextContext(prevTextBuffer, mComposing.getValue()));
    }

    @Override
    public void onInputStartingSession() {
        mIsHandlingInputSession = true;
        mTextChangedDuringInputSession = false;
    }

    /**
     * Only a session that changed text selects a word around the cursor as the composing range; a
     * garbage collection is then requested from the runtime.
     */
    @Override
    public void onInputEndingSession() {
        mIsHandlingInputSession = false;

        if (mTextChangedDuringInputSession) {
            commitRangeSelection();
            Runtime.getRuntime().gc();
        }
    }

    @Override
    public void onInputRangeSelected(int selectionStart, int selectionEnd) {
        // store the current selection range
        mNewSelectionStart = selectionStart;
        mNewSelectionEnd   = selectionEnd;
    }

    /**
     * Does nothing while the cursor is at 0. Otherwise it clamps the cursor to the buffer length
     * and asks TextLimit for an offset; a positive offset marks the start of the word that becomes
     * the composing range.
     */
    private void commitRangeSelection() {
        if (mSelection.getCursorPosition() != 0) {

            // makes sure that the cursor position isn't larger than the text
            if (mSelection.getCursorPosition() > mComposing.length()) {
                mSelection.setCursorPosition(mComposing.length());
            }

            int offset = TextLimit.measureLimit(mComposing.getValue(), mSelection.getCursorPosition());
            boolean found = offset > 0;

            if (found && mTextPanel != null) {
                Interval range = selectWordAt(offset);
                mSelection.updateComposingRange(range.getStart(), range.getLength());
            }
        }
    }

    /**
     * Keeps the buffer from pos to its end as the new composing text. Example: buffer 'foo bar' at
     * composing location 10 with pos 4 gives the suffix 'bar' and a range starting at 14 with
     * length 3. Pending commands are flushed before the new region is set.
     */
    private Interval selectWordAt(int pos) {
        String suffix = mComposing.substringFrom(pos);
        Interval range = new Interval(mSelection.getComposingLocation() + pos, suffix.length());

        onRelease();
        mInputController.executeWithoutBatch(new SetComposingRegionCommand(range.getStart(), range.getEnd()));

        // generate the context for piping
        String prevComposing = mComposing.getValue();
        setTextBuffer(suffix);
        mComposingController.postContext(new TextContext(prevComposing, mComposing.getValue()));

        return range;
    }

    /**
     * Position is relative to the composing text, and the call is ignored while the composing
     * length is -1. Moving to the current position only re-syncs the panel; any other position
     * moves the editor cursor to location plus position, for example 20 + 3 = 23.
     */
    @Override
    public void onCursorMoved(int position) {
        if (mTextPanel == null)
            return;

        if (mSelection.getComposingLength() != -1) {
            int target = mSelection.getComposingLocation() + position;
            if (position == mSelection.getCursorPosition())
                notifySelectionChange(false);
            else
                mInputController.executeWithoutBatch(new SetSelectionCommand(target));
            mSelection.setCursorPosition(position);
        }
    }

    /**
     * Inserts a space as a zero-length replacement at the cursor, moves the cursor past it, then
     * flushes.
     */
    @Override
    public void onSpaceBtClicked() {
        syncSelectionBeforeEdit();
        int position = mSelection.getCursorPosition();
        this.onInputUpdateText(position, position, " ", position + 1, false);
        this.onRelease();
    }

    /**
     * Resets the composing state and performs the editor action.
     */
    @Override
    public void onActionBtClicked() {
        mActionPending = true;

        // Drops any queued context so it cannot refill the panel after the reset below.
        mComposingController.cancelContext();
        this.resetComposing();
        this.onCursorUpdated();

        mInputController.executeWithoutBatch(new EnterCommand());
    }

    /**
     * Flushes queued commands first so the selection and text read next reflect them. prevC1 and
     * prevC2 are the last and second-to-last characters before the cursor; for 'ab\nc' they are
     * 'c' and '\n'.
     */
    @Override
    public void onDeleteBtClicked(boolean removeWord) {
        mInputController.flush();

        if (mEnablePiping) {
            syncSelectionFromConnection();
        } else {
            syncSelectionBeforeEdit();
        }

        CharSequence prevC2 = "";
        CharSequence prevC1 = "";
        CursorContext context = mInputController.withConnection(new ContextQuery(this));

        CharSequence nextC1 = context.charAfter;
        CharSequence prevInputs = context.textBefore;

        if (nextC1 == null)
            nextC1 = "";
        if (prevInputs == null)
            prevInputs = "";

        int prevLen = prevInputs.length();
        if (prevLen >= 2) {
            prevC2 = prevInputs.subSequence(prevLen - 2, prevLen - 1);
        }
        if (prevLen  > 1) {
            prevC1 = prevInputs.subSequence(prevLen - 1, prevLen);
        }

        // Also true when fewer than two characters precede the cursor, because prevC2 is then
        // empty; isComposingChanged reports it until the next reset.
        mForceCommitRangeSelection = !((String) prevC2).endsWith("\n");

        boolean filledTextfield = mEnablePiping && getSelectionEnd() > 0 && mComposing.length() > 0;

        // When piping filled mComposing from a field that has text, or the cursor sits inside
        // valid composing text, the local buffer is edited. Otherwise the editor's own text is
        // deleted.
        if (!(filledTextfield || mSelection.getCursorPosition() != 0 && (!mSelection.isNotValidComposing()))) {
            deleteWithNewline(removeWord, prevInputs, prevC2, prevC1, nextC1);
        } else {
            deleteBeforeCursor(removeWord, prevC1, prevInputs);
        }

        this.onRelease();
    }

    /**
     * Reads the InputController's selection only after recent input; otherwise it keeps the
     * tracked selection and refreshes its cached values.
     */
    private void syncSelectionBeforeEdit() {
        if (mInputController.wasRecentInput()) {
            syncSelectionFromConnection();
        } else {
            // just keep mSelection.
            mSelection.updateCacheValues();
        }
    }

    /**
     * Copies the InputController's selection, composing span included, into mSelection.
     */
    private void syncSelectionFromConnection() {
        SelectionState cachedSelection = mInputController.getSelection();
        mSelection.updateSelection(cachedSelection.getSelectionStart(), cachedSelection.getSelectionEnd(),
                                   cachedSelection.getComposingStart(), cachedSelection.getComposingEnd());
        mSelection.updateCacheValues();
    }

    /**
     * Removes a whole word when removeWord is set and the previous character is not CJ; otherwise
     * it removes one code point before the cursor, clamped to the buffer length.
     */
    private void deleteBeforeCursor(boolean removeWord, CharSequence prevC1, CharSequence prevInputs) {
        if (mSelection.getCursorPosition() > mComposing.length())
            mSelection.setCursorPosition(mComposing.length());

        if (removeWord && prevInputs.length() > 0 && prevC1.length() > 0 &&
            !new VoString(prevC1.toString()).at(0).isCJCharacter()) {
            deleteWord(prevInputs);
        } else {
            // step back over one code point
            int pos = mSelection.getCursorPosition() - 1;
            // Walks back until the range up to the cursor holds two code points, then deletes from
            // one past that point. For 'ab' with the cursor at 2, pos 1 counts 1 and pos 0 counts
            // 2, so the range 1 to 2 is removed. A surrogate pair counts as one code point and is
            // removed whole.
            while (pos >= 0 && mComposing.getValue().codePointCount(pos, mSelection.getCursorPosition()) <= 1) {
                pos--;
            }
            onInputUpdateText(pos + 1, mSelection.getCursorPosition(), "", pos + 1, true);
        }
    }

    /**
     * After the editor deletion, a space is sent when the deleted character was a newline between
     * two non-space characters that isWordBoundary separates. For example, with removeWord false,
     * 'foo\nbar' with the cursor after the newline becomes 'foo bar'.
     */
    private void deleteWithNewline(boolean removeWord, CharSequence prevInputs, CharSequence prevC2, CharSequence prevC1,
                                   CharSequence nextC1) {
        // there's no composing text to delete - just the app text
        deleteWordOrChar(removeWord, prevInputs, prevC1);
        if (prevC1.equals("\n") &&
            prevC2.length() > 0 && !Character.isWhitespace(prevC2.charAt(0)) &&
            nextC1.length() >  0 && !Character.isWhitespace(nextC1.charAt(0))
            && isWordBoundary(new VoString(prevC2.toString()).at(0), new VoString(nextC1.toString()).at(0))) {

            mInputController.sendCommand(new SpaceCommand());
        }
    }

    /**
     * Deletes in the editor without touching mComposing: a word when removeWord is set and the
     * previous character is not CJ, otherwise one DeleteCommand.
     */
    private void deleteWordOrChar(boolean removeWord,
            CharSequence prevInputs, CharSequence prevC1) {
        if (removeWord && prevInputs.length() > 0 && prevC1.length() > 0 &&
            !new VoString(prevC1.toString()).at(0).isCJCharacter()) {
            deleteWord(prevInputs);
        } else {
            mInputController.sendCommand(new DeleteCommand());
        }
    }

    /** Neither character nor both digits in a space-separated language count as CJ or digit pairs. */
    private boolean isWordBoundary(Char ch, Char nextCh) {
        // Examples: 'a' and 'b' give true, and two CJ characters give false. '1' and '2' give true
        // only in a space-separated language.
        return !( (ch.isCJCharacter() || ch.isDigit()) &&
                  (nextCh.isCJCharacter() || nextCh.isDigit())
                  && !(mTextPanel != null && mTextPanel.isSpaceSeparatedLanguage() && ch.isDigit() && nextCh.isDigit()) );
    }

    /**
     * Removes the last word before the cursor.
     */
    private void deleteWord(CharSequence prevInputs) {
        String delimiter = " ";
        String input = prevInputs.toString();

        boolean endsWithSpace = input.substring(input.length()-1).equals(delimiter);

        if (endsWithSpace) {
            input = input.substring(0, input.length()-1);
        }

        // Example: 'hello wor' gives spaceLoc 5 and no CJ index, so deleteLength is 9 - 5 - 1 = 3,
        // the length of 'wor'. With a trailing space, 'hello wor ' ignores the space for the
        // search but counts it: 10 - 5 - 1 = 4.
        int spaceLoc = input.lastIndexOf(delimiter);
        int cjkLoc = findLastCJIndex(input);

        // The later of the last CJ character and the last space bounds the word.
        int maxLoc = Math.max(cjkLoc, spaceLoc);

        int deleteLength;
        if (prevInputs.length() > -1) {
            deleteLength = prevInputs.length()-maxLoc-1;
        } else
            deleteLength = prevInputs.length();

        int pos = mSelection.getCursorPosition() - deleteLength;

        // there's no composing text to delete - just the app text
        if (mSelection.getCursorPosition() == 0) {
            mInputController.sendCommand(new DeleteCommand(deleteLength));
        } else {
            // In the local buffer, a trailing space moves the start one further back, and pos is
            // kept at 0 or more before the range is removed.
            if (endsWithSpace)
                --pos;
            if (pos < 0) {
                pos = 0;
            }
            onInputUpdateText(pos, mSelection.getCursorPosition(), "", pos, true);
            setTextBuffer((pos > 0 ? mComposing.substring(0, pos) : "") +
                    mComposing.substringFrom(mSelection.getCursorPosition()));
        }

    }

    /**
     *
     * @param str The {@link String} to search.
     * @return The index of the last CJK character in str, or -1 if there is no CJK character in it.
     */
    private int findLastCJIndex(String str) {
        // Scans backwards from the last index and returns at the first CJ character found.
        for (int arrayLength = str.length()-1; arrayLength >= 0; arrayLength--)
            if (new VoString(str).at(arrayLength).isCJCharacter())
                return arrayLength;
        return -1;
    }

    private void setTextBuffer(String newBufferContent) {
        mComposing.setValue(newBufferContent);
    }

    private void clearComposingText() {
        setTextBuffer("");
    }

    /**
     * With mTextPanel null, isSuspended reports true, and the handlers that check the panel return
     * early.
     */
    public void releaseConnection() {
        mInputController.disconnect();
        mTextPanel = null;
    }

    /**
     * Finishes composing in the editor and flushes that command, then empties mComposing and the
     * cached selection so the next edit starts from a fresh buffer.
     */
    public void resetComposing() {
        mForceCommitRangeSelection = false;
        mInputController.sendCommand(new FinishComposingCommand());
        this.onRelease();
        this.clearComposingText();
        mSelection.resetCachedValues();
    }

    public void onTextPiped(String previousText) {
        // The editor's text changed without input from this controller: the words around the
        // cursor are piped into the panel again.
        if (!mInputController.wasRecentInput()) {
            triggerPiping();
        }
    }

    /**
     * Read by onInputUpdateText, which sends its text at location 0 while this is set.
     */
    private boolean mSkipComposingLocation = false;

    public void setSkipComposingLocation(boolean skip) {
        mSkipComposingLocation = skip;
    }

    /**
     * True once the InputController is disconnected or after releaseConnection clears the panel.
     */
    @Override
    public boolean isSuspended() {
        return !mInputController.isConnected()
                || mTextPanel == null;
    }

    /**
     * Marks the panel as inside a gesture, then resets the gesture.
     */
    @Override
    public void onShortDelay() {
        mTextPanel.setIsGesture(true);
        resetGesture();
    }

    /**
     * Each tick clears the gesture mark and cancels the short delay. If the time since the last
     * batch counts as a long delay, the gesture is reset now; otherwise a short delay is
     * scheduled, and onShortDelay resets it later.
     */
    @Override
    public void onTick() {
        if (mTextPanel != null)
            mTextPanel.setIsGesture(false);
        mComposingController.cancelShortDelay();

        if (mComposingController.isLongDelay(mInputController.timeSinceLastBatch())) {
            resetGesture();
        } else {
            mComposingController.scheduleShortDelay();
        }
    }

    /**
     * A non-empty new buffer is inserted into the panel at the tracked cursor; an empty one clears
     * the panel.
     */
    @Override
    public void onContext(TextContext context) {
        if (context.after.length() != 0) {
            mTextPanel.insertTextAt(context.after, mSelection.getCursorPosition());
        } else {
            clearText();
        }
    }

    /**
     * SelectionSyncQuery feeds the field's selection back through onSelectionUpdated, which
     * schedules the next tick.
     */
    @Override
    public void onLongDelay() {
        mInputController.withConnection(new SelectionSyncQuery(this));
    }

    @Override
    public void onFlag(Object extra) {
        if (mComposing.length() == 0) {
            clearText();
        } else {
            showSelectionAll();
        }
    }

    /**
     * Sends the commands queued in the InputController; edits call this after queuing their
     * commands.
     */
    @Override
    public void onRelease() {
        mInputController.flush();
    }

    /**
     * The target selection is set only when the panel's effective cursor or target-field cursor
     * differs from the tracked cursor. It uses the last range from onInputRangeSelected and passes
     * ok through unchanged.
     */
    private void notifySelectionChange(boolean ok) {

        // Validate the target cursor position.
        if (mTextPanel != null
         && (mTextPanel.getEffectiveCursorIndex() != mSelection.getCursorPosition()
          || mTextPanel.getTargetFieldCursorPosition() != mSelection.getCursorPosition()))
        {
            mTextPanel.setTargetSelection(mSelection.getCursorPosition(), mSelection.getCursorPosition(),
                    mNewSelectionStart, mNewSelectionEnd,
                    ok);
        }
    }

    /**
     * Updates the text displayed in the text panel to reflect the current text buffer
     * of the IME session, with the cursor at the current cursor position.
     */
    private void showSelectionAll() {
        mTextPanel.setTargetTextAt(mComposing.getValue(), mSelection.getCursorPosition());
    }

    private void clearText() {
        mTextPanel.setTargetTextAt("", 0);
    }

    @Override
    public void onTextChanged() {
        // A text change only schedules a release; nothing is sent to the editor here.
        mComposingController.scheduleRelease();
    }
}
