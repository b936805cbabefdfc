/*
 * The constructor builds the writing area, its scroll controller, the shared glyph layout and item
 * builder, and the two models. It then registers this widget for the recognizer's callbacks, the
 * scroll controller's callbacks, the ink view's stroke callbacks and the two handles' callbacks. A
 * finished pen stroke either becomes a tap, which moves the cursor, or a stroke item that goes
 * into the main model and the recognizer. After each stroke, a delayed recognition event is
 * started. Recognizer callbacks set pending flags and post runnables to a main-looper handler, so
 * the models are changed on the UI thread. Edits requested by the caller go through modelEdited,
 * which lays the text out, clamps the cursor, hands the main model back to the recognizer and
 * repositions the cursor views.
 */
package com.zensatro.textwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zensatro.inkwidget.InkListeners;
import com.zensatro.inkwidget.InkView;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.ItfWriter;
import com.zensatro.stylus.core.VoTimeStamp;
import com.zensatro.textwidget.scroll.ScrollHost;
import com.zensatro.textwidget.scroll.WritingAreaViewController;
import com.zensatro.textwidget.fieldbuild.FieldFactory;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;
import com.zensatro.textwidget.item.render.TextWidgetItemBuilder;
import com.zensatro.textwidget.layout.GlyphLayout;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.recognition.HandwritingRecognizer;
import com.zensatro.textwidget.selection.ExplicitSpaceLocations;
import com.zensatro.textwidget.util.DelayedEvent;
import com.zensatro.textwidget.util.DpConverter;
import com.zensatro.textwidget.view.HandleView;
import com.zensatro.textwidget.view.WritingAreaView;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The writing widget: it shows the text and the ink of one line, its cursor, handles and scroll
 * arrows, hands the ink to the handwriting recognizer and merges the recognized text back.
 * <p>
 * It holds one writing area with its controller, and two models (main and side) that share one
 * glyph layout and one item builder. The side model holds the text after the insertion window.
 * The recognizer calls back on its own thread; its results are posted to the UI thread as the
 * runnables of this package.
 * </p>
 */
public abstract class TextWidgetBase extends FrameLayout implements TextWidgetListener,
        InkListeners.StrokeDrawListener, HandwritingRecognizer.StateCallback, HandwritingRecognizer.FieldCallback,
        HandwritingRecognizer.GestureCallback, HandwritingRecognizer.GuideBoxProvider,
        WritingAreaViewController.OffsetProvider, WritingAreaViewController.HideListener,
        WritingAreaViewController.ScrollStateListener, WritingAreaViewController.ScrollListener,
        HandleView.HandleListener
{
    /**
     * Data tracking of the widget's gestures, insertion window and scrolling.
     */
    public interface DataTrackingListener2
    {
        void onDataTrackingEraseGesture();

        void onDataTrackingJoinGesture();

        void onDataTrackingOverwriteGesture();

        void onDataTrackingInsertWindowOpen();

        /**
         * The count is the growth of the main model's text length while the window was open; it is
         * reported only if the side model held text when the window closed.
         */
        void onDataTrackingInsertWindowClose(int insertedCharactersCount);

        /**
         * Reported once per user scroll, because onUserScrollEnd clears scrollbarUsed again.
         */
        void onDataTrackingScrollbarUsed();

        /**
         * Reported on every click of either arrow, before the scroll.
         */
        void onDataTrackingScrollArrowUsed();
    }

    /** A gesture or an erasure whose result is awaited from the recognizer. */
    final class Marker
    {
        /**
         * Volatile so that a mark made on the thread of a recognizer callback is seen by the
         * UI-thread code that reads or clears it; onInsert, onJoin and onReturn mark gestureMarker
         * before posting their runnables.
         */
        private volatile boolean pending;

        void mark()
        {
            pending = true;
        }

        boolean isPending()
        {
            return pending;
        }

        void clear()
        {
            pending = false;
        }

        /** Marks the ink as changed by a gesture, so that the models are refreshed. */
        void invalidate()
        {
            mark();
            // Starts the delayed refresh event, whose listener is the
            // TextChangeRecognitionListener built in the constructor, with a delay of 200.
            refreshEvent.start();
        }
    }

    /** The state of the recognizer as the widget sees it. */
    final class RecognitionState
    {
        /**
         * Set to false by loadRecognitionData and to the outcome by onConfigured; the outer class
         * writes this field directly.
         */
        private boolean ready;

        boolean isReady()
        {
            return ready;
        }

        /**
         * Asks the recognizer for queued input instead of reading the widget's recognizing flag,
         * so the two can differ.
         */
        boolean isRecognizing()
        {
            return recognizer.hasPendingInput();
        }
    }

    /** Tells a tap from a stroke: a short pen contact that hardly moves. */
    static final class TapDetector
    {
        /**
         * The slop is 8 dp converted to pixels in the constructor; for example, on a display where
         * 1 dp equals 2 px it is 16 px.
         */
        private final float slop;
        private float downX;
        private float downY;
        private long downTime;
        private boolean moved;

        TapDetector(float slop)
        {
            this.slop = slop;
        }

        void down(float x, float y)
        {
            downX = x;
            downY = y;
            downTime = System.currentTimeMillis();
            moved = false;
        }

        void move(float x, float y)
        {
            // The flag sticks once set, and each axis is checked on its own. For example, with a
            // slop of 16 and a down point of (100, 50), a move to (110, 70) sets it, because dy =
            // 20 > 16, even though dx = 10 stays inside.
            moved |= Math.abs(x - downX) > slop || Math.abs(y - downY) > slop;
        }

        boolean isTap()
        {
            // A tap needs both no move past the slop and less than 300 ms of wall-clock time since
            // down(); for example, a still touch held for 350 ms is not a tap.
            return !moved && System.currentTimeMillis() - downTime < 300;
        }

        long getDownTime()
        {
            return downTime;
        }

        float getX()
        {
            return downX;
        }

        void reset()
        {
            // Forces isTap() to false until the next down() clears the flag.
            moved = true;
        }
    }

    // - Read and written by the runnables and delayed event listeners of this package

    TextWidgetListener.GestureListener gestureListener;
    DataTrackingListener2 dataTrackingListener;

    /**
     * Set by loadRecognitionData from the languages. It decides whether guide boxes are added,
     * whether short touches count as taps and how handle drags map to indices.
     */
    boolean boxMode;
    boolean tapPending;
    boolean longPressPending;
    boolean updatePending;
    boolean refreshPending;
    boolean cursorUpdatePending;
    boolean insertHandleVisible;
    boolean restrictInsertHandle;
    boolean showHandleOnSelection;
    boolean pendingCursorFlag;
    /**
     * A value of -1 means that no cursor move is waiting; setCursorIndex stores one while feeding
     * is blocked, and unblocking resets it to -1.
     */
    int pendingCursorIndex = -1;
    int desyncCount;

    final AtomicInteger widgetSyncId = new AtomicInteger();
    final AtomicInteger coreSyncId = new AtomicInteger();

    final WidgetModel textLayout;
    final WidgetModel secondaryLayout;
    /**
     * fieldInterface and recognitionMerger are the same object as textLayout, and
     * pseudoTextInterface is the same object as secondaryLayout; the constructor assigns them so.
     */
    final WidgetModel fieldInterface;
    final WidgetModel pseudoTextInterface;
    final WidgetModel recognitionMerger;
    final ExplicitSpaceLocations inkFilter;
    final RecognitionState recognitionState = new RecognitionState();
    final Marker eraseMarker = new Marker();
    final Marker gestureMarker = new Marker();
    final HandleView insertHandle;
    final HandleView cursorHandle;
    /**
     * The same object as cursorHandle, assigned in the constructor.
     */
    final HandleView handleDrag;
    final TapDetector tapDetector;
    final ScrollHost autoScroller;
    final WritingAreaViewController scrollController;
    final GlyphLayout textStyle;

    // - Own state

    private final WritingAreaView writingArea;
    private final TextWidgetItemBuilder builder;
    private final HandwritingRecognizer recognizer;
    /**
     * Bound to the main looper, so that runnables posted from recognizer callbacks run on the UI
     * thread, in the order in which they were posted.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final DelayedEvent cursorEvent;
    private final DelayedEvent recognitionEvent;
    private final DelayedEvent updateEvent;
    private final DelayedEvent refreshEvent;
    private final ImageView arrowLeft;
    private final ImageView arrowRight;
    /**
     * One shared instance, posted by onFieldChanged when the field has no pending strokes. The
     * recognizing guard makes the listener hear one finish for each start reported by onStrokeEnd,
     * even when it is posted several times.
     */
    private final Runnable recognitionFinished = new Runnable()
    {
        @Override
        public void run()
        {
            if (recognizing)
            {
                recognizing = false;
                if (recognitionListener != null)
                {
                    recognitionListener.onRecognitionFinished();
                }
            }
        }
    };

    private InsertionWindowListener insertionWindowListener;
    private CursorHandleDragListener cursorDragListener;
    private InsertHandleDragListener insertDragListener;
    private InsertHandleClickListener insertClickListener;
    private RecognitionListener recognitionListener;
    private SelectionChangedListener selectionChangedListener;
    private ConfigureListener configureListener;
    private TextChangedListener textChangedListener;
    private UserScrollListener userScrollListener;

    /**
     * Kept within 0 and the main model's text length by setCursorIndex and modelEdited; insertText
     * may shift it out of range briefly before modelEdited clamps it.
     */
    private int cursorIndex;
    /**
     * The main model's text length right after the split, so that closeInsertionWindow can count
     * the characters written into the window.
     */
    private int insertStart;
    private boolean inserting;
    /**
     * Set true while the user scrolls or drags a handle, and cleared when the handle drag ends or
     * through the runnable posted at the end of a user scroll.
     */
    private boolean stopped;
    /**
     * While true, the recognizer is not handed a new field and cursor moves are only recorded in
     * pendingCursorIndex.
     */
    private boolean feedingBlocked;
    private boolean hoverEnabled;
    private boolean recognizing;
    private boolean scrollbarUsed;
    private boolean transientSpaceEnabled;
    private boolean transientSpaceVisibleWhenEmpty;
    private boolean embeddedMode;
    private boolean standaloneMode;
    private float autoScrollMargin;
    private float userOverscrollThreshold;
    private float handleOverscrollThreshold;

    public TextWidgetBase(Context context)
    {
        this(context, null);
    }

    public TextWidgetBase(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TextWidgetBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        writingArea = new WritingAreaView(context);
        addView(writingArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollController = new WritingAreaViewController(writingArea);
        autoScroller = new ScrollHost(scrollController);

        textStyle = new GlyphLayout(metrics);
        // The builder takes the writing area's layout width as it is at construction.
        builder = new TextWidgetItemBuilder(textStyle, metrics, writingArea.getLayoutWidth());
        // Only the main model gets the scroll controller; the side model is built with null in its
        // place.
        textLayout = new WidgetModel(this, textStyle, builder, writingArea.getModelView(), scrollController, metrics);
        secondaryLayout = new WidgetModel(this, textStyle, builder, writingArea.getSideModelView(), null, metrics);
        fieldInterface = textLayout;
        recognitionMerger = textLayout;
        pseudoTextInterface = secondaryLayout;
        // The leading offset is read once here from the builder's left offset.
        textLayout.layout.setLeadingOffset(builder.getLeftOffset());
        writingArea.getBaselineView().setLayoutController(textLayout.layout);
        writingArea.getBaselineView().setSideLayoutController(secondaryLayout.layout);
        // Works on the main model's selection only.
        inkFilter = new ExplicitSpaceLocations(textLayout.selection);

        // The second argument converts the screen density to pixels per millimetre; for example,
        // 254 dpi / 25.4 gives 10 px per mm.
        recognizer = new HandwritingRecognizer(textStyle.getBaseline(), metrics.xdpi / 25.4f);
        recognizer.setStateCallback(this);
        recognizer.setFieldCallback(this);
        recognizer.setGestureCallback(this);
        recognizer.setGuideBoxProvider(this);

        scrollController.setOffsetProvider(this);
        scrollController.setHideListener(this);
        scrollController.setScrollStateListener(this);
        scrollController.setScrollListener(this);
        writingArea.getInkWidget().setOnStrokeDrawListener(this);
        // The tap slop is 8 dp in pixels.
        tapDetector = new TapDetector(DpConverter.toPixels(8, metrics));

        // The cursor handle is added first, so it lies below the insert handle in the writing
        // area's layout.
        cursorHandle = addHandle(context);
        insertHandle = addHandle(context);
        handleDrag = cursorHandle;
        // Direction -1 scrolls back and 1 scrolls forward, half a view width per click.
        arrowLeft = addArrow(context, Gravity.LEFT, -1);
        arrowRight = addArrow(context, Gravity.RIGHT, 1);

        // Each new stroke cancels the pending recognition event, and each finished stroke starts
        // it again.
        cursorEvent = new DelayedEvent("cursor", new CursorUpdateListener(this));
        recognitionEvent = new DelayedEvent("recognition", new RecognitionCallbackA(this));
        updateEvent = new DelayedEvent("update", new RecognitionUpdateListener(this));
        refreshEvent = new DelayedEvent("refresh", new TextChangeRecognitionListener(this));
        // The delays are 100 for the cursor, 650 for recognition and 200 each for update and
        // refresh.
        cursorEvent.setDelay(100);
        recognitionEvent.setDelay(650);
        updateEvent.setDelay(200);
        refreshEvent.setDelay(200);
    }

    private HandleView addHandle(Context context)
    {
        HandleView handle = new HandleView(context);
        handle.setListener(this);
        // Handles go into the writing area's own layout, while the arrows below are added to this
        // FrameLayout.
        writingArea.getLayout().addView(handle,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return handle;
    }

    private ImageView addArrow(Context context, int gravity, final int direction)
    {
        ImageView arrow = new ImageView(context);
        arrow.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dataTrackingListener != null)
                {
                    dataTrackingListener.onDataTrackingScrollArrowUsed();
                }
                // For example, with a scroll position of 300 and a view width of 800, the right
                // arrow aims at 300 + 400 = 700 and the left arrow at 300 - 400 = -100; scrollTo
                // compares the clamped value with the current position.
                scrollTo(scrollController.getScrollPosition() + direction * scrollController.getViewWidth() / 2, true);
            }
        });
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_VERTICAL));
        return arrow;
    }

    // =============================================================================================
    // Text
    // =============================================================================================

    @Override
    public void insertText(int start, int end, String text)
    {
        // A candidate of a recognized word takes its place; other text is typeset anew.
        Word word = textLayout.selection.wordSpanning(start, end);
        // The label is the index of the new text among the spanned word's candidates. It is -1
        // when no word spans the range or the text is empty.
        int label = (word == null || text.length() == 0) ? -1 : word.indexOfLabel(text);
        // Only a wrapped word is reflowed with the chosen candidate; every other case deletes the
        // range and typesets the new text.
        if (label != -1 && word.isWrapped())
        {
            textLayout.layout.reflowWord(word, label);
        }
        else
        {
            if (end > start)
            {
                textLayout.layout.deleteRange(start, end);
            }
            if (text.length() != 0)
            {
                // Adds boxes for the text length after the insert, so that box mode also gets a
                // free box to write in.
                addBoxesFor(textLayout.selection.getTextLength() + text.length());
                textLayout.layout.insertText(start, text, "");
            }
        }
        // The cursor shifts by the change in length when it lies at or after the replaced range;
        // for example, with the cursor at 8, replacing [2, 5) with "ab" gives 8 + 2 - 3 = 7.
        if (cursorIndex >= end)
        {
            cursorIndex += text.length() - (end - start);
        }
        else if (cursorIndex > start)
        {
            cursorIndex = start + text.length();
        }
        modelEdited();
        // The change is reported with fromUser false, because the caller asked for it.
        notifyTextChanged(false);
    }

    @Override
    public void setText(String text)
    {
        // Any open insertion window is ended before the words are cleared, so the new text is not
        // laid out around a split.
        closeInsertionWindow();
        textLayout.selection.clearWords();
        if (text.length() != 0)
        {
            addBoxesFor(text.length());
            textLayout.layout.insertText(0, text, "");
        }
        // The cursor goes to the end of the new text; unlike insertText, no text change is
        // reported here.
        cursorIndex = text.length();
        modelEdited();
    }

    /** In box mode, adds guide boxes up to one for each character of a text this long and one to write in. */
    private void addBoxesFor(int length)
    {
        if (boxMode)
        {
            // Guide boxes are sized to the widget's current height.
            textLayout.selection.appendSegmentsUpTo(0, builder, length, getHeight());
        }
    }

    /** After an edit by the caller: lays out, hands the model to the recognizer, moves the cursor. */
    private void modelEdited()
    {
        textLayout.layout.repositionAll(false);
        // Clamps the cursor to the text; for example, a cursor at 12 in a text of 9 characters
        // becomes 9, and -2 becomes 0.
        cursorIndex = Math.max(0, Math.min(cursorIndex, textLayout.selection.getTextLength()));
        textLayout.setCursor(cursorIndex, false);
        setRecognizerFieldFromModel(false);
        updateCursors();
    }

    @Override
    public void refreshLayout()
    {
        // The target is computed now from the current scroll position, but the smooth scroll runs
        // later, when the UI handler reaches the runnable.
        uiHandler.post(new ScrollToRunnable(this, computeScrollTarget(scrollController.getScrollPosition()), true));
    }

    @Override
    public boolean isEditing()
    {
        // Returns boxMode, so it reports box mode rather than any pending edit.
        return boxMode;
    }

    @Override
    public int getErrorCode()
    {
        return recognizer.getErrorCode();
    }

    @Override
    public String getErrorString()
    {
        return recognizer.getErrorString();
    }

    // =============================================================================================
    // Listeners
    // =============================================================================================

    @Override
    public void setOnInsertionWindowListener(InsertionWindowListener listener)
    {
        insertionWindowListener = listener;
    }

    @Override
    public void setOnCursorHandleDragListener(CursorHandleDragListener listener)
    {
        cursorDragListener = listener;
    }

    @Override
    public void setOnInsertHandleDragListener(InsertHandleDragListener listener)
    {
        insertDragListener = listener;
    }

    @Override
    public void setOnInsertHandleClickedListener(InsertHandleClickListener listener)
    {
        insertClickListener = listener;
    }

    @Override
    public void setOnGestureListener(GestureListener listener)
    {
        gestureListener = listener;
    }

    @Override
    public void setOnRecognitionListener(RecognitionListener listener)
    {
        recognitionListener = listener;
    }

    @Override
    public void setOnSelectionChangedListener(SelectionChangedListener listener)
    {
        selectionChangedListener = listener;
    }

    @Override
    public void setOnConfigureListener(ConfigureListener listener)
    {
        configureListener = listener;
    }

    @Override
    public void setOnTextChangedListener(TextChangedListener listener)
    {
        textChangedListener = listener;
    }

    @Override
    public void setOnUserScrollListener(UserScrollListener listener)
    {
        userScrollListener = listener;
    }

    public void setOnDataTrackingListener(DataTrackingListener2 listener)
    {
        dataTrackingListener = listener;
    }

    public void setEmbeddedMode(boolean embedded)
    {
        embeddedMode = embedded;
    }

    public void setStandaloneMode(boolean standalone)
    {
        standaloneMode = standalone;
    }

    // =============================================================================================
    // Modes, cursor and scrolling
    // =============================================================================================

    /** Scrolls at once so that the caret at the given index shows. */
    @Override
    public void applyCorrection(int index)
    {
        float caret = textLayout.selection.getCaretX(index);
        // Uses the caret of the given index, not the cursor, and scrolls without animation.
        scrollTo(targetFor(caret, scrollController.getScrollPosition()), false);
    }

    /** Closes the insertion window: back to correction mode. */
    @Override
    public void clear()
    {
        closeInsertionWindow();
        insertHandle.hide();
        updateCursors();
    }

    private void closeInsertionWindow()
    {
        if (inserting)
        {
            inserting = false;
            // Computed before transferWords, which can change the main model's length. For
            // example, with insertStart 5 and a main length of 9, 4 characters were inserted.
            int inserted = textLayout.selection.getTextLength() - insertStart;
            // Read before the transfer, so it tells whether text stood after the window while the
            // window was open.
            boolean insideText = secondaryLayout.selection.getTextLength() != 0;
            textLayout.layout.transferWords(secondaryLayout.selection);
            scrollController.setSideModelVisible(false);
            scrollController.setInsertWindowVisible(false);
            if (dataTrackingListener != null && insideText)
            {
                dataTrackingListener.onDataTrackingInsertWindowClose(inserted);
            }
        }
    }

    @Override
    public void loadRecognitionData(String locale, String[] languages, String[] lexicon, byte[] certificate)
    {
        // Box mode depends only on the languages passed here.
        boxMode = HandwritingRecognizer.containsIsoResource(languages);
        // Recognition is not ready until onConfigured reports success.
        recognitionState.ready = false;
        // Only the language part before the first underscore is kept; for example, "ar_EG" gives
        // "ar", whose layout direction is right to left.
        Locale language = new Locale(locale.split("_")[0]);
        // The direction check runs on the calling thread; only its boolean result is posted.
        uiHandler.post(new SetFlagRunnable(this, TextUtils.getLayoutDirectionFromLocale(language) == LAYOUT_DIRECTION_RTL));
        recognizer.enqueueConfigure(getId(), locale, languages, lexicon, certificate, 650, false);
    }

    /** Masks the characters of the boxes [start, end] (box mode). */
    @Override
    public void setSelection(int start, int end, boolean mask)
    {
        textLayout.selection.updateWordBounds(start, end, mask);
    }

    @Override
    public int getCursorIndex()
    {
        return cursorIndex;
    }

    @Override
    public void setCursorIndex(int index)
    {
        setCursorIndex(index, false);
    }

    /** Moves the cursor; while the recognizer is fed, the model's cursor follows once it is done. */
    void setCursorIndex(int index, boolean select)
    {
        // The index is clamped to the main model's text length.
        cursorIndex = Math.max(0, Math.min(index, textLayout.selection.getTextLength()));
        // While feeding is blocked, the model's cursor is left alone and the move is recorded
        // together with the select flag.
        if (feedingBlocked)
        {
            pendingCursorIndex = cursorIndex;
            pendingCursorFlag = select;
        }
        else
        {
            textLayout.setCursor(cursorIndex, select);
        }
        // The cursor views are updated in both branches.
        updateCursors();
    }

    @Override
    public void setHoverEnabled(boolean enabled)
    {
        hoverEnabled = enabled;
    }

    @Override
    public int getInsertIndex()
    {
        // While the window is open, the main model ends at the split, so its length is the
        // insertion index.
        return inserting ? textLayout.selection.getTextLength() : -1;
    }

    @Override
    public boolean isInserting()
    {
        return inserting;
    }

    @Override
    public void setAutoScrollEnabled(boolean enabled)
    {
        autoScroller.setEnabled(enabled);
    }

    /** Scrolls smoothly to a position. */
    @Override
    public void setScrollMode(int position)
    {
        scrollTo(position, true);
    }

    /**
     * Opens the insertion window at a character index, or moves it there: the text after it goes
     * to the side model. At the end of the text it is for appending, which is not tracked as an
     * insertion window.
     */
    @Override
    public void setInsertionMode(int index)
    {
        // Reopening at the current insertion index does nothing, so the side model is not split
        // again.
        if (inserting && index == getInsertIndex())
        {
            return;
        }
        closeInsertionWindow();
        // The window is closed before the split, so the text starts whole; the returned x is the
        // start used as the scroll anchor.
        float start = textLayout.layout.splitModel(index, secondaryLayout.layout);
        inserting = true;
        // Stored after the split, so that characters added later in the window can be counted on
        // close.
        insertStart = textLayout.selection.getTextLength();
        scrollController.setInsertWindowVisible(true);
        scrollController.setSideModelVisible(true);
        scrollController.setScrollAnchor(start, scrollController.getInsertWindowOffset());
        // The window is tracked only when text stands after it; appending at the end is not
        // tracked.
        if (dataTrackingListener != null && secondaryLayout.selection.getTextLength() != 0)
        {
            dataTrackingListener.onDataTrackingInsertWindowOpen();
        }
        // Runs after the split, so the clamp to the main model's length keeps an index that lies
        // inside the text.
        setCursorIndex(index);
    }

    @Override
    public void setAutoHideHandleEnabled(boolean enabled)
    {
        restrictInsertHandle = enabled;
    }

    @Override
    public void setTransientSpaceEnabled(boolean enabled)
    {
        transientSpaceEnabled = enabled;
    }

    @Override
    public void setTransientSpaceVisibleWhenEmpty(boolean visible)
    {
        transientSpaceVisibleWhenEmpty = visible;
    }

    /**
     * Sets the guide boxes of box mode: the spacing before the first box, above the boxes and
     * between them, and the size of a box, in pixels.
     */
    @Override
    public void setWritingBounds(int leftSpacing, int topSpacing, int boxSpacing, int cellWidth, int cellHeight)
    {
        builder.setLeftOffset(leftSpacing);
        builder.setTopMargin(topSpacing);
        builder.setSpacing(boxSpacing);
        builder.setBoxWidth(cellWidth);
        builder.setBoxHeight(cellHeight);
        if (boxMode)
        {
            // The number of whole boxes that fit in the view, with integer division. For example,
            // width 500, left spacing 20, cell 40 and spacing 8 give 480 / 48 = 10. The max(1,
            // ...) keeps a zero cell-plus-spacing from dividing by zero.
            int visible = Math.round(scrollController.getViewWidth() - leftSpacing) / Math.max(1, cellWidth + boxSpacing);
            // There are always at least as many boxes as characters plus one; for example, 12
            // characters need 13 boxes even if 10 fit.
            int count = Math.max(visible, textLayout.selection.getTextLength() + 1);
            textLayout.selection.updateSegments(builder.getCellRects(count), builder);
            textLayout.layoutBoxes(scrollController.getViewWidth());
            updateCursors();
        }
    }

    // =============================================================================================
    // Style
    // =============================================================================================

    @Override
    public void setInkColor(ColorStateList colors)
    {
        int color = colors.getDefaultColor();
        writingArea.getInkWidget().setStrokeColor(color);
        // The selected colour falls back to the default colour when the list has no entry for the
        // selected state.
        builder.setInkColors(color, colors.getColorForState(SELECTED_STATE_SET, color));
    }

    @Override
    public void setInkWidth(float width)
    {
        writingArea.getInkWidget().setStrokeWidth(width);
        builder.setStrokeWidth(width);
    }

    @Override
    public void setBaselinePosition(float position)
    {
        scrollController.setBaselinePosition(position);
        textStyle.setBaseline(position);
        textLayout.refresh();
        secondaryLayout.refresh();
        updateCursors();
    }

    @Override
    public void setTextSizes(float[] sizes)
    {
        textStyle.setSizes(sizes);
        // Picks the middle size; for example, 5 sizes select index 2, 4 sizes index 2 and 1 size
        // index 0.
        textStyle.selectSize(sizes.length / 2);
    }

    @Override
    public void setTextSize(float size)
    {
        setTextSizes(new float[] { size });
    }

    @Override
    public void setTextColor(ColorStateList colors)
    {
        int color = colors.getDefaultColor();
        builder.setBoxColors(color, colors.getColorForState(SELECTED_STATE_SET, color));
    }

    public void setTypeface(Typeface typeface)
    {
        textStyle.setTypeface(typeface);
    }

    public void setAutoScrollRatios(float left, float right)
    {
        autoScroller.setRatios(left, right);
    }

    @Override
    public void setAutoScrollDelays(int left, int right)
    {
        autoScroller.setDelays(left, right);
    }

    public void setAutoScrollMargin(float margin)
    {
        // The margin is kept here as well, because targetFor uses it to keep the caret clear of
        // the view's edges.
        autoScrollMargin = margin;
        autoScroller.setMargin(margin);
    }

    public void setInsertWindowMargin(float margin)
    {
        // One margin serves both the insertion window offset and the edge offset.
        scrollController.setInsertWindowOffset(margin);
        scrollController.setEdgeOffset(margin);
    }

    public void setUserOverscrollThreshold(float threshold)
    {
        userOverscrollThreshold = threshold;
    }

    public void setHandleOverscrollThreshold(float threshold)
    {
        handleOverscrollThreshold = threshold;
    }

    public void setWritingAreaBackgroundResource(int resId)
    {
        // This form of getDrawable, with a theme, needs API level 21 or higher.
        scrollController.setLayoutBackground(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setScrollbarResource(int resId)
    {
        scrollController.setScrollbarPattern(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setScrollbarMask(int resId)
    {
        scrollController.setScrollbarMask(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setScrollbarBackground(int resId)
    {
        scrollController.setScrollbarBackground(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setScrollArrowLeftResource(int resId)
    {
        arrowLeft.setImageResource(resId);
    }

    public void setScrollArrowRightResource(int resId)
    {
        arrowRight.setImageResource(resId);
    }

    public void setCursorResource(int resId)
    {
        writingArea.getCursorView().setImageResource(resId);
    }

    public void setCursorHandleResource(int resId)
    {
        cursorHandle.setImageResource(resId);
    }

    public void setInsertHandleResource(int resId)
    {
        insertHandle.setImageResource(resId);
    }

    public void setBoxesResource(int resId)
    {
        scrollController.setGuideBoxesBackground(getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setInkCapResources(int startResId, int endResId)
    {
        // The same two bitmaps serve both the live ink view and the builder's stroke items.
        android.graphics.Bitmap start = BitmapFactory.decodeResource(getResources(), startResId);
        android.graphics.Bitmap end = BitmapFactory.decodeResource(getResources(), endResId);
        writingArea.getInkWidget().setStrokeCaps(start, end);
        builder.setCaps(start, end);
    }

    public void setBaselineThickness(float thickness)
    {
        scrollController.setBaselineThickness(thickness);
    }

    public void setBaselineColor(int color)
    {
        scrollController.setBaselineColor(color);
    }

    // =============================================================================================
    // Debug
    // =============================================================================================

    /**
     * Writes the ink and text of the main model into an itf file of the debug folder.
     *
     * @return the path of the file
     */
    public String writeDebugFile()
    {
        File dir = new File(StoragePaths.debugDir);
        dir.mkdirs();
        // The name carries the current time in milliseconds, so that successive dumps get
        // different files.
        File file = new File(dir, "textwidget_" + System.currentTimeMillis() + ".itf");
        ItfWriter writer = new ItfWriter();
        // Only the main model is written, never hidden, with a zero second offset.
        writer.setField(FieldFactory.createFromSelection(textLayout.selection, textStyle.getBaseline(), 0f, false));
        writer.write(file.getPath());
        return file.getPath();
    }

    // =============================================================================================
    // Internals used by the runnables and delayed event listeners
    // =============================================================================================

    /** Writing at the end of the text, as opposed to correcting inside it. */
    boolean isWriteMode()
    {
        // True only with no window open and the cursor at or past the end of the main model's
        // text.
        return !inserting && cursorIndex >= textLayout.selection.getTextLength();
    }

    /** Recognition is held while the user scrolls or drags a handle. */
    boolean isStopped()
    {
        return stopped;
    }

    /** Selects the word at the cursor and reports its candidates. */
    void updateSelection()
    {
        textLayout.setCursor(cursorIndex, true);
    }

    void cancelRecognition()
    {
        recognitionEvent.cancel();
    }

    void prepareUpdate()
    {
        inkFilter.collectLocations();
    }

    void prepareRefresh()
    {
        textLayout.layout.applyBidiLevels();
    }

    /** Hands the main model to the recognizer, unless the widget may not feed it now. */
    void setRecognizerFieldFromModel(boolean hidden)
    {
        // While feeding is blocked, the call is dropped, not queued.
        if (!feedingBlocked)
        {
            recognizer.setField(FieldFactory.createFromSelection(textLayout.selection, textStyle.getBaseline(), 0f, hidden));
        }
    }

    /** Reports the text after a recognition result. */
    void notifyTextChanged()
    {
        notifyTextChanged(true);
    }

    /** Reports the text; fromUser is false for a change that the widget makes at its caller's request. */
    void notifyTextChanged(boolean fromUser)
    {
        if (textChangedListener != null)
        {
            // The reported text joins the main model and the side model, so the listener sees the
            // whole text even while a window is open.
            textChangedListener.onTextChanged(textLayout.getText() + secondaryLayout.getText(), fromUser);
        }
    }

    void setBlockRecognizerFeedingFromWidget(boolean blocked)
    {
        feedingBlocked = blocked;
        // Unblocking resets the recorded cursor index to -1 without applying it here.
        if (!blocked)
        {
            pendingCursorIndex = -1;
        }
    }

    /** Places the cursor and its handle at the caret, and schedules the insert handle update. */
    void updateCursors()
    {
        // Updates the scroll controller's layout offset before the caret is read.
        scrollController.setLayoutOffset(textLayout.layout.getContentEdge());
        float caret = textLayout.getCursorPosition();
        // A caret at 0 is taken as the layout's start x.
        if (caret == 0)
        {
            caret = textLayout.layout.getStartX();
        }
        ImageView cursor = writingArea.getCursorView();
        // The cursor spans one selected text size above the baseline; for example, with a baseline
        // of 120 and a size of 40, its top margin is 80 and its height 40.
        int lineHeight = Math.round(textStyle.getSelectedSize());
        int baseline = Math.round(textStyle.getBaseline());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = Math.round(caret);
        params.topMargin = baseline - lineHeight;
        params.height = lineHeight;
        cursor.setLayoutParams(params);
        // A cursor handle that the user is dragging is not moved under the finger.
        if (!cursorHandle.isDragging())
        {
            // The handle is centred on the caret and is one line height wide; for example, a caret
            // at 300 with a size of 40 spans 280 to 320.
            cursorHandle.show(caret - lineHeight / 2f, caret + lineHeight / 2f, baseline);
        }
        // The insert handle shows over the line, where CursorUpdateListener puts it.
        ((FrameLayout.LayoutParams) insertHandle.getLayoutParams()).topMargin = Math.max(0, baseline - 2 * lineHeight);
        updateArrows();
        // Sets the flag before the delayed cursor event starts, so the listener finds it set when
        // it runs.
        cursorUpdatePending = true;
        cursorEvent.start();
    }

    /** Ends the selection in both models: the chosen words stay as they are. */
    void commitSelection()
    {
        textLayout.selection.setSelected(null);
        secondaryLayout.selection.setSelected(null);
    }

    void resumeRecognition()
    {
        stopped = false;
        updateEvent.start();
    }

    void resetStrokeTimer()
    {
        recognitionEvent.cancel();
    }

    /**
     * Gives the scroll position that shows the caret, starting from the given scroll position.
     */
    float computeScrollTarget(float position)
    {
        return targetFor(textLayout.getCursorPosition(), position);
    }

    /**
     * For example, with a width of 800, a margin of 50 and a position of 200: a caret at 220 (<
     * 250) gives 170, a caret at 980 (> 950) gives 230, and a caret at 500 keeps 200.
     */
    private float targetFor(float caret, float position)
    {
        float width = scrollController.getViewWidth();
        if (caret < position + autoScrollMargin)
        {
            return caret - autoScrollMargin;
        }
        if (caret > position + width - autoScrollMargin)
        {
            return caret - width + autoScrollMargin;
        }
        return position;
    }

    void scrollTo(float position, boolean smooth)
    {
        // The rounded, clamped target is compared with the current position, so sub-pixel or
        // out-of-range requests that would not move skip both the scroll and the arrow update.
        if (Math.round(scrollController.clampScrollPosition(position)) == Math.round(scrollController.getScrollPosition()))
        {
            return;
        }
        if (smooth)
        {
            scrollController.smoothScrollTo(position);
        }
        else
        {
            scrollController.scrollImmediatelyTo(position);
        }
        updateArrows();
    }

    /** Lays the text out right to left, for the languages written so. */
    void useFlippedOrientation(boolean flipped)
    {
        // The glyph layout and the scroll controller are switched together.
        textStyle.setRightToLeft(flipped);
        scrollController.setRightToLeft(flipped);
    }

    /** Holds or resumes recognition. */
    void setFlag(boolean stop)
    {
        stopped = stop;
    }

    void onModelFlushed()
    {
        writingArea.getBaselineView().refreshMainSpans();
        writingArea.getBaselineView().refreshSideSpans();
    }

    /** Reports the word selected in a model, with its candidates; box is its box in box mode. */
    void onWordSelected(WidgetModel model, Word word, int box)
    {
        if (selectionChangedListener == null)
        {
            return;
        }
        // Indices in the side model are shifted by the main model's length, because the side model
        // holds the text after the window.
        int offset = (model == secondaryLayout) ? textLayout.selection.getTextLength() : 0;
        if (word == null)
        {
            // Without a word, an empty range at the cursor is reported, with no candidates and
            // index -1.
            selectionChangedListener.onSelectionChanged(cursorIndex, cursorIndex, new String[0], -1);
        }
        else if (box >= 0)
        {
            // A box is reported as a single character; for example, offset 0, word start 4 and box
            // 2 give the range [6, 7).
            int start = offset + model.getWordStart(word) + box;
            String[] labels = word.getSegmentLabels(box);
            int index = word.indexOfLabelAt(box, word.getSegmentLabel(box));
            selectionChangedListener.onSelectionChanged(start, start + 1, labels, index);
        }
        else
        {
            selectionChangedListener.onSelectionChanged(offset + model.getWordStart(word),
                    offset + model.getWordEnd(word), word.getLabels(), word.getIndex());
        }
    }

    private void updateArrows()
    {
        // Each arrow is enabled only when the controller can scroll that way.
        arrowLeft.setEnabled(scrollController.canScrollBackward());
        arrowRight.setEnabled(scrollController.canScrollForward());
    }

    // =============================================================================================
    // Ink
    // =============================================================================================

    @Override
    public boolean shouldStartStroke(InkView view, float x, float y)
    {
        // Every stroke is accepted; the down point starts tap detection.
        tapDetector.down(x, y);
        return true;
    }

    @Override
    public void onStrokeStart(InkView view)
    {
        // The pending recognition event is cancelled so that it cannot fire in the middle of a
        // stroke.
        recognitionEvent.cancel();
        recognizer.penDown();
    }

    @Override
    public void onStrokeMove(InkView view, float x, float y)
    {
        tapDetector.move(x, y);
        // The auto scroller gets x relative to the visible part of the area.
        autoScroller.follow(x - scrollController.getScrollPosition());
    }

    @Override
    public void onStrokeEnd(InkView view)
    {
        autoScroller.stop();
        // Outside box mode, a tap moves the cursor: the ink is cleared, and the stroke reaches
        // neither the model nor the recognizer.
        if (tapDetector.isTap() && !boxMode)
        {
            view.refreshStroke();
            recognizer.penUp();
            tapPending = true;
            float x = tapDetector.getX();
            // Both runnables are posted in this order, so the cursor index is set before the move
            // by x runs.
            uiHandler.post(new SetCursorRunnable(this, textLayout.getIndexAt(x, false), false));
            uiHandler.post(new MoveCursorRunnable(this, x));
            return;
        }
        // The stroke is stamped from the pen-down time to now.
        StrokeView stroke = builder.createStrokeItem(view, new VoTimeStamp(tapDetector.getDownTime()),
                new VoTimeStamp(System.currentTimeMillis()));
        view.refreshStroke();
        textLayout.selection.addComponent(stroke);
        recognizer.addStroke(stroke);
        recognizer.penUp();
        // Recognition start is reported once, until recognitionFinished clears the flag.
        if (!recognizing)
        {
            recognizing = true;
            if (recognitionListener != null)
            {
                recognitionListener.onRecognitionStarted();
            }
        }
        scrollController.setLayoutOffset(textLayout.layout.getContentEdge());
        // The recognition event is restarted after every stroke, so the delay counts from the last
        // stroke.
        recognitionEvent.start();
    }

    @Override
    public void onStrokeCancel(InkView view)
    {
        autoScroller.stop();
        view.refreshStroke();
    }

    // =============================================================================================
    // Recognizer callbacks
    // =============================================================================================

    @Override
    public void onBeforeConfigure()
    {
        if (configureListener != null)
        {
            configureListener.onConfigureDone();
        }
    }

    @Override
    public void onConfigured(boolean success)
    {
        recognitionState.ready = success;
        if (configureListener != null)
        {
            configureListener.onLayoutChanged(success);
        }
    }

    /** Called on the recognizer's thread. */
    @Override
    public void onFieldChanged(InkField field)
    {
        // boxMode is read on the recognizer's thread when the field arrives and travels with the
        // runnable.
        uiHandler.post(new RecognizerUpdateRunnable(this, field, boxMode));
        // Posted after the update runnable, so the finish runs only once the field has been
        // applied on the UI thread.
        if (!StylusCoreHelper.hasPendingStrokes(field))
        {
            uiHandler.post(recognitionFinished);
        }
    }

    @Override
    public void onFlowSync(int index)
    {
        uiHandler.post(new SyncIndexRunnable(this, index));
    }

    @Override
    public void onSingleTap(float x, float y)
    {
        // Flags are set on the calling thread before the runnables are posted; the runnables see
        // them set.
        tapPending = true;
        uiHandler.post(new MoveCursorRunnable(this, x));
    }

    @Override
    public void onInsert(float x, float y)
    {
        longPressPending = true;
        // Insert, join and return mark the gesture marker; erase and overwrite do not.
        gestureMarker.mark();
        uiHandler.post(new CursorPositionRunnable(this, x));
    }

    @Override
    public void onJoin(float x, float y)
    {
        gestureMarker.mark();
        uiHandler.post(new JoinGestureRunnable(this, x));
    }

    @Override
    public void onReturn(float x, float y)
    {
        gestureMarker.mark();
        uiHandler.post(new InsertionRunnable(this, x));
    }

    @Override
    public void onErase()
    {
        uiHandler.post(new EraseGestureRunnable(this));
    }

    @Override
    public void onOverwrite()
    {
        uiHandler.post(new OverwriteGestureRunnable(this));
    }

    @Override
    public void onSelect(float x, float y)
    {
        tapPending = true;
        uiHandler.post(new CharacterTapRunnable(this, x));
    }

    @Override
    public void onUnderline(float x, float y)
    {
        longPressPending = true;
        uiHandler.post(new CharacterLongPressRunnable(this, x));
    }

    @Override
    public List<BoxFrame> getGuideBoxes()
    {
        // The recognizer's guide boxes are the main model's segments.
        return textLayout.selection.getSegments();
    }

    // =============================================================================================
    // Writing area callbacks
    // =============================================================================================

    @Override
    public float getOffset()
    {
        return textLayout.layout.getContentEdge();
    }

    @Override
    public void onHidden()
    {
        if (insertionWindowListener != null)
        {
            insertionWindowListener.onInsertionWindowClosed();
        }
    }

    @Override
    public void onScrollStarted()
    {
        updateArrows();
    }

    @Override
    public void onScrollStopped()
    {
        updateArrows();
    }

    @Override
    public void onFlingSettled()
    {
        updateArrows();
    }

    @Override
    public void onDrag()
    {
        // The scrollbar use is reported at most once per user scroll.
        if (!scrollbarUsed)
        {
            scrollbarUsed = true;
            if (dataTrackingListener != null)
            {
                dataTrackingListener.onDataTrackingScrollbarUsed();
            }
        }
    }

    @Override
    public void onUserScrollStart()
    {
        // Recognition is held as soon as the user starts to scroll.
        stopped = true;
        if (userScrollListener != null)
        {
            userScrollListener.onScrollStart();
        }
    }

    @Override
    public void onUserScrollEnd()
    {
        // The flag is cleared through a posted runnable, which runs after the work already queued
        // on the UI thread.
        uiHandler.post(new WidgetFlagRunnable(this, false));
        scrollbarUsed = false;
        updateArrows();
        if (userScrollListener != null)
        {
            userScrollListener.onScrollActive(boxMode);
        }
    }

    @Override
    public void onUserScrollSettled()
    {
        if (userScrollListener != null)
        {
            userScrollListener.onScrollEnd();
        }
    }

    @Override
    public boolean allowsScroll()
    {
        return true;
    }

    @Override
    public boolean allowsPinch()
    {
        return hoverEnabled;
    }

    // =============================================================================================
    // Handles
    // =============================================================================================

    @Override
    public void onHandleDragStart(HandleView handle)
    {
        // Recognition is held for the whole drag.
        stopped = true;
        if (handle == cursorHandle)
        {
            if (cursorDragListener != null)
            {
                cursorDragListener.onCursorHandleDragBegin();
            }
        }
        else if (insertDragListener != null)
        {
            insertDragListener.onInsertHandleDragBegin();
        }
    }

    @Override
    public void onHandleDrag(HandleView handle, float x)
    {
        // In box mode the index is taken by box.
        int index = textLayout.getIndexAt(x, boxMode);
        // Falls back to the text size while the handle has no width yet; for example, width 0 and
        // size 40 give a half of 20, so the handle spans x - 20 to x + 20.
        float half = (handle.getWidth() > 0 ? handle.getWidth() : textStyle.getSelectedSize()) / 2f;
        handle.show(x - half, x + half);
        // Only the cursor handle moves the cursor; the insert handle only follows the finger.
        if (handle == cursorHandle)
        {
            setCursorIndex(index);
            if (cursorDragListener != null)
            {
                cursorDragListener.onCursorDrag(index);
            }
        }
    }

    @Override
    public void onHandleDragEnd(HandleView handle)
    {
        stopped = false;
        if (handle == cursorHandle)
        {
            // Puts the cursor views back at the caret once the drag has ended.
            updateCursors();
            if (cursorDragListener != null)
            {
                cursorDragListener.onCursorHandleDragEnd(false);
            }
        }
        else if (insertDragListener != null)
        {
            float caret = textLayout.getCursorPosition();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) handle.getLayoutParams();
            // Snapped means the handle's left margin lies within one text size of the caret; for
            // example, a size of 40, a caret at 300 and a margin of 330 give 30, which counts as
            // snapped.
            boolean snapped = Math.abs(params.leftMargin - caret) <= textStyle.getSelectedSize();
            insertDragListener.onInsertHandleDragEnd(snapped);
        }
    }

    @Override
    public void onHandleClick(HandleView handle)
    {
        // Only a click on the insert handle is reported.
        if (handle == insertHandle && insertClickListener != null)
        {
            insertClickListener.onInsertHandleClicked();
        }
    }
}
