/*
 * Turns each text-change callback from the text widget into an incremental update for the
 * TextUpdateListener. onTextChanged seeds initialText and cachedText from the stylus delegate's
 * line cache. applyTextDiff then diffs the widget's cached value against cachedText, asks
 * IndexStrategySelector for a cursor index, widens the box mask range in masked box mode, and
 * sends the update shifted by the stylus line offset. cachedText then moves to the new value, so
 * each callback sends only what changed since the last sent update. Nothing runs until an
 * edition-mode delegate is set, and release clears it, which makes later callbacks do nothing.
 */
package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.TextUpdateListener;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Interval;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.util.TextDiff;
import com.zensatro.textwidget.TextWidgetListener;

public class TextUpdateHandler implements TextWidgetListener.TextChangedListener {
    private static final String TAG = TextUpdateHandler.class.getSimpleName();

    private StylusDelegate stylusDelegate;
    private WidgetDelegate widgetDelegate;

    /**
     * Set once from the line cache and kept until clearInitialText; the strategies diff against it
     * to find where edits on this line end.
     */
    private String initialText = null;  // Initial text value of the line
    /**
     * Text the last update was computed from; it is replaced by the widget's cached value after
     * every sent diff, so the next diff is relative to it.
     */
    private String cachedText = null;   // Last known state of the recognition text
    private boolean inputFromUser = false;

    private TextUpdateListener textUpdateListener;
    private EditionModeStateDelegate editionModeDelegate;
    /**
     * Union of the removed spans seen in masked box mode across consecutive user-input callbacks;
     * it is cleared after any callback not flagged as user input.
     */
    private Interval changedRange = null;


    //
    // Life cycle
    //
    public TextUpdateHandler(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate) {
        this.stylusDelegate = stylusDelegate;
        this.widgetDelegate = widgetDelegate;
    }

    public void release() {
        this.stylusDelegate = null;
        this.widgetDelegate = null;
        this.textUpdateListener = null;
        this.editionModeDelegate = null;
    }

    public void setTextUpdateListener(TextUpdateListener listener) {
        this.textUpdateListener = listener;
    }

    public void setEditionModeStateDelegate(EditionModeStateDelegate editionModeDelegate) {
        this.editionModeDelegate = editionModeDelegate;
    }

    public void resetInputFlag() {
        this.inputFromUser = false;
    }

    public boolean isInputFromUser() {
        return this.inputFromUser;
    }

    public void clearInitialText() {
        this.initialText = null;
    }

    public void clearCachedText() {
        this.cachedText = null;
    }

    //
    // TextWidgetListener delegation
    //
    @Override
    public void onTextChanged(String fieldText, boolean inputFromUser) {
        Probe.traceTextWidget("onTextChanged(" + fieldText + "," + inputFromUser + ")");
        if (editionModeDelegate != null) {
            // Stored before the rest runs because the isInputFromUser check below reads this
            // field, not the parameter.
            this.inputFromUser = inputFromUser;

            // store the recognition results
            widgetDelegate.setCacheTextValue(fieldText);

            // Until the stylus delegate reports its line cache ready, no caches are seeded and no
            // diff is sent, but the range reset, candidate reset and ink capture below still run.
            if (hasFieldTextCache()) {
                initCaches();

                disablePunctuationIfNeeded();

                ignoreTextChange();
                applyTextDiff();    // Send text diff if it has been modified

                // Only changes not flagged as user input reach the edition-mode delegate.
                notifyTextChangedIf(!inputFromUser);
            }

            if (!isInputFromUser()) {
                changedRange = null;    // reset changed range
            }

            resetCandidateSelection();

            if (inputFromUser) {
                widgetDelegate.takeInkCapture();
            }
        }
    }

    private void resetCandidateSelection() {
        stylusDelegate.resetCandidateSelectionIndex();
    }

    private boolean hasFieldTextCache() {
        return stylusDelegate.isFieldTextCacheInitialized();
    }

    private void ignoreTextChange() {
    }

    /**
     * The index is resolved before the diff is taken because some strategies switch edition mode
     * or move the cursor. cachedText.length() is read before cachedText is replaced, so
     * sendDiffUpdate bounds the change by the previous text's length.
     */
    private void applyTextDiff() {
        if (!widgetDelegate.isEqualsToCachedText(cachedText)) {

            int insertionIndex = resolveInsertionIndex();

            TextDiff diff = widgetDelegate.diffCachedTextWith(cachedText, false);

            if (stylusDelegate.isMaskedBoxMode()) {
                updateBoxMask(diff);
            }

            sendDiffUpdate(diff, insertionIndex, cachedText.length());  // pass insertion index
            // update cache
            cachedText = widgetDelegate.getCachedTextValue();
        }
    }

    private void updateBoxMask(TextDiff diff) {

        int start = diff.getPosition();
        int length = diff.getRemoved().length();
        // Example: position 3 with removed text "ab" gives end 5, and an existing range 4..6 then
        // grows to 3..6.
        int end = start + length;

        if (changedRange == null) {
            changedRange = new Interval(start, length);
        } else {
            if (changedRange.getStart() > start) {
                changedRange = changedRange.setStart(start);
            }

            if (changedRange.getEnd() < end) {
                changedRange = changedRange.setEnd(end);
            }
        }

        // The end passed on is the last index inside the range, end - 1, except for an empty
        // range, where the start is used for both bounds. Example: 3..6 gives (3, 5) and 3..3
        // gives (3, 3).
        stylusDelegate.updateBoxesMasks(changedRange.getStart(),
                changedRange.getStart() == changedRange.getEnd() ? changedRange.getEnd() : changedRange.getEnd() - 1);
    }

    private void notifyTextChangedIf(boolean asyncUpdate) {
        if (asyncUpdate) {
            notifyTextChanged();
        }
    }

    private void notifyTextChanged() {
        editionModeDelegate.handleTextChanged();
    }

    private void disablePunctuationIfNeeded() {
        if (stylusDelegate.isDisableFullSizePunctuation()) {
            widgetDelegate.disableDoubleSizePunctuationInText();
        }
    }

    private void initCaches() {

        String fieldTextCache = stylusDelegate.getFieldTextLineCache();
        // Initialize the caches
        if (cachedText == null) {
            cachedText = fieldTextCache;
        }
        if (initialText == null) {
            initialText = fieldTextCache;
        }
    }

    private int resolveInsertionIndex() {
        return new IndexStrategySelector().selectStrategy().resolveIndex();
    }

    private void sendDiffUpdate(TextDiff diff, int atIndex, int lengthWithoutOffset) {

        // Diff positions are line-relative, so the stylus start-line offset is added. The update
        // is dropped when start or end lies past offset plus the previous text length. Example:
        // offset 10, position 4, three inserted characters and previous length 8 give start 14,
        // end 17 and limit 18, so it is sent.
        int start = diff.getPosition() + stylusDelegate.getStartLineOffset();
        int end = diff.getInserted().length() + start;
        int limit = stylusDelegate.getStartLineOffset() + lengthWithoutOffset;
        if (start <= limit && end <= limit) {
            String inserted = diff.getRemoved();
            int insertionLength = inserted.length();

            // -1 means no strategy chose an index, so the cursor goes after the sent string, and
            // outside box mode a trailing space keeps it before that space. Example: position 4
            // with "hello " gives 10, then 9.
            if (atIndex == -1) {
                atIndex = diff.getPosition() + insertionLength;   // Standard insertion at the end of insertion

                if (inserted.endsWith(" ") && !stylusDelegate.isBoxModeEnabled()) {
                    atIndex--;
                }
            }

            sendInputUpdate(start, end, atIndex, inserted);
        }
    }

    private void sendInputUpdate(int start, int end, int atIndex, String inserted) {

        // atIndex is line-relative, so the offset is added here just as it was for start and end.
        int cursorIndex = atIndex + stylusDelegate.getStartLineOffset();
        if (textUpdateListener != null) {
            textUpdateListener.onInputUpdateText(start, end, inserted, cursorIndex, false);
        }
    }

    /**
     * True when the widget text starts with initialText and is longer than it, meaning text was
     * only added after the initial line.
     */
    private boolean isCorrectionPending() {
        return widgetDelegate.getCachedTextValue().indexOf(initialText) == 0
                && !widgetDelegate.isEqualsToCachedText(initialText);
    }


    //
    // Insertion index provider definition
    //
    private interface IndexProvider {
        /**
         * Returns the line-relative cursor index for an update, or -1 to let sendDiffUpdate derive
         * it from the diff.
         */
        int resolveIndex();
    }

    private class NoIndexStrategy implements IndexProvider {
        @Override
        public int resolveIndex() {
            return -1;
        }
    }

    private class DiffEndIndexStrategy implements IndexProvider {
        @Override
        public int resolveIndex() {
            // Index just after the removed part of the diff against initialText, which is where
            // the edit relative to the initial line ends.
            TextDiff diff = widgetDelegate.diffCachedTextWith(initialText, true);
            int start = diff.getPosition();
            return start + diff.getRemoved().length();
        }
    }

    private class ForceAppendStrategy implements IndexProvider {

        @Override
        public int resolveIndex() {

            // Returns the current text length and, as a side effect, switches the edition delegate
            // to append mode.
            int last = widgetDelegate.getTextLength();
            editionModeDelegate.forceWritingAppendMode();
            return last;
        }
    }

    private class CorrectionStrategy implements IndexProvider {

        @Override
        public int resolveIndex() {

            // Same index as DiffEndIndexStrategy, but it also switches to correction mode and
            // moves the cursor there before returning.
            TextDiff diffFromOriginalText = widgetDelegate.diffCachedTextWith(initialText, true);
            int start = diffFromOriginalText.getPosition();
            int index = start + diffFromOriginalText.getRemoved().length();
            editionModeDelegate.forceWritingCorrectionMode();
            editionModeDelegate.moveCursorTo(index);
            return index;
        }
    }

    private class CandidateSelectionStrategy implements IndexProvider {
        @Override
        public int resolveIndex() {
            return stylusDelegate.getIndexOnCandidateSelection();
        }
    }

    private class InsertionStrategy implements IndexProvider {
        @Override
        public int resolveIndex() {
            // Send insertion index
            int index = widgetDelegate.getWidgetInsertionIndex();
            editionModeDelegate.moveCursorTo(index);
            return index;
        }
    }

    private class AppendStrategy implements IndexProvider {
        @Override
        public int resolveIndex() {
            // Send insertion index
            int index = widgetDelegate.getWidgetInsertionIndex();
            editionModeDelegate.moveCursorTo(index);
            return index;
        }
    }

    private final class IndexStrategySelector {

        /**
         * Checked top to bottom, and the first match wins. The order is: box mode, then a pending
         * candidate selection, then append mode with changed text that is not merely extended
         * (correction). After that come plain append, insertion, correction mode with extended
         * text (force append), any other change from initialText, and finally no index. A new
         * provider is built on every call.
         */
        public IndexProvider selectStrategy() {
            return stylusDelegate.isBoxModeEnabled()
                    ? new NoIndexStrategy()
                    : stylusDelegate.isCandidateSelectionPending()
                    ? new CandidateSelectionStrategy()
                    : !isCorrectionPending() && editionModeDelegate.isAppendMode()
                    && !widgetDelegate.isEqualsToCachedText(initialText)
                    ? new CorrectionStrategy()
                    : editionModeDelegate.isAppendMode()
                    ? new AppendStrategy()
                    : editionModeDelegate.isInsertionMode()
                    ? new InsertionStrategy()
                    : editionModeDelegate.isCorrectionMode() && isCorrectionPending()
                    ? new ForceAppendStrategy()
                    : !widgetDelegate.isEqualsToCachedText(initialText)
                    ? new DiffEndIndexStrategy()
                    : new NoIndexStrategy();
        }
    }
}
