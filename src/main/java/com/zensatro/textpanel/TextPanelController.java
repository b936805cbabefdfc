/*
 * Hosts the handwriting text panel inside an input method. It builds the panel views, one shared
 * text buffer and a set of controllers, each handling one kind of widget event, and serves as the
 * delegate that those controllers and the views call back into. A host constructs the instance,
 * calls start directly or through getView, then feeds it editor info, selections and text.
 * Language changes are applied by updateLanguageState and applyCurrentLanguage, which retry on a
 * handler until the language is loaded. A user lexicon service and receiver supply dictionary
 * words that are merged into the recognizer configuration, and release tears the whole setup down.
 */
package com.zensatro.textpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zensatro.stylus.core.Char;
import com.zensatro.textpanel.controller.CandidateSelectionHandler;
import com.zensatro.textpanel.controller.CursorHandleListener;
import com.zensatro.textpanel.controller.GestureListener;
import com.zensatro.textpanel.controller.GuideBoxConfigurator;
import com.zensatro.textpanel.controller.InsertHandleListener;
import com.zensatro.textpanel.controller.InsertionWindowListener;
import com.zensatro.textpanel.controller.RecognitionListener;
import com.zensatro.textpanel.controller.ScrollCursorHandler;
import com.zensatro.textpanel.controller.TextUpdateHandler;
import com.zensatro.textpanel.controller.TextWidgetConfigurator;
import com.zensatro.textpanel.controller.TextWidgetDelegate;
import com.zensatro.textpanel.datatracking.DataTracking;
import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.datatracking.DataTrackingProvider;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneClosingMethod;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneOpeningMethod;
import com.zensatro.textpanel.delegates.ActionBtListener;
import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.DeleteBtListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.PipingListener;
import com.zensatro.textpanel.delegates.QuitBtListener;
import com.zensatro.textpanel.delegates.RecognitionConfiguredListener;
import com.zensatro.textpanel.delegates.SpaceBtListener;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.TextPanelViewDelegate;
import com.zensatro.textpanel.delegates.TextSelectionListener;
import com.zensatro.textpanel.delegates.TextUpdateListener;
import com.zensatro.textpanel.delegates.ViewStateListener;
import com.zensatro.textpanel.delegates.WritingSessionListener;
import com.zensatro.textpanel.field.TextFieldController;
import com.zensatro.textpanel.filters.EditionModeController;
import com.zensatro.textpanel.language.ILanguageWrapper;
import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.language.InputModeUtil;
import com.zensatro.textpanel.language.LanguageController;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textpanel.toolbar.ToolbarController;
import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textpanel.util.DialogQueue;
import com.zensatro.textpanel.util.HandlerFactory;
import com.zensatro.textpanel.util.TextDiff;
import com.zensatro.textpanel.util.TextHelper;
import com.zensatro.textpanel.util.TextPanelConfiguration;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textwidget.TextWidgetBase;
import com.zensatro.textwidget.TextWidgetListener;
import com.zensatro.userlexicon.UserLexiconService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class must be used by an IME in order to plugin the stylus extension view.<br>
 * Once an object of this class has been created, a <code>View</code> is provided by the method {@link #getView(boolean)}.<br>
 */
public class TextPanelController
    implements DataTrackingProvider, StylusDelegate, TextPanelViewDelegate, ViewStateListener, ILanguageWrapper,
        LanguageController.LanguageChangeListener
{
    private final static String TAG = TextPanelController.class.getSimpleName();

    /**
     * Posted by scheduleMaskReset and removed again by releaseControllers, so those two places
     * must agree on this value.
     */
    private static final short MESSAGE_CURSOR_UPDATE = 100;

    /**
     * Non-null while the lexicon service is started; startLexiconService checks it so that the
     * receiver and service are set up once, and stopLexiconService clears it.
     */
    private Intent lexiconIntent;

    ToolbarController toolbarController;

    /**
     * Most recently constructed controller; the constructor unregisters the previous instance's
     * lexicon receiver before replacing it, so the replaced instance stops receiving lexicon
     * broadcasts.
     */
    private static TextPanelController sInstance;

    private Context context = null;
    LanguageController languageManager = null;
    /**
     * Locale string last used to configure the recognizer; updateLanguageState compares the
     * current locale with it to skip reconfiguring, and it is reported on field enter.
     */
    private String lastLanguageName = "";

    /**
     * Read by updateLanguageState to choose the text direction flag, and set back to true when a
     * delete leaves the field text empty.
     */
    private boolean initialized = true;
    private boolean restoreRequested = false;
    /**
     * Gates the delete listener call in editionStateDidChangeOnDeleteButtonAction; cleared by
     * insertion gestures and by a detected space double tap.
     */
    private boolean userEnteredNewText = false;
    /**
     * True for the numeric and phone input modes, recomputed on each applyEditorInfo call.
     */
    private boolean disableFullSizePunctuation = false;
    /**
     * True unless setInputMode chose a fixed mode; while it is true, applyEditorInfo derives the
     * input mode from each editor.
     */
    private boolean automaticMode = true;
    /**
     * Set when a lexicon update arrives during recognition, so that updateUserLexiconIfNeeded can
     * run it once recognition is over.
     */
    private boolean lexiconUpdatePending = false;

    private DataTrackingListener dataTrackingListener;

    /**
     * How the insertion zone was last opened; null until a gesture or a space double tap sets it,
     * and exposed through the data tracking getter.
     */
    private InsertionZoneOpeningMethod openingMethod;
    private InsertionZoneClosingMethod closingMethod;
    EditionModeStateDelegate editionModeDelegate;

    /**
     * The event controllers below all share textBuffer; createControllers fills them and
     * releaseControllers nulls them, so any method using them needs an unreleased instance.
     */
    private TextUpdateHandler textUpdateController;
    private ScrollCursorHandler scrollController;
    private GestureListener gestureController;
    private InsertHandleListener insertHandleController;
    private CursorHandleListener cursorHandleController;
    private RecognitionListener recognitionController;
    private TextWidgetConfigurator configurationController;
    private CandidateSelectionHandler selectionController;
    private InsertionWindowListener insertionWindowController;
    private WritingSessionListener writingSessionListener;

    private GuideBoxConfigurator boxModeController = null;

    /**
     * Created in start and nulled in releaseControllers; it delivers the delayed mask reset
     * message.
     */
    private Handler messageHandler;

    /**
     * Message 0 is posted here with a 100 ms delay by applyCurrentLanguage while the language is
     * not loaded; the LanguageInstallHandler made in initLanguageHandler receives it.
     */
    Handler languageHandler = null;

    private BroadcastReceiver lexiconReceiver;
    /**
     * Maps a lexicon or dictionary name to its words, which are the keys of the inner map; the
     * counts are not read here. Readers lock on this map, as applyCurrentLanguage does, so they
     * see a consistent map against writers that take the same lock.
     */
    final Map<String, Map<String, Integer>> dictionaryMap = new Hashtable<String, Map<String, Integer>>();

    private TextPanelViews stylusView = null;
    /**
     * Mirror of the host field's current line, cursor and selection; many delegate queries read
     * from it.
     */
    private TextFieldController targetFieldCache;
    /**
     * Single buffer shared by every controller, so they all see the same text and cursor.
     */
    private TextWidgetDelegate textBuffer;

    /**
     * Creates the view controller from the given recognition data.
     */
    public TextPanelController(Context context, byte[] recognitionData)
    {
        this.context = context;
        if (sInstance != null)
        {
            // Unregistering first means only the newest instance holds a registered lexicon
            // receiver created by this constructor.
            sInstance.stopLexiconReceiver();
        }

        sInstance = this;

        // Bundled data takes precedence over the given one
        if (TextPanelUtils.EMPTY_BYTES.length > 0)
        {
            this.recognitionData = TextPanelUtils.EMPTY_BYTES;
        }
        else
        {
            this.recognitionData = recognitionData;
        }

        // The view is created before releaseControllers, which calls into it.
        stylusView = new TextPanelViews(this.context, this);
        dataTrackingListener = DataTracking.getInstance(this.context);
        dataTrackingListener.setProvider(this);

        // On a fresh instance the controller fields are still null, so this mainly detaches the
        // view listeners before createControllers fills them.
        releaseControllers();
        createControllers();

        if (TextPanelConfiguration.getInstance().hasStylusOverloadedProperties())
        {
            Toast.makeText(this.context, TextPanelConfiguration.getInstance().getDebugMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order matters where one controller is an argument of another: selectionController must exist
     * before targetFieldCache, and toolbarController must exist before it becomes the gesture
     * controller's action key listener. Every controller gets the same textBuffer instance.
     */
    private void createControllers()
    {
        textBuffer = new TextWidgetDelegate();

        insertionWindowController = new InsertionWindowListener(this, textBuffer);
        boxModeController = new GuideBoxConfigurator(context, textBuffer);
        selectionController = new CandidateSelectionHandler(this, textBuffer, dataTrackingListener);
        targetFieldCache = new TextFieldController(this, textBuffer, dataTrackingListener, selectionController);
        textUpdateController = new TextUpdateHandler(this, textBuffer);
        scrollController = new ScrollCursorHandler(this, textBuffer);
        gestureController = new GestureListener(this, textBuffer, dataTrackingListener);
        insertHandleController = new InsertHandleListener(this);
        cursorHandleController = new CursorHandleListener(this);
        recognitionController = new RecognitionListener(this);
        configurationController = new TextWidgetConfigurator(this, context);
        toolbarController = new ToolbarController(this);

        gestureController.setActionKeyListener(toolbarController);
    }

    /**
     * Detaches the view and widget listeners, removes pending handler messages so no delayed mask
     * or language work fires afterwards, then releases and nulls each controller. The null checks
     * let it run on a fresh instance. languageManager and languageHandler keep their references;
     * only the change listener and message 0 are dropped.
     */
    private void releaseControllers()
    {
        stylusView.setViewStateListener(null);
        stylusView.setCandidateListener(null);

        clearTextWidgetListeners();

        writingSessionListener = null;

        if (editionModeDelegate != null)
        {
            editionModeDelegate.release();
        }

        if (insertionWindowController != null)
        {
            insertionWindowController.release();
        }

        if (languageManager != null)
        {
            languageManager.setLanguageChangeListener(null);
        }

        if (messageHandler != null)
        {
            messageHandler.removeMessages(MESSAGE_CURSOR_UPDATE);
        }

        if (languageHandler != null)
        {
            languageHandler.removeMessages(0);
        }

        messageHandler = null;

        if (boxModeController != null)
        {
            boxModeController.release();
        }

        boxModeController = null;

        if (targetFieldCache != null)
        {
            targetFieldCache.release();
        }
        targetFieldCache = null;

        if (textUpdateController != null)
        {
            textUpdateController.release();
        }
        textUpdateController = null;

        if (scrollController != null)
        {
            scrollController.release();
        }
        scrollController = null;

        if (gestureController != null)
        {
            gestureController.release();
        }
        gestureController = null;

        if (insertHandleController != null)
        {
            insertHandleController.release();
        }
        insertHandleController = null;

        if (cursorHandleController != null)
        {
            cursorHandleController.release();
        }
        cursorHandleController = null;

        if (recognitionController != null)
        {
            recognitionController.release();
        }
        recognitionController = null;

        if (configurationController != null)
        {
            configurationController.release();
        }
        configurationController = null;

        if (selectionController != null)
        {
            selectionController.release();
        }
        selectionController = null;

        if (toolbarController != null)
        {
            toolbarController.release();
        }
        toolbarController = null;
    }

    public void setPipingListener(PipingListener listener)
    {
        configurationController.setPipingListener(listener);
    }

    /**
     * Both the shared buffer and the configuration controller must point at the same widget, so
     * they are always set together.
     */
    public void attachTextWidget(TextWidgetListener textWidget)
    {
        textBuffer.setTextWidget(textWidget);
        configurationController.setTextWidget(textWidget);
    }

    /**
     * The view must be initialized before its text widget and candidates view are attached. The
     * message and language handlers exist only from here on, so scheduleMaskReset and the language
     * methods need start to have run.
     */
    public void start()
    {
        stylusView.attachListeners();
        stylusView.setViewStateListener(this);
        stylusView.setCandidateListener(selectionController);

        selectionController.setCandidatesView(stylusView.getCandidatesView());

        attachTextWidget(stylusView.getTextWidget());

        // Drops any pending candidate cursor index left over from an earlier start.
        selectionController.invalidateCursorIndex();

        // The delegate is kept across restarts and is only created when none exists yet.
        if (editionModeDelegate == null)
        {
            setEditionModeDelegate(new EditionModeController(this, textBuffer));
        }

        messageHandler = HandlerFactory.createHandler(new CursorUpdateHandler(this));

        // Also creates the LanguageController and starts its background task, so the language
        // methods work only after this point.
        initLanguageHandler();

        // Starts the service only on the first call, because lexiconIntent stays set afterwards.
        startLexiconService();
    }

    private void initLanguageHandler()
    {
        languageHandler = HandlerFactory.createHandler(new LanguageInstallHandler(this));

        startLanguageManager();
    }

    public View getView(boolean firstInit)
    {
        // start runs again when the view reports it is not ready, which re-attaches listeners and
        // recreates both handlers and the language manager.
        if (firstInit || stylusView.isNotReady())
        {
            start();
        }

        return stylusView.getRootView();
    }

    public TextWidgetConfigurator getConfigurationController()
    {
        return configurationController;
    }

    private void startLanguageManager()
    {
        // A new LanguageController replaces any earlier one on every start, with this instance
        // registered as its change listener.
        languageManager = new LanguageController(context);
        languageManager.setLanguageChangeListener(this);

        // PendingTaskRunnable runs on its own thread, not on the caller's.
        new Thread(new PendingTaskRunnable(this)).start();
    }

    /**
     * Passes the same delegate to every controller that reacts to the edition mode; it needs
     * createControllers to have run and the instance to be unreleased.
     */
    public void setEditionModeDelegate(EditionModeStateDelegate editionModeDelegate)
    {
        this.editionModeDelegate = editionModeDelegate;

        insertionWindowController.setEditionModeStateDelegate(editionModeDelegate);
        targetFieldCache.setEditionModeStateDelegate(editionModeDelegate);
        textUpdateController.setEditionModeStateDelegate(editionModeDelegate);
        scrollController.setEditionModeDelegate(editionModeDelegate);
        gestureController.setEditionModeStateDelegate(editionModeDelegate);
        insertHandleController.setEditionModeStateDelegate(editionModeDelegate);
        cursorHandleController.setEditionModeStateDelegate(editionModeDelegate);
        toolbarController.setStateDelegate(editionModeDelegate);
    }

    @Override
    public void handleDataTrackingOnInputFieldEnter()
    {
        // Reads languageManager, so start must have run before a field is entered.
        dataTrackingListener.onInputFieldEnter(TextHelper.isPortrait(context), languageManager.getAvailableLanguageNames().size(),
                lastLanguageName);
    }

    @Override
    public boolean isCursorOnDrag()
    {
        return cursorHandleController.isDragging();
    }

    @Override
    public boolean isUserScrolling()
    {
        return scrollController.isScrolling();
    }

    @Override
    public boolean isInstallLang()
    {
        return installingLanguage.get();
    }

    public void clear()
    {
        // clearAll is true here, unlike setTargetTextAt; the field cache is emptied before the
        // buffer cache.
        setTargetText("", 0, true);
        textBuffer.clearCache();
    }

    public void release()
    {
        // Configuration is reset and the field is left while the controllers still exist; they are
        // released last. Controllers are only created by the constructor, so start and the setters
        // need a new instance after this.
        configurationController.resetConfiguration();
        targetFieldCache.exitField(true);
        stopLexiconService();
        releaseControllers();
    }

    /**
     * Leaves the edited field at the end of input.
     */
    public void finishInput()
    {
        // Passes true, whereas onViewGone passes false when the panel is only hidden.
        targetFieldCache.exitField(true);
    }

    /**
     * Read by isInstallLang; while it is true, applyCurrentLanguage does not show the no-language
     * dialog.
     */
    final AtomicBoolean installingLanguage = new AtomicBoolean(false);

    /**
     * Gates both updateLanguageState and applyCurrentLanguage; until it is true, language
     * application is deferred through languageHandler.
     */
    AtomicBoolean languageLoaded = new AtomicBoolean(false);
    /**
     * Recomputed at the top of updateLanguageState as the inverse of languageLoaded.
     */
    boolean languageLoading = false;

    public void updateLanguageState()
    {
        languageLoading = !languageLoaded.get();

        // Nothing is applied while the language is still loading.
        if (!languageLoading)
        {
            AppSettings settings = AppSettings.getInstance(context);
            if (settings.isEnabled())
            {
                settings.setEnabled(false);
                Process.killProcess(Process.myPid());
            }
            else
            {
                Locale locale = languageManager.getCurrentLocale();
                // Reconfigures only when the locale is null or differs from the last configured
                // one; otherwise only the watermark is refreshed. With a null locale,
                // applyCurrentLanguage shows the no-language dialog unless an install is running.
                if ((locale == null) || (!locale.toString().equals(lastLanguageName)))
                {
                    applyCurrentLanguage();
                }
                else
                {
                    if (locale != null)
                    {
                        stylusView.updateWatermark(locale, getAvailableLanguageNames(), isLangRightToLeft());
                    }
                }

                // While not initialized, the flag is true when the language is space separated or
                // a restore was requested; for example a Japanese locale without a restore gives
                // false. Once initialized, false is passed.
                if (!initialized)
                {
                    if ((!isSpaceSeparatedLanguage()) && (!restoreRequested))
                    {
                        updateTextDirection(false);
                    }
                    else
                    {
                        updateTextDirection(true);
                    }
                }
                else
                {
                    updateTextDirection(false);
                }

                configurationController.resetSettings();
            }

            // The baseline position is truncated to int for both ink file calls; the two settings
            // checks decide whether the latest ink file is played or the ink is flushed.
            float baselinePixels = configurationController.getCurrentBaselinePosValue();
            if (settings.isNotFlushOrReadItf())
            {
                stylusView.playLatestInkFile((int) baselinePixels);
            }
            else if (AppSettings.getInstance(context).isFlushOrReadItf())
            {
                stylusView.flushInkToFile((int) baselinePixels);
            }
        }
    }

    /**
     * Defers itself through languageHandler until the language is loaded, then configures the
     * recognizer for the current locale and input mode, refreshes the watermark and records the
     * locale name. Needs start to have created both languageManager and languageHandler.
     */
    final void applyCurrentLanguage()
    {
        if (!languageLoaded.get())
        {
            // Removing the pending message first keeps at most one retry queued.
            languageHandler.removeMessages(0);
            languageHandler.sendEmptyMessageDelayed(0, 100);
        }
        else
        {
            if (languageManager.getCurrentLocale() != null)
            {
                Locale locale = languageManager.getCurrentLocale();
                // Password fields in a right-to-left language use the text languages; every other
                // case uses the languages for the current input mode.
                String[] languages = languageManager.isCurrentLanguageRightToLeft() && languageManager.getInputMode().equals(InputMode.PASSWORD) ? languageManager.getTextLanguages() :
                        languageManager.getInputModeLanguages();

                String localeName = locale.toString();
                // The cache is cleared only when the guide boxes report a change, isolated box
                // mode is on and the buffer holds text; an empty buffer gives false.
                boolean needToClearCache = boxModeController.updateGuideBoxes(localeName, languageManager.getPreviousLanguageName());
                needToClearCache = needToClearCache && (isBoxModeEnabled() && (textBuffer.getTextLength() > 0));

                if (needToClearCache)
                {
                    // Empties the field line from offset 0 without the clear-all flag.
                    setTargetTextAt("", 0);
                }

                if (languageManager.getInputMode().equals(InputMode.TEXT))
                {
                    // Dictionary words are passed only in TEXT input mode; holding the map lock
                    // keeps it unchanged while its keys are copied.
                    synchronized (dictionaryMap)
                    {
                        configurationController.configure(localeName, languages, collectDictionaryWords(dictionaryMap),
                                recognitionData, needToClearCache);
                    }
                }
                else
                {
                    configurationController.configure(localeName, languages, null, recognitionData, needToClearCache);
                }

                stylusView.updateWatermark(locale, getAvailableLanguageNames(), isLangRightToLeft());

                // Recorded after configuring, so the next updateLanguageState call for the same
                // locale skips reconfiguring.
                lastLanguageName = locale.toString();

                if (editionModeDelegate == null)
                {
                    setEditionModeDelegate(new EditionModeController(this, textBuffer));
                }
            }
            else if (!isInstallLang())
            {
                stylusView.showNoLanguageDialog();
            }
        }
    }

    public void setInputMethodService(IAndroidInputMethodService imeService)
    {
        stylusView.setInputMethodService(imeService);
    }

    private byte[] recognitionData = null;

    public void applyEditorInfo(EditorInfo editorInfo)
    {
        textBuffer.setDebugLogging(TextPanelConfiguration.getInstance().shouldCreateITFFiles());

        stylusView.updateForEditor(editorInfo);
        InputMode im = InputModeUtil.getInputMode(editorInfo);
        // Box mode is turned off for web password fields and on for every other editor.
        boolean boxModeEnabled = !InputModeUtil.isWebPasswordVariation(editorInfo);
        boxModeController.setEnabled(boxModeEnabled);

        stylusView.setInputMode(im);
        // Full-size punctuation is disabled for the decimal, integer, number and phone modes; for
        // example PHONE gives true and TEXT gives false.
        disableFullSizePunctuation = im.equals(InputMode.DECIMAL) || im.equals(InputMode.DECIMAL_SIGNED) || im.equals(
                InputMode.INTEGER) || im.equals(InputMode.INTEGER_SIGNED) || im.equals(InputMode.NUMBER) || im.equals(
                InputMode.PHONE);

        // In a fixed mode chosen through setInputMode, the editor's mode affects only the view and
        // box settings above.
        if (automaticMode)
        {
            configurationController.applyInputMode(im);

            // The language is reapplied only when the mode value actually changes, so moving
            // between editors of the same mode does not reconfigure the recognizer.
            if (!languageManager.getInputMode().getValue().equals(im.getValue()))
            {
                languageManager.setInputMode(InputModeUtil.getInputMode(editorInfo));
                applyCurrentLanguage();
            }
        }
    }

    @Override
    public String getFieldTextLineCache()
    {
        return targetFieldCache.getLineText();
    }

    @Override
    public boolean isFieldTextCacheInitialized()
    {
        return targetFieldCache.isLineReady();
    }

    public final void setEditorInfo(EditorInfo ei)
    {
        targetFieldCache.enterField(ei);
    }

    private void setTargetText(final String text, final int startLineOffset, final boolean clearAll)
    {
        targetFieldCache.updateText(text, startLineOffset, clearAll);
    }

    public void setTargetTextAt(final String text, final int startLineOffset)
    {
        setTargetText(text, startLineOffset, false);
    }

    @Override
    public void resetUpdatingCacheFieldLine()
    {
        textUpdateController.clearCachedText();
    }

    @Override
    public void prepareNewWritingSession()
    {
        selectionController.clearCandidates();
        textUpdateController.clearInitialText();

        textUpdateController.clearCachedText();
    }

    public void insertTextAt(String textLine, int startIndex)
    {
        // Order: the field text is set without notification, the pending tap is cleared, the
        // buffer is synced to the field line, and only then is the cursor moved to the field's
        // cursor column. editionModeDelegate must be set.
        targetFieldCache.setTextSilently(textLine, startIndex);
        resetUserTapped();
        syncTextCache(textLine);
        int position = targetFieldCache.getCursorColumn();
        editionModeDelegate.moveCursorTo(position);
    }

    private void syncTextCache(String textLine)
    {
        String currentText = targetFieldCache.getLineText();

        // Runs only when the buffer differs from the field line and the last change was not user
        // input.
        if (!textBuffer.isEqualsToCachedText(currentText) && !textUpdateController.isInputFromUser())
        {
            // The diff gives a start position plus removed and inserted text; for example position
            // 3, removed "x" and inserted "lo" replaces characters 3 to 4 of the buffer with "lo".
            TextDiff textDiff = textBuffer.diffCachedTextWith(currentText, true);
            int start = textDiff.getPosition();
            int end = textDiff.getPosition() + textDiff.getRemoved().length();
            String insert = textDiff.getInserted();
            textBuffer.replaceCharacters(start, end, insert);
        }
    }

    public void setTargetSelection(final int textBeforeLength, final int beforeCursorLength,
                                   final int textAfterLength, final int afterCursorLength, final boolean isUserTapping)
    {
        targetFieldCache.onSelectionChanged(textBeforeLength, beforeCursorLength, textAfterLength, afterCursorLength, isUserTapping);
    }

    /**
     * Append mode uses the buffer length, insertion mode uses the widget insertion index, and any
     * other case uses the buffer cursor; with no delegate the cursor index is used. For example,
     * in append mode with the text "hello" the result is 5.
     */
    public int getEffectiveCursorIndex()
    {
        return ((editionModeDelegate != null) && editionModeDelegate.isAppendMode()) ? textBuffer.getTextLength()
                : (((editionModeDelegate != null) && editionModeDelegate.isInsertionMode()) ? textBuffer.getWidgetInsertionIndex()
                : textBuffer.getCursorIndex());
    }

    @Override
    public boolean isLastRecognitionIntermediate()
    {
        return textUpdateController.isInputFromUser();
    }

    @Override
    public boolean isGesture()
    {
        return gestureController.isHandlingGesture();
    }

    @Override
    public boolean isEmptyTargetFieldTextLine()
    {
        return targetFieldCache.isLineEmpty();
    }

    @Override
    public boolean isBoxModeEnabled()
    {
        return boxModeController.isIsolatedMode();
    }

    @Override
    public boolean isMaskedBoxMode()
    {
        return boxModeController.isGuideBoxActive();
    }

    @Override
    public boolean isUserTapped()
    {
        return targetFieldCache.isSelectionPending();
    }

    /**
     * -1 until setInsertionIndex is called; editionStateDidChangeOnInsertionGesture compares it
     * with the gesture index.
     */
    private int insertionIndex = -1;

    @Override
    public int getInsertionIndex()
    {
        return insertionIndex;
    }

    @Override
    public void setInsertionIndex(int bufferIndex)
    {
        this.insertionIndex = bufferIndex;
    }

    public void updateTextDirection(boolean rightToLeft)
    {
        // The flag goes to the buffer together with whether the current input mode supports word
        // prediction, so this needs languageManager.
        textBuffer.setTransientSpace(rightToLeft, InputModeUtil.supportsWordPrediction(getInputMode()));
    }

    public boolean isSpaceSeparatedLanguage()
    {
        // A null locale counts as space separated; Japanese and Chinese do not. For example ja_JP
        // gives false and en_US gives true. Needs start to have run.
        Locale currentLocale = languageManager.getCurrentLocale();

        return (currentLocale == null) || (!Locale.JAPANESE.getLanguage().equals(currentLocale.getLanguage()) && !Locale.CHINESE
                .getLanguage().equals(currentLocale.getLanguage()));
    }

    @Override
    public boolean isLangRightToLeft()
    {
        // Returns false before start has created the language manager.
        return languageManager != null ? languageManager.isCurrentLanguageRightToLeft() : false;
    }

    public void setInitialized(boolean isInitialized)
    {
        initialized = isInitialized;
    }

    public void setRestoreRequested(boolean restoreRequested)
    {
        this.restoreRequested = restoreRequested;
    }

    @Override
    public void setIsGesture(boolean isGesture)
    {
        gestureController.setHandlingGesture(isGesture);
    }

    @Override
    public List<String> getAvailableLanguageNames()
    {
        List<String> list = new ArrayList<String>();
        // Returns a new empty list when no language manager exists yet.
        return languageManager != null ? languageManager.getAvailableLanguageNames() : list;
    }

    @Override
    public String getCurrentLanguageName()
    {
        return languageManager != null ? languageManager.getCurrentLanguageName() : null;
    }

    @Override
    public void setCurrentLanguage(String languageName)
    {
        if (languageManager != null)
        {
            // Names outside the available list are ignored without any error.
            if (getAvailableLanguageNames().contains(languageName))
            {
                languageManager.setCurrentLanguage(languageName);
            }
        }
    }

    public void setInputMode(InputMode mode, EditorInfo editorInfo)
    {
        // Choosing AUTOMATIC hands the input mode back to each editor's info; any other mode is
        // fixed until AUTOMATIC is chosen again, since applyEditorInfo only applies the editor's
        // mode in automatic mode.
        automaticMode = mode == InputMode.AUTOMATIC;

        if (languageManager != null)
        {
            if (automaticMode)
            {
                applyEditorInfo(editorInfo);
            }
            else
            {
                languageManager.setInputMode(mode);
                applyCurrentLanguage();
            }
        }
    }

    public InputMode getInputMode()
    {
        // Needs the language manager created in start.
        return languageManager.getInputMode();
    }

    @Override
    public void setCustoColorSelectedCandidate(int rol)
    {
        stylusView.setSelectedCandidateColor(rol);
    }

    public void setTextSelectionListener(TextSelectionListener listener)
    {
        selectionController.setTextSelectionListener(listener);
    }

    public void setWritingSessionListener(WritingSessionListener writingSessionListener)
    {
        this.writingSessionListener = writingSessionListener;
    }

    public void setTextUpdateListener(TextUpdateListener listener)
    {
        textUpdateController.setTextUpdateListener(listener);
    }

    @Override
    public void callInputStartingSession()
    {
        if (writingSessionListener != null)
        {
            writingSessionListener.onInputStartingSession();
        }
    }

    public void endWritingSession()
    {
        // The mask reset is scheduled only in masked box mode, while the listener is notified in
        // every case.
        if (isMaskedBoxMode())
        {
            scheduleMaskReset();
        }

        if (writingSessionListener != null)
        {
            writingSessionListener.onInputEndingSession();
        }
    }

    /**
     * Removing the pending message first restarts the 2000 ms timer, so only the latest session
     * end counts. Needs the handler created in start.
     */
    private void scheduleMaskReset()
    {
        messageHandler.removeMessages(MESSAGE_CURSOR_UPDATE);
        messageHandler.sendEmptyMessageDelayed(MESSAGE_CURSOR_UPDATE, 2000);
    }

    @Override
    public void updateBoxesMasks(int rangeStart, int rangeEnd)
    {
        // Has no effect outside masked box mode; the final false is passed through to the buffer's
        // setBoxMask.
        if (isMaskedBoxMode())
        {
            textBuffer.setBoxMask(rangeStart, rangeEnd, false);
        }
    }

    @Override
    public boolean updateBoxesMasksAtCursorIndex()
    {
        boolean updated = false;
        // Returns false when box mode is off, recognition is running or the last recognition is
        // intermediate; otherwise it returns true, even when no mask was changed.
        if (!(isBoxModeEnabled()) || recognitionController.isRecognizing() || isLastRecognitionIntermediate())
        {
            return updated;
        }

        if (isMaskedBoxMode())
        {
            int cursorPosition = textBuffer.getCursorIndex();

            // Masks the box before the cursor, or box 0 at the start; for example a cursor at 5
            // masks range 4 to 4, and a cursor at 0 masks range 0 to 0.
            if (cursorPosition == 0)
            {
                updateBoxesMasks(0, 0);
            }
            else
            {
                updateBoxesMasks(cursorPosition - 1, cursorPosition - 1);
            }
        }

        updated = true;

        return updated;
    }

    public void setCursorListener(CursorListener listener)
    {
        // The same listener is given to four controllers, so all of them report cursor movement to
        // one place.
        targetFieldCache.setCursorListener(listener);
        cursorHandleController.setCursorListener(listener);
        gestureController.setCursorListener(listener);
        scrollController.setCursorListener(listener);
    }

    public void setQuitListener(QuitBtListener listener)
    {
        toolbarController.setOnQuitListener(listener);
    }

    public void setSpaceListener(SpaceBtListener listener)
    {
        toolbarController.setOnSpaceListener(listener);
    }

    public void setDeleteListener(DeleteBtListener listener)
    {
        toolbarController.setOnDeleteListener(listener);
    }

    public void setActionListener(ActionBtListener listener)
    {
        toolbarController.setOnActionListener(listener);
    }

    public void setRecognitionConfiguredListener(RecognitionConfiguredListener recognitionConfiguredListener)
    {
        configurationController.setRecognitionConfiguredListener(recognitionConfiguredListener);
    }

    @Override
    public int getStartLineOffset()
    {
        return targetFieldCache.getLineStart();
    }

    @Override
    public void selectCandidate()
    {
        selectionController.commitPendingText();
    }

    @Override
    public void editionStateWillChangeOnTextChange()
    {
        textUpdateController.clearInitialText();
        endWritingSession();
    }

    @Override
    public boolean isUserEnteredNewText()
    {
        return userEnteredNewText;
    }

    @Override
    public void setIsUserEnteredNewText(boolean isUserEnteredNewText)
    {
        userEnteredNewText = isUserEnteredNewText;
    }

    @Override
    public int getTargetFieldCursorPosition()
    {
        return targetFieldCache.getCursorPosition();
    }

    @Override
    public boolean isDisableFullSizePunctuation()
    {
        return disableFullSizePunctuation;
    }

    @Override
    public void enableStylusUI(boolean enable)
    {
        stylusView.setPanelVisible(enable);
    }

    @Override
    public int getTargetFieldTextLineLength()
    {
        return targetFieldCache.getLineLength();
    }

    @Override
    public void editionStateDidChangeOnUserScroll(int selectionPosition)
    {
        scrollController.finishCursorScroll(selectionPosition);
    }

    @Override
    public void markInsertZoneClosedByTopHandle()
    {
        closingMethod = InsertionZoneClosingMethod.TOP_HANDLE;
    }

    @Override
    public void editionStateDidChangeOnInsertionGesture(int index, boolean requestsSpaceInsertion)
    {
        setIsUserEnteredNewText(false);
        selectionController.clearInputRange();

        int startOffset = targetFieldCache.getLineStart();
        // A space requested by the gesture at the current insertion index is deleted from the
        // buffer only when the toolbar marked that space as an insertion space.
        if (requestsSpaceInsertion && (getInsertionIndex() == index))
        {
            if (toolbarController.isSpaceInsertion())
            {
                textBuffer.deleteCharAtIndex(index);
            }
        }

        // Converts the buffer index to a field position; for example a line start of 10 and index
        // 3 give 13, and a line start of -1 leaves the index unchanged.
        int backingDbIndex = startOffset > -1 ? index + startOffset : index;

        targetFieldCache.notifyCursorMoved(backingDbIndex);

        toolbarController.markSpaceTapedAsNonInsertion();
    }

    @Override
    public boolean canInsertSpaceAt(int bufferIndex)
    {
        boolean result = true;

        // In isolated box mode a space can always be inserted; otherwise the characters at and
        // after the index decide.
        if (!(boxModeController.isIsolatedMode()))
        {
            Char insert = textBuffer.getCharAtCachedIndex(bufferIndex);
            Char appended = textBuffer.getCharAfterIndex(bufferIndex);

            // Refused when the following character is missing or spacing, or when there is text at
            // the index (or a CJ character follows) and the index holds spacing, two CJ characters
            // meet, or a digit meets a CJ character. For example "a" followed by "b" allows a
            // space, while "a" followed by " " refuses it.
            boolean appendedSpace = (appended.isNull()) || (appended.isSpacing());
            boolean insertSpace = (insert.isNull()) || (insert.isSpacing());
            boolean cjkTrunk = (appended.isCJCharacter()) && (insert.isCJCharacter());
            boolean digitCJ = ((insert.isDigit()) && (appended.isCJCharacter())) || ((appended.isDigit()) && (insert.isCJCharacter()));

            if (appendedSpace || (((!insert.isNull()) || (appended.isCJCharacter())) && (insertSpace || cjkTrunk || digitCJ)))
            {
                result = false;
            }
        }

        return result;
    }

    @Override
    public void markInsertionZoneOpenByGesture()
    {
        openingMethod = InsertionZoneOpeningMethod.GESTURE;
    }

    @Override
    public void insertSpace(int insertionIndex)
    {
        // An empty range makes the replace a pure insert of one space before the character at the
        // index.
        textBuffer.replaceCharacters(insertionIndex, insertionIndex, " ");

        toolbarController.markSpaceTapedAsNonInsertion();

        dataTrackingListener.onInsertSpaceGesture();
    }

    @Override
    public void setEnableDoubleTapSpace(boolean enabled)
    {
        // Double-tap space is forced off in box mode, whatever value is requested.
        if (isBoxModeEnabled())
        {
            stylusView.setDoubleTapSpaceEnabled(false);
        }
        else
        {
            stylusView.setDoubleTapSpaceEnabled(enabled);
        }
    }

    @Override
    public boolean isReturnKeyboardActionKey()
    {
        return stylusView.isToolbarReady();
    }

    @Override
    public void onDeleteButtonClicked()
    {
        toolbarController.onDeleteButtonClicked();
    }

    @Override
    public void updateUserLexiconIfNeeded()
    {
        // Runs an update deferred by updateUserLexicon while recognition was running.
        if (lexiconUpdatePending)
        {
            updateUserLexicon();
        }
    }

    /**
     * Registers the receiver for the user lexicon broadcast, then starts the service with the
     * contact name and generic dictionary requests. The guard on lexiconIntent makes repeated
     * starts do nothing.
     */
    private void startLexiconService()
    {
        if (lexiconIntent == null)
        {
            lexiconReceiver = new TextPanelReceiver(this);

            IntentFilter filter = new IntentFilter("user-lexicon-updated");

            context.registerReceiver(lexiconReceiver, filter);
            lexiconIntent = new Intent();
            lexiconIntent.putExtra("lexicon-request", new String[]{"contact_name", "dictionary_xx_XX"});
            lexiconIntent.setClassName(context, UserLexiconService.class.getName());

            context.startService(lexiconIntent);
        }
    }

    private void stopLexiconReceiver()
    {
        // Clearing the pending flag drops any deferred update, since no receiver will trigger
        // another.
        if (lexiconReceiver != null)
        {
            context.unregisterReceiver(lexiconReceiver);
            lexiconReceiver = null;
            lexiconUpdatePending = false;
        }
    }

    private void stopLexiconService()
    {
        stopLexiconReceiver();

        // The receiver is stopped first so that no broadcast arrives once the service is being
        // stopped.
        if (lexiconIntent != null)
        {
            context.stopService(lexiconIntent);
            lexiconIntent = null;
        }
    }

    final void updateUserLexicon()
    {
        // During recognition the update is only flagged as pending; otherwise the cache is
        // flushed, but only when a current locale exists.
        if (recognitionController.isRecognizing())
        {
            lexiconUpdatePending = true;
        }
        else
        {
            lexiconUpdatePending = false;
            if (languageManager.getCurrentLocale() != null)
            {
                UserLexiconService.flushCache(new UserLexiconListener(this));
            }
        }
    }

    /**
     * Collects the words of every map whose name lacks the dictionary prefix, plus the generic
     * dictionary and the one whose two letters after the prefix match the current language. For
     * example, with French active, "dictionary_fr_FR" is used and "dictionary_de_DE" is skipped.
     * Prefixed names need at least two letters after the prefix, and the locale must be non-null,
     * as it is when applyCurrentLanguage calls this.
     */
    private String[] collectDictionaryWords(Map<String, Map<String, Integer>> dictionaries)
    {
        List<String> words = new ArrayList<String>();
        Locale locale = languageManager.getCurrentLocale();
        int prefixLength = "dictionary_".length();

        for (String dictionaryName : dictionaries.keySet())
        {
            if (dictionaryName.startsWith("dictionary_"))
            {
                // Only the generic dictionary and the one of the current language are used
                if (dictionaryName.equals("dictionary_xx_XX") || (dictionaryName.substring(prefixLength, prefixLength + 2).equals(locale.getLanguage())))
                {
                    words.addAll(dictionaries.get(dictionaryName).keySet());
                }
            }
            else
            {
                words.addAll(dictionaries.get(dictionaryName).keySet());
            }
        }

        return words.toArray(new String[words.size()]);
    }

    @Override
    public void onViewGone()
    {
        // Passes false, unlike finishInput, since hiding the panel does not end the input.
        targetFieldCache.exitField(false);
    }

    @Override
    public void onViewAppear()
    {
        // The license check runs only when the resource flag is true.
        if (context.getResources().getBoolean(R.bool.vo_tp_show_acceptance_dlg))
        {
            stylusView.checkLicense();
        }
    }

    @Override
    public void showSettingsActivity()
    {
        Intent intent = new Intent(context, StylusSettingsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity, such as an input method service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void editionStateDidChangeOnDeleteButtonAction(boolean fromSpaceButton)
    {
        // The delete listener is called only when new text was entered before this delete;
        // afterwards the flag is set, so the next delete does call it.
        if (userEnteredNewText)
        {
            toolbarController.callDeleteListener(fromSpaceButton);
        }

        setIsUserEnteredNewText(true);

        // An empty field marks the panel as initialized again, which affects the text direction
        // chosen in updateLanguageState.
        if (targetFieldCache.isTextEmpty())
        {
            setInitialized(true);
        }
    }

    @Override
    public int getIndexOnCandidateSelection()
    {
        return selectionController.getPendingCursorIndex();
    }

    @Override
    public void resetCandidateSelectionIndex()
    {
        selectionController.invalidateCursorIndex();
    }

    @Override
    public boolean isCandidateSelectionPending()
    {
        return selectionController.hasPendingCursorIndex();
    }

    @Override
    public void openInsertionZoneOnSpaceBtnDoubleTapped()
    {
        selectionController.clearInputRange();

        int targetFieldCursor = targetFieldCache.getCursorColumn();

        // Nothing happens in append mode. Otherwise, unless the toolbar is waiting for a space
        // notification, the cursor steps back one and that character, the space typed by the
        // second tap, is deleted.
        if (!(editionModeDelegate.isAppendMode()))
        {
            if (!toolbarController.isWaitingSpaceNotification())
            {
                targetFieldCursor -= 1;
                textBuffer.deleteCharAtIndex(targetFieldCursor);
            }

            Char prevChar = textBuffer.getCharAtCachedIndex(targetFieldCursor);
            // If a spacing character sits at the index, the zone opens one position earlier; for
            // example a cursor at 6 becomes 5, and a space at 5 gives an insert index of 4.
            int insertIndex = prevChar != null && prevChar.isSpacing() ? targetFieldCursor - 1 : targetFieldCursor;
            openingMethod = InsertionZoneOpeningMethod.DOUBLE_SPACE;
            editionModeDelegate.forceWritingInsertionModeAt(insertIndex);
        }
    }

    @Override
    public boolean isInsertionZoneOpenedByDoubleSpace()
    {
        return openingMethod == InsertionZoneOpeningMethod.DOUBLE_SPACE;
    }

    @Override
    public boolean shouldComputeSpaceBtnDoubleTapped()
    {
        boolean result = false;

        // Resetting the input flag first makes isLastRecognitionIntermediate return false from
        // here on, whichever branch runs.
        markLastRecognitionAsNonIntermediate();

        // A double tap means neither insertion nor append mode is active and the cursor is exactly
        // one past the last space tap; for example a tap index of 7 with a cursor at 8 counts,
        // while a cursor at 9 does not.
        boolean doubleTap = !editionModeDelegate.isInsertionMode() && !editionModeDelegate.isAppendMode()
                && ((toolbarController.getSpaceTapIndex() + 1) == targetFieldCache.getCursorPosition());

        if (!doubleTap)
        {
            toolbarController.callSpaceListener();
        }
        else
        {
            setIsUserEnteredNewText(false);

            result = true;
        }

        return result;
    }

    @Override
    public void markLastRecognitionAsNonIntermediate()
    {
        textUpdateController.resetInputFlag();
    }

    @Override
    public void showInputMethodDialogChooser()
    {
        InputMethodManager iMM = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        iMM.showInputMethodPicker();
    }

    @Override
    public void showLanguageSelectionDialog()
    {
        if (languageManager != null)
        {
            DialogQueue.show(stylusView.getWindowToken(), languageManager.createLanguageSelectionDialog(), true);
        }
    }

    @Override
    public void showWaitMessage()
    {
        Toast.makeText(context, context.getResources().getString(R.string.vo_tp_wait_msg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void resetUserTapped()
    {
        targetFieldCache.clearSelectionPending();
    }

    @Override
    public void onLanguageChanged()
    {
        // The text counts as at the end when the field cursor equals the buffer length; the
        // delegate handles this before the language state is refreshed.
        boolean isTextAtEnd = (targetFieldCache.getCursorPosition() == textBuffer.getTextLength());
        editionModeDelegate.handleLanguageChange(isTextAtEnd);

        refreshLanguage();
    }

    private void refreshLanguage()
    {
        updateLanguageState();
    }

    @Override
    public void initializeInsertionZone()
    {
        // Closing defaults to WITHOUT_TOP_HANDLE until markInsertZoneClosedByTopHandle changes it.
        closingMethod = InsertionZoneClosingMethod.WITHOUT_TOP_HANDLE;
    }

    @Override
    public InsertionZoneOpeningMethod getOpeningInsertionZoneMethod()
    {
        return openingMethod;
    }

    @Override
    public InsertionZoneClosingMethod getClosingInsertionZoneMethod()
    {
        return closingMethod;
    }

    /**
     * Undoes setTextWidgetListeners on the view's widget, if there is one, so a released
     * controller gets no further widget events.
     */
    private void clearTextWidgetListeners()
    {
        TextWidgetListener textWidget = stylusView.getTextWidget();

        if (textWidget != null)
        {
            textWidget.setOnTextChangedListener(null);
            textWidget.setOnRecognitionListener(null);
            textWidget.setOnSelectionChangedListener(null);
            textWidget.setOnCursorHandleDragListener(null);
            textWidget.setOnInsertHandleDragListener(null);
            textWidget.setOnInsertHandleClickedListener(null);
            textWidget.setOnUserScrollListener(null);
            textWidget.setOnGestureListener(null);
            textWidget.setOnConfigureListener(null);
            textWidget.setOnInsertionWindowListener(null);
            // Leaves the widget with the same auto-hide and hover values that
            // setTextWidgetListeners sets.
            textWidget.setAutoHideHandleEnabled(true);
            textWidget.setHoverEnabled(false);

            if (textWidget instanceof TextWidgetBase)
            {
                TextWidgetBase textWidgetBase = (TextWidgetBase) textWidget;
                textWidgetBase.setOnDataTrackingListener(null);
            }
        }
    }

    /**
     * Routes each widget event type to its own controller; the configuration controller receives
     * configure events, and the data tracking listener is attached only to TextWidgetBase widgets.
     */
    @Override
    public void setTextWidgetListeners(TextWidgetListener textWidget)
    {
        textWidget.setOnTextChangedListener(textUpdateController);
        textWidget.setOnRecognitionListener(recognitionController);
        textWidget.setOnSelectionChangedListener(selectionController);
        textWidget.setOnCursorHandleDragListener(cursorHandleController);
        textWidget.setOnInsertHandleDragListener(insertHandleController);
        textWidget.setOnInsertHandleClickedListener(insertHandleController);
        textWidget.setOnUserScrollListener(scrollController);
        textWidget.setOnGestureListener(gestureController);
        textWidget.setOnConfigureListener(configurationController);
        textWidget.setOnInsertionWindowListener(insertionWindowController);
        textWidget.setAutoHideHandleEnabled(true);
        textWidget.setHoverEnabled(false);

        if (textWidget instanceof TextWidgetBase)
        {
            TextWidgetBase textWidgetBase = (TextWidgetBase) textWidget;
            textWidgetBase.setOnDataTrackingListener(dataTrackingListener);

            // Embedded rather than standalone mode is set only on TextWidgetBase widgets; other
            // widgets keep their own mode.
            textWidgetBase.setEmbeddedMode(true);
            textWidgetBase.setStandaloneMode(false);
        }
    }

    @Override
    public void setToolbarViewListeners(ToolbarView toolbarView)
    {
        // The controller is a listener on the toolbar components
        toolbarView.setActionButtonListener(toolbarController);
        toolbarView.setDeleteButtonListener(toolbarController);
        toolbarView.setKeyboardButtonListener(toolbarController);
        toolbarView.setSpaceButtonListener(toolbarController);
        toolbarView.setLangButtonListener(toolbarController);
        toolbarView.setSettingsButtonListener(toolbarController);

        // The guide box controller is a listener for view size changes
        toolbarView.setOnViewSizeListenerChange(boxModeController);
    }
}
