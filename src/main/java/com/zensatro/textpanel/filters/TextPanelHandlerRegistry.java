/*
 * Wires the text panel's edit modes into nine EventBus handler sets: append, correction and
 * insertion, each with two pending variants. start with delegates first builds thirty-three
 * commands and mode actions sharing the same three delegates, then the nine empty buses, then
 * fills each bus with per-event commands, subscribeTo links naming another bus, and filters, and
 * only after all of that assigns the inherited bus. Command objects are shared, so one instance
 * serves several buses. release calls clearDelegates on every command and leaves buses, links and
 * filters in place.
 */
package com.zensatro.textpanel.filters;

import android.util.Log;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.commands.cursor.MoveWidgetCursorCommand;
import com.zensatro.textpanel.commands.cursor.MoveWidgetCursorScrollCommand;
import com.zensatro.textpanel.commands.delete.DeleteCorrectionCommand;
import com.zensatro.textpanel.commands.delete.DeleteCursorCorrectionCommand;
import com.zensatro.textpanel.commands.delete.DeleteEventCommand;
import com.zensatro.textpanel.commands.fieldselection.FieldSelectionAppendCommand;
import com.zensatro.textpanel.commands.fieldselection.FieldSelectionBoxCommand;
import com.zensatro.textpanel.commands.fieldselection.FieldSelectionMoveCommand;
import com.zensatro.textpanel.commands.fieldselection.FieldSelectionPendingCorrectionCommand;
import com.zensatro.textpanel.commands.inittext.InitTextAppendCommand;
import com.zensatro.textpanel.commands.inittext.InitTextCorrectionCommand;
import com.zensatro.textpanel.commands.inittext.InitTextWritingCommand;
import com.zensatro.textpanel.commands.insertion.InsertGestureCommand;
import com.zensatro.textpanel.commands.insertion.InsertGestureRangeCommand;
import com.zensatro.textpanel.commands.language.LanguageChangeAppendCommand;
import com.zensatro.textpanel.commands.language.LanguageChangeCommand;
import com.zensatro.textpanel.commands.language.LanguageChangeModeCommand;
import com.zensatro.textpanel.pending.modes.AppendModeAction;
import com.zensatro.textpanel.pending.modes.CorrectionModeAction;
import com.zensatro.textpanel.pending.modes.InsertionModeAction;
import com.zensatro.textpanel.commands.scroll.ScrollEndNoPendingCommand;
import com.zensatro.textpanel.commands.textdrag.ScrollEndAppendCommand;
import com.zensatro.textpanel.commands.textdrag.ScrollEndCorrectionCommand;
import com.zensatro.textpanel.commands.textdrag.ScrollEndCursorCommand;
import com.zensatro.textpanel.commands.textchanged.TextChangedAppendCommand;
import com.zensatro.textpanel.commands.textchanged.TextChangedApplyCommand;
import com.zensatro.textpanel.commands.textchanged.TextChangedCommand;
import com.zensatro.textpanel.commands.textchanged.TextChangedMoveCommand;
import com.zensatro.textpanel.commands.textchanged.TextChangedNotifyCommand;
import com.zensatro.textpanel.widgetmode.SetAppendModeAction;
import com.zensatro.textpanel.widgetmode.SetCorrectionModeAction;
import com.zensatro.textpanel.widgetmode.SetInsertionModeAction;
import com.zensatro.textpanel.events.ApplyPendingModeEvent;
import com.zensatro.textpanel.events.CursorHandleDragEndEvent;
import com.zensatro.textpanel.events.DeleteActionEvent;
import com.zensatro.textpanel.events.FieldSelectionChangeEvent;
import com.zensatro.textpanel.events.ForceAppendEvent;
import com.zensatro.textpanel.events.ForceCorrectionModeEvent;
import com.zensatro.textpanel.events.ForceInsertionEvent;
import com.zensatro.textpanel.events.HandleInitTextEvent;
import com.zensatro.textpanel.events.InitializeInitialModeEvent;
import com.zensatro.textpanel.events.InsertGestureEvent;
import com.zensatro.textpanel.events.LanguageChangeEvent;
import com.zensatro.textpanel.events.MoveTextWidgetCursorEvent;
import com.zensatro.textpanel.events.NoPendingModeEvent;
import com.zensatro.textpanel.events.PendingAppendEvent;
import com.zensatro.textpanel.events.PendingCorrectionEvent;
import com.zensatro.textpanel.events.PendingInsertionEvent;
import com.zensatro.textpanel.events.ReturnActionEvent;
import com.zensatro.textpanel.events.ScrollEndEvent;
import com.zensatro.textpanel.events.TextChangedModeEvent;
import com.zensatro.textpanel.states.AppendPendingCorrectionState;
import com.zensatro.textpanel.states.AppendPendingInsertionState;
import com.zensatro.textpanel.states.AppendState;
import com.zensatro.textpanel.states.CorrectionPendingAppendState;
import com.zensatro.textpanel.states.CorrectionPendingInsertionState;
import com.zensatro.textpanel.states.CorrectionState;
import com.zensatro.textpanel.states.InsertionPendingAppendState;
import com.zensatro.textpanel.states.InsertionPendingCorrectionState;
import com.zensatro.textpanel.states.InsertionState;
import com.zensatro.textpanel.util.dispatch.EventBus;
import com.zensatro.textpanel.util.dispatch.Module;

/**
 * Each register method fills one bus in the same shape: one command per ordinary event class,
 * subscribeTo links to other buses for force, pending, no-pending and return events, an
 * ApplyPendingModeEvent action on pending buses or an addHandler mode action on the three plain
 * ones, then filters. Example trace: the append bus links PendingCorrectionEvent to
 * secondaryHandlerSet, whose NoPendingModeEvent, PendingAppendEvent and ReturnActionEvent links
 * all lead back to fallbackHandlerSet.
 */
public class TextPanelHandlerRegistry extends Module {

    /**
     * Log tag for the three catch blocks in start.
     */
    private static final String TAG = TextPanelHandlerRegistry.class.getSimpleName();

    /**
     * Mode actions subscribed to ApplyPendingModeEvent on pending buses, each matching the pending
     * mode: correctionModeAction on the two pending-correction buses, appendModeAction on the two
     * pending-append ones, insertionModeAction on the two pending-insertion ones.
     */
    private CorrectionModeAction correctionModeAction;

    private AppendModeAction appendModeAction;

    private InsertionModeAction insertionModeAction;

    /**
     * ScrollEndEvent command is chosen by mode group: append buses use scrollEndCorrectionCommand,
     * correction buses scrollEndAppendCommand, insertion buses this scrollEndCursorCommand.
     */
    private ScrollEndCursorCommand scrollEndCursorCommand;

    private ScrollEndCorrectionCommand scrollEndCorrectionCommand;

    private ScrollEndAppendCommand scrollEndAppendCommand;

    /**
     * Subscribed to CursorHandleDragEndEvent only on the two append pending buses; the plain
     * append bus has no command for that event.
     */
    private ScrollEndNoPendingCommand scrollEndNoPendingCommand;

    /**
     * Shares its simple name with the imported textdrag ScrollEndAppendCommand, so it must stay
     * fully qualified. It handles CursorHandleDragEndEvent outside the append states.
     */
    private com.zensatro.textpanel.commands.scroll.ScrollEndAppendCommand scrollEndAppendPendingCommand;

    /**
     * DeleteActionEvent command by group: deleteCorrectionCommand on append buses,
     * deleteEventCommand on correction buses, deleteCursorCorrectionCommand on insertion buses.
     */
    private DeleteCorrectionCommand deleteCorrectionCommand;

    private DeleteCursorCorrectionCommand deleteCursorCorrectionCommand;

    private DeleteEventCommand deleteEventCommand;

    /**
     * HandleInitTextEvent command by group: initTextCorrectionCommand on append buses,
     * initTextAppendCommand on correction buses, initTextWritingCommand on insertion buses, which
     * also link that event to primaryHandlerSet.
     */
    private InitTextAppendCommand initTextAppendCommand;

    private InitTextCorrectionCommand initTextCorrectionCommand;

    private InitTextWritingCommand initTextWritingCommand;

    /**
     * Handles FieldSelectionChangeEvent on all six pending buses; the plain buses use
     * fieldSelectionPendingCorrectionCommand (append), fieldSelectionAppendCommand (correction)
     * and fieldSelectionBoxCommand (insertion).
     */
    private FieldSelectionMoveCommand fieldSelectionMoveCommand;

    /**
     * MoveTextWidgetCursorEvent goes to moveWidgetCursorCommand on append and insertion buses and
     * to moveWidgetCursorScrollCommand on correction buses; neither gets the edition-state
     * delegate.
     */
    private MoveWidgetCursorCommand moveWidgetCursorCommand;

    private MoveWidgetCursorScrollCommand moveWidgetCursorScrollCommand;

    /**
     * LanguageChangeEvent command by group: languageChangeCommand on append buses,
     * languageChangeAppendCommand on correction buses, languageChangeModeCommand on insertion
     * buses.
     */
    private LanguageChangeCommand languageChangeCommand;

    private FieldSelectionPendingCorrectionCommand fieldSelectionPendingCorrectionCommand;

    /**
     * Added with addHandler, not per event class, on the plain append bus; setCorrectionModeAction
     * and setInsertionModeAction play the same part on the plain correction and insertion buses.
     * Of the three, only this one receives the edition-state delegate.
     */
    private SetAppendModeAction setAppendModeAction;

    private LanguageChangeAppendCommand languageChangeAppendCommand;

    private FieldSelectionAppendCommand fieldSelectionAppendCommand;

    private SetCorrectionModeAction setCorrectionModeAction;

    private LanguageChangeModeCommand languageChangeModeCommand;

    private SetInsertionModeAction setInsertionModeAction;

    private FieldSelectionBoxCommand fieldSelectionBoxCommand;

    /**
     * insertGestureRangeCommand serves InsertGestureEvent on the three insertion buses, this
     * insertGestureCommand on the other six.
     */
    private InsertGestureCommand insertGestureCommand;

    private InsertGestureRangeCommand insertGestureRangeCommand;

    /**
     * TextChangedModeEvent commands differ per bus: plain append textChangedCommand, plain
     * correction textChangedAppendCommand, plain insertion textChangedNotifyCommand, the two
     * pending-append buses textChangedMoveCommand, the other four pending buses
     * textChangedApplyCommand.
     */
    private TextChangedCommand textChangedCommand;

    private TextChangedAppendCommand textChangedAppendCommand;

    private TextChangedApplyCommand textChangedApplyCommand;

    private TextChangedMoveCommand textChangedMoveCommand;

    private TextChangedNotifyCommand textChangedNotifyCommand;

    /**
     * Holds the CorrectionState bus; ReturnActionEvent on the correction-pending and all three
     * insertion buses links here, as does HandleInitTextEvent on the insertion buses.
     */
    private EventBus primaryHandlerSet;

    /**
     * Holds the AppendPendingCorrectionState bus, reached from the append bus and from
     * tertiaryHandlerSet by PendingCorrectionEvent.
     */
    private EventBus secondaryHandlerSet;

    /**
     * Holds the AppendPendingInsertionState bus, reached from the append bus and from
     * secondaryHandlerSet by PendingInsertionEvent.
     */
    private EventBus tertiaryHandlerSet;

    /**
     * Holds the CorrectionPendingAppendState bus, reached by PendingAppendEvent from
     * primaryHandlerSet and quinaryHandlerSet.
     */
    private EventBus quaternaryHandlerSet;

    /**
     * Holds the CorrectionPendingInsertionState bus, reached by PendingInsertionEvent from
     * primaryHandlerSet and quaternaryHandlerSet.
     */
    private EventBus quinaryHandlerSet;

    /**
     * Holds the InsertionState bus; every bus but this one links ForceInsertionEvent here, and
     * both insertion pending buses link NoPendingModeEvent and PendingInsertionEvent here.
     */
    private EventBus senaryHandlerSet;

    /**
     * Holds the InsertionPendingAppendState bus, reached by PendingAppendEvent from
     * senaryHandlerSet and octonaryHandlerSet.
     */
    private EventBus septenaryHandlerSet;

    /**
     * Holds the InsertionPendingCorrectionState bus, reached by PendingCorrectionEvent from
     * senaryHandlerSet and septenaryHandlerSet.
     */
    private EventBus octonaryHandlerSet;

    /**
     * Holds the AppendState bus that start assigns last; the only bus that links
     * InitializeInitialModeEvent, and it links it to itself.
     */
    private EventBus fallbackHandlerSet;

    /**
     * Module receives null here; the inherited bus gets a value only at the end of start with
     * delegates.
     */
    public TextPanelHandlerRegistry() {
        super(null);
    }

    /**
     * Order matters: commands must exist before the register methods subscribe them, and all nine
     * buses must exist before any register method, since each passes other bus fields to
     * subscribeTo. Calling this again builds new commands and buses and replaces the old ones in
     * these fields.
     */
    public void start(StylusDelegate stylusDelegate, ProtectedWidgetDelegate protectedWidget,
            EditionModeStateDelegate editionStateModule) {
        // Any of the three checked exceptions declared by the register methods stops wiring at
        // that point: later registrations and the bus assignment are skipped, the error is only
        // logged, and start returns normally with some buses partly filled.
        try {
            createRecognizers(stylusDelegate, protectedWidget, editionStateModule);
            createHandlerSets();
            // registerNonaryHandlers fills fallbackHandlerSet, the AppendState bus.
            registerNonaryHandlers(protectedWidget);
            registerSecondaryHandlers(protectedWidget);
            registerTertiaryHandlers(protectedWidget);
            registerSenaryHandlers(protectedWidget);
            registerSeptenaryHandlers(protectedWidget);
            registerOctonaryHandlers(protectedWidget);
            registerPrimaryHandlers(protectedWidget);
            registerQuaternaryHandlers(protectedWidget);
            registerQuinaryHandlers(protectedWidget);
            // the append state is the initial one
            this.bus = fallbackHandlerSet;
        } catch (EventBus.NullHandlerException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (InstantiationException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Only constructs; nothing is subscribed here. All thirty-three objects share the same three
     * delegate instances, and clearAllDelegates later walks exactly this set.
     */
    protected void createRecognizers(StylusDelegate stylusDelegate, ProtectedWidgetDelegate protectedWidget,
            EditionModeStateDelegate editionStateModule) {
        setAppendModeAction = new SetAppendModeAction(stylusDelegate, protectedWidget, editionStateModule);

        // Gets no edition-state delegate, unlike setAppendModeAction; the same holds for
        // setCorrectionModeAction, deleteEventCommand and both move-widget-cursor commands.
        setInsertionModeAction = new SetInsertionModeAction(stylusDelegate, protectedWidget);

        setCorrectionModeAction = new SetCorrectionModeAction(stylusDelegate, protectedWidget);

        correctionModeAction = new CorrectionModeAction(stylusDelegate, protectedWidget, editionStateModule);

        appendModeAction = new AppendModeAction(stylusDelegate, protectedWidget, editionStateModule);

        insertionModeAction = new InsertionModeAction(stylusDelegate, protectedWidget, editionStateModule);

        scrollEndCorrectionCommand = new ScrollEndCorrectionCommand(stylusDelegate, protectedWidget,
                editionStateModule);

        scrollEndCursorCommand = new ScrollEndCursorCommand(stylusDelegate, protectedWidget, editionStateModule);

        scrollEndAppendCommand = new ScrollEndAppendCommand(stylusDelegate, protectedWidget, editionStateModule);

        scrollEndNoPendingCommand = new ScrollEndNoPendingCommand(stylusDelegate, protectedWidget, editionStateModule);

        scrollEndAppendPendingCommand = new com.zensatro.textpanel.commands.scroll.ScrollEndAppendCommand(
                stylusDelegate, protectedWidget, editionStateModule);

        deleteCorrectionCommand = new DeleteCorrectionCommand(stylusDelegate, protectedWidget, editionStateModule);

        deleteCursorCorrectionCommand = new DeleteCursorCorrectionCommand(stylusDelegate, protectedWidget,
                editionStateModule);

        deleteEventCommand = new DeleteEventCommand(stylusDelegate, protectedWidget);

        initTextAppendCommand = new InitTextAppendCommand(stylusDelegate, protectedWidget, editionStateModule);

        initTextWritingCommand = new InitTextWritingCommand(stylusDelegate, protectedWidget, editionStateModule);

        initTextCorrectionCommand = new InitTextCorrectionCommand(stylusDelegate, protectedWidget, editionStateModule);

        fieldSelectionMoveCommand = new FieldSelectionMoveCommand(stylusDelegate, protectedWidget, editionStateModule);

        fieldSelectionPendingCorrectionCommand = new FieldSelectionPendingCorrectionCommand(stylusDelegate,
                protectedWidget, editionStateModule);

        fieldSelectionBoxCommand = new FieldSelectionBoxCommand(stylusDelegate, protectedWidget, editionStateModule);

        fieldSelectionAppendCommand = new FieldSelectionAppendCommand(stylusDelegate, protectedWidget,
                editionStateModule);

        moveWidgetCursorCommand = new MoveWidgetCursorCommand(stylusDelegate, protectedWidget);

        moveWidgetCursorScrollCommand = new MoveWidgetCursorScrollCommand(stylusDelegate, protectedWidget);

        languageChangeCommand = new LanguageChangeCommand(stylusDelegate, protectedWidget, editionStateModule);

        languageChangeModeCommand = new LanguageChangeModeCommand(stylusDelegate, protectedWidget, editionStateModule);

        languageChangeAppendCommand = new LanguageChangeAppendCommand(stylusDelegate, protectedWidget,
                editionStateModule);

        insertGestureCommand = new InsertGestureCommand(stylusDelegate, protectedWidget, editionStateModule);
        insertGestureRangeCommand = new InsertGestureRangeCommand(stylusDelegate, protectedWidget, editionStateModule);

        textChangedCommand = new TextChangedCommand(stylusDelegate, protectedWidget, editionStateModule);

        textChangedAppendCommand = new TextChangedAppendCommand(stylusDelegate, protectedWidget, editionStateModule);

        textChangedApplyCommand = new TextChangedApplyCommand(stylusDelegate, protectedWidget, editionStateModule);

        textChangedMoveCommand = new TextChangedMoveCommand(stylusDelegate, protectedWidget, editionStateModule);

        textChangedNotifyCommand = new TextChangedNotifyCommand(stylusDelegate, protectedWidget, editionStateModule);

    }

    /**
     * Only instantiation: every bus starts empty, and the register methods add commands, links and
     * filters afterwards, which is why all nine fields must be set before the first of them runs.
     */
    protected void createHandlerSets() {
        fallbackHandlerSet = new AppendState();
        secondaryHandlerSet = new AppendPendingCorrectionState();
        tertiaryHandlerSet = new AppendPendingInsertionState();
        primaryHandlerSet = new CorrectionState();
        quaternaryHandlerSet = new CorrectionPendingAppendState();
        quinaryHandlerSet = new CorrectionPendingInsertionState();
        senaryHandlerSet = new InsertionState();
        septenaryHandlerSet = new InsertionPendingAppendState();
        octonaryHandlerSet = new InsertionPendingCorrectionState();
    }

    /**
     * Fills the InsertionPendingCorrectionState bus with the insertion-group commands,
     * correctionModeAction for ApplyPendingModeEvent, and links back to senaryHandlerSet for
     * NoPendingModeEvent and PendingInsertionEvent.
     */
    protected void registerOctonaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        octonaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCursorCommand);
        octonaryHandlerSet.subscribe(DeleteActionEvent.class, deleteCursorCorrectionCommand);
        octonaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeModeCommand);
        octonaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        octonaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        octonaryHandlerSet.subscribeTo(NoPendingModeEvent.class, senaryHandlerSet);
        // ForceAppendEvent is linked on the six correction and insertion buses only; none of the
        // three append buses has it.
        octonaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        // HandleInitTextEvent gets both this link to primaryHandlerSet and initTextWritingCommand
        // below on the same bus; all three insertion buses do this.
        octonaryHandlerSet.subscribeTo(HandleInitTextEvent.class, primaryHandlerSet);
        octonaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        // ForceCorrectionModeEvent is linked to primaryHandlerSet on every bus except
        // primaryHandlerSet itself.
        octonaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        octonaryHandlerSet.subscribeTo(PendingInsertionEvent.class, senaryHandlerSet);
        // The link pair is symmetric: septenaryHandlerSet links PendingCorrectionEvent back to
        // this bus.
        octonaryHandlerSet.subscribeTo(PendingAppendEvent.class, septenaryHandlerSet);
        octonaryHandlerSet.subscribe(ApplyPendingModeEvent.class, correctionModeAction);
        octonaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        octonaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureRangeCommand);
        // ReturnActionEvent on the insertion and correction-pending buses links to
        // primaryHandlerSet; the append pending buses link it to fallbackHandlerSet, and the plain
        // correction and append buses have no link for it.
        octonaryHandlerSet.subscribeTo(ReturnActionEvent.class, primaryHandlerSet);
        octonaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedApplyCommand);
        octonaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextWritingCommand);
        // CursorChangeFilter is tested with the event and yields true only when the new index is
        // non-negative and differs from the current cursor.
        octonaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class, new CursorChangeFilter(this, protectedWidget));
    }

    /**
     * Fills the InsertionPendingAppendState bus like the octonary one, except that
     * ApplyPendingModeEvent runs appendModeAction, TextChangedModeEvent goes to
     * textChangedMoveCommand, and the sibling link is PendingCorrectionEvent to
     * octonaryHandlerSet.
     */
    protected void registerSeptenaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        septenaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCursorCommand);
        septenaryHandlerSet.subscribe(DeleteActionEvent.class, deleteCursorCorrectionCommand);
        septenaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeModeCommand);
        septenaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        septenaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        septenaryHandlerSet.subscribeTo(NoPendingModeEvent.class, senaryHandlerSet);
        septenaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        septenaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        septenaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        septenaryHandlerSet.subscribeTo(HandleInitTextEvent.class, primaryHandlerSet);
        septenaryHandlerSet.subscribeTo(PendingInsertionEvent.class, senaryHandlerSet);
        septenaryHandlerSet.subscribeTo(PendingCorrectionEvent.class, octonaryHandlerSet);
        septenaryHandlerSet.subscribe(ApplyPendingModeEvent.class, appendModeAction);
        septenaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        septenaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureRangeCommand);
        septenaryHandlerSet.subscribeTo(ReturnActionEvent.class, primaryHandlerSet);
        septenaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedMoveCommand);
        septenaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextWritingCommand);
        septenaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class,
                new CursorPositionFilter(this, protectedWidget));
    }

    /**
     * Fills the plain InsertionState bus: no NoPendingModeEvent or ForceInsertionEvent link,
     * PendingAppendEvent and PendingCorrectionEvent lead to its two pending buses, and
     * setInsertionModeAction is added as a general handler in place of an ApplyPendingModeEvent
     * subscription.
     */
    protected void registerSenaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        senaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCursorCommand);
        senaryHandlerSet.subscribe(DeleteActionEvent.class, deleteCursorCorrectionCommand);
        senaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeModeCommand);
        // fieldSelectionBoxCommand is used only here; the insertion pending buses use
        // fieldSelectionMoveCommand.
        senaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionBoxCommand);
        senaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        senaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        senaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        senaryHandlerSet.subscribeTo(HandleInitTextEvent.class, primaryHandlerSet);
        senaryHandlerSet.subscribeTo(PendingAppendEvent.class, septenaryHandlerSet);
        senaryHandlerSet.subscribeTo(PendingCorrectionEvent.class, octonaryHandlerSet);
        // addHandler takes no event class, unlike subscribe; setInsertionModeAction is registered
        // only on this bus.
        senaryHandlerSet.addHandler(setInsertionModeAction);
        senaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        senaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureRangeCommand);
        senaryHandlerSet.subscribeTo(ReturnActionEvent.class, primaryHandlerSet);
        senaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedNotifyCommand);
        senaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextWritingCommand);
        // Two filtered event classes here, FieldSelectionChangeEvent and
        // MoveTextWidgetCursorEvent; the insertion pending buses filter only
        // MoveTextWidgetCursorEvent.
        senaryHandlerSet.addFilter(FieldSelectionChangeEvent.class, new TextWidgetValidityFilter(this, protectedWidget));
        senaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class, new CursorNonNegativeFilter(this, protectedWidget));
    }

    /**
     * Fills the CorrectionPendingInsertionState bus with correction-group commands;
     * NoPendingModeEvent and PendingCorrectionEvent lead back to primaryHandlerSet,
     * PendingAppendEvent to the sibling quaternaryHandlerSet, and ApplyPendingModeEvent runs
     * insertionModeAction.
     */
    protected void registerQuinaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        quinaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndAppendCommand);
        quinaryHandlerSet.subscribe(DeleteActionEvent.class, deleteEventCommand);
        quinaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeAppendCommand);
        quinaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        quinaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorScrollCommand);
        quinaryHandlerSet.subscribeTo(NoPendingModeEvent.class, primaryHandlerSet);
        // On correction buses HandleInitTextEvent has a command and no link, unlike the insertion
        // buses, which also link it to primaryHandlerSet.
        quinaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextAppendCommand);
        quinaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        quinaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        quinaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        quinaryHandlerSet.subscribeTo(PendingCorrectionEvent.class, primaryHandlerSet);
        quinaryHandlerSet.subscribeTo(PendingAppendEvent.class, quaternaryHandlerSet);
        quinaryHandlerSet.subscribe(ApplyPendingModeEvent.class, insertionModeAction);
        quinaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        quinaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        quinaryHandlerSet.subscribeTo(ReturnActionEvent.class, primaryHandlerSet);
        quinaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedApplyCommand);
        // Filters on InsertGestureEvent and MoveTextWidgetCursorEvent; like every filter in this
        // class each gets this registry and the widget delegate.
        quinaryHandlerSet.addFilter(InsertGestureEvent.class,
                new WidgetInsertionIndexFilter(this, protectedWidget));
        quinaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class,
                new CursorIndexRangeFilter(this, protectedWidget));
    }

    /**
     * Fills the CorrectionPendingAppendState bus like quinaryHandlerSet, except that
     * PendingInsertionEvent links to quinaryHandlerSet, ApplyPendingModeEvent runs
     * appendModeAction and TextChangedModeEvent goes to textChangedMoveCommand.
     */
    protected void registerQuaternaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        quaternaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndAppendCommand);
        quaternaryHandlerSet.subscribe(DeleteActionEvent.class, deleteEventCommand);
        quaternaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeAppendCommand);
        quaternaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        quaternaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorScrollCommand);
        // NoPendingModeEvent, PendingCorrectionEvent and ReturnActionEvent all have
        // primaryHandlerSet as their target on this bus.
        quaternaryHandlerSet.subscribeTo(NoPendingModeEvent.class, primaryHandlerSet);
        quaternaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextAppendCommand);
        quaternaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        quaternaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        quaternaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        quaternaryHandlerSet.subscribeTo(PendingCorrectionEvent.class, primaryHandlerSet);
        quaternaryHandlerSet.subscribeTo(PendingInsertionEvent.class, quinaryHandlerSet);
        quaternaryHandlerSet.subscribe(ApplyPendingModeEvent.class, appendModeAction);
        quaternaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        quaternaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        quaternaryHandlerSet.subscribeTo(ReturnActionEvent.class, primaryHandlerSet);
        quaternaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedMoveCommand);
        quaternaryHandlerSet.addFilter(InsertGestureEvent.class,
                new InsertionIndexValueFilter(this, protectedWidget));
        quaternaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class,
                new CursorIndexGuardFilter(this, protectedWidget));
    }

    /**
     * Fills the plain CorrectionState bus: no NoPendingModeEvent, ForceCorrectionModeEvent or
     * ReturnActionEvent link, PendingAppendEvent and PendingInsertionEvent lead to its two pending
     * buses, and setCorrectionModeAction is added as a general handler.
     */
    protected void registerPrimaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        primaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndAppendCommand);
        primaryHandlerSet.subscribe(DeleteActionEvent.class, deleteEventCommand);
        primaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeAppendCommand);
        // fieldSelectionAppendCommand is used only on this bus.
        primaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionAppendCommand);
        primaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorScrollCommand);
        primaryHandlerSet.subscribeTo(ForceAppendEvent.class, fallbackHandlerSet);
        // ForceInsertionEvent is linked to senaryHandlerSet on every bus except senaryHandlerSet
        // itself.
        primaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        primaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextAppendCommand);
        primaryHandlerSet.subscribeTo(PendingAppendEvent.class, quaternaryHandlerSet);
        primaryHandlerSet.subscribeTo(PendingInsertionEvent.class, quinaryHandlerSet);
        primaryHandlerSet.addHandler(setCorrectionModeAction);
        primaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndAppendPendingCommand);
        primaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        // textChangedAppendCommand is used only on this bus.
        primaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedAppendCommand);
        primaryHandlerSet.addFilter(InsertGestureEvent.class, new InsertionIndexMismatchFilter(this, protectedWidget));
        // CursorMoveFilter is true only for a non-negative index that differs from the widget's
        // cursor; cursor 10 with index 10 gives false.
        primaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class, new CursorMoveFilter(this, protectedWidget));
        // ValidTextWidgetFilter ignores the event and returns the delegate's isValidTextWidget at
        // test time.
        primaryHandlerSet.addFilter(FieldSelectionChangeEvent.class, new ValidTextWidgetFilter(this, protectedWidget));
    }

    /**
     * Fills the AppendPendingInsertionState bus with append-group commands; NoPendingModeEvent,
     * PendingAppendEvent and ReturnActionEvent all lead to fallbackHandlerSet,
     * PendingCorrectionEvent to the sibling secondaryHandlerSet, and ApplyPendingModeEvent runs
     * insertionModeAction.
     */
    protected void registerTertiaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        tertiaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCorrectionCommand);
        tertiaryHandlerSet.subscribe(DeleteActionEvent.class, deleteCorrectionCommand);
        tertiaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeCommand);
        tertiaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        tertiaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        tertiaryHandlerSet.subscribeTo(NoPendingModeEvent.class, fallbackHandlerSet);
        tertiaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        tertiaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        tertiaryHandlerSet.subscribeTo(PendingAppendEvent.class, fallbackHandlerSet);
        tertiaryHandlerSet.subscribeTo(PendingCorrectionEvent.class, secondaryHandlerSet);
        tertiaryHandlerSet.subscribe(ApplyPendingModeEvent.class, insertionModeAction);
        // The append pending buses use scrollEndNoPendingCommand for CursorHandleDragEndEvent,
        // where the correction and insertion buses use scrollEndAppendPendingCommand.
        tertiaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndNoPendingCommand);
        tertiaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        tertiaryHandlerSet.subscribeTo(ReturnActionEvent.class, fallbackHandlerSet);
        tertiaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedApplyCommand);
        tertiaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextCorrectionCommand);
        // ValidTextWidgetPredicate makes the same test as ValidTextWidgetFilter, the delegate's
        // isValidTextWidget.
        tertiaryHandlerSet.addFilter(FieldSelectionChangeEvent.class,
                new ValidTextWidgetPredicate(this, protectedWidget));
        tertiaryHandlerSet.addFilter(InsertGestureEvent.class,
                new InsertionIndexGuardFilter(this, protectedWidget));
        tertiaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class,
                new CursorIndexExclusionFilter(this, protectedWidget));
    }

    /**
     * Fills the AppendPendingCorrectionState bus like tertiaryHandlerSet, except that
     * PendingInsertionEvent links to tertiaryHandlerSet and ApplyPendingModeEvent runs
     * correctionModeAction.
     */
    protected void registerSecondaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        secondaryHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCorrectionCommand);
        secondaryHandlerSet.subscribe(DeleteActionEvent.class, deleteCorrectionCommand);
        secondaryHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeCommand);
        secondaryHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionMoveCommand);
        secondaryHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        secondaryHandlerSet.subscribeTo(NoPendingModeEvent.class, fallbackHandlerSet);
        secondaryHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        secondaryHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        secondaryHandlerSet.subscribeTo(PendingAppendEvent.class, fallbackHandlerSet);
        // The link pair is symmetric: tertiaryHandlerSet links PendingCorrectionEvent back here.
        secondaryHandlerSet.subscribeTo(PendingInsertionEvent.class, tertiaryHandlerSet);
        secondaryHandlerSet.subscribe(ApplyPendingModeEvent.class, correctionModeAction);
        secondaryHandlerSet.subscribe(CursorHandleDragEndEvent.class, scrollEndNoPendingCommand);
        secondaryHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        secondaryHandlerSet.subscribeTo(ReturnActionEvent.class, fallbackHandlerSet);
        secondaryHandlerSet.subscribe(TextChangedModeEvent.class, textChangedApplyCommand);
        secondaryHandlerSet.subscribe(HandleInitTextEvent.class, initTextCorrectionCommand);
        secondaryHandlerSet.addFilter(FieldSelectionChangeEvent.class,
                new TextWidgetValidityCheckFilter(this, protectedWidget));
        secondaryHandlerSet.addFilter(InsertGestureEvent.class,
                new InsertionIndexExclusionFilter(this, protectedWidget));
        secondaryHandlerSet.addFilter(MoveTextWidgetCursorEvent.class,
                new CursorIndexCheckFilter(this, protectedWidget));
    }

    /**
     * Fills fallbackHandlerSet, the AppendState bus that start assigns. It has no
     * ForceAppendEvent, NoPendingModeEvent, ReturnActionEvent or CursorHandleDragEndEvent entry
     * and no ApplyPendingModeEvent action; setAppendModeAction is its general handler.
     */
    protected void registerNonaryHandlers(ProtectedWidgetDelegate protectedWidget)
            throws EventBus.NullHandlerException, IllegalAccessException, InstantiationException {
        // The only InitializeInitialModeEvent entry in the registry, and the only link whose
        // target is its own bus.
        fallbackHandlerSet.subscribeTo(InitializeInitialModeEvent.class, fallbackHandlerSet);
        fallbackHandlerSet.subscribe(ScrollEndEvent.class, scrollEndCorrectionCommand);
        fallbackHandlerSet.subscribe(DeleteActionEvent.class, deleteCorrectionCommand);
        fallbackHandlerSet.subscribe(LanguageChangeEvent.class, languageChangeCommand);
        // fieldSelectionPendingCorrectionCommand is used only here.
        fallbackHandlerSet.subscribe(FieldSelectionChangeEvent.class, fieldSelectionPendingCorrectionCommand);
        fallbackHandlerSet.subscribe(MoveTextWidgetCursorEvent.class, moveWidgetCursorCommand);
        fallbackHandlerSet.subscribeTo(ForceCorrectionModeEvent.class, primaryHandlerSet);
        fallbackHandlerSet.subscribeTo(ForceInsertionEvent.class, senaryHandlerSet);
        fallbackHandlerSet.subscribeTo(PendingCorrectionEvent.class, secondaryHandlerSet);
        fallbackHandlerSet.subscribeTo(PendingInsertionEvent.class, tertiaryHandlerSet);
        fallbackHandlerSet.addHandler(setAppendModeAction);
        fallbackHandlerSet.subscribe(InsertGestureEvent.class, insertGestureCommand);
        // textChangedCommand is used only here.
        fallbackHandlerSet.subscribe(TextChangedModeEvent.class, textChangedCommand);
        fallbackHandlerSet.subscribe(HandleInitTextEvent.class, initTextCorrectionCommand);
        fallbackHandlerSet.addFilter(InsertGestureEvent.class, new InsertionIndexCheckFilter(this, protectedWidget));
        fallbackHandlerSet.addFilter(FieldSelectionChangeEvent.class, new TextWidgetValidFilter(this, protectedWidget));
        // The only filter on a linked event class: PendingInsertionEvent, linked to
        // tertiaryHandlerSet above, is also tested by TextLengthBoundFilter. This bus has four
        // filters, more than any other.
        fallbackHandlerSet.addFilter(PendingInsertionEvent.class,
                new TextLengthBoundFilter(this, protectedWidget));
        fallbackHandlerSet.addFilter(MoveTextWidgetCursorEvent.class, new CursorIndexFilter(this, protectedWidget));
    }

    /**
     * Calls clearDelegates on each of the thirty-three objects built in createRecognizers and on
     * nothing else, so buses, links and filters stay in place. Every field is dereferenced, so
     * calling this before start with delegates has run createRecognizers throws
     * NullPointerException at the first line.
     */
    protected void clearAllDelegates() {
        setAppendModeAction.clearDelegates();

        setInsertionModeAction.clearDelegates();

        setCorrectionModeAction.clearDelegates();

        correctionModeAction.clearDelegates();

        appendModeAction.clearDelegates();

        insertionModeAction.clearDelegates();

        scrollEndCorrectionCommand.clearDelegates();

        scrollEndCursorCommand.clearDelegates();

        scrollEndAppendCommand.clearDelegates();

        scrollEndNoPendingCommand.clearDelegates();

        scrollEndAppendPendingCommand.clearDelegates();

        deleteCorrectionCommand.clearDelegates();

        deleteCursorCorrectionCommand.clearDelegates();

        deleteEventCommand.clearDelegates();

        initTextAppendCommand.clearDelegates();

        initTextCorrectionCommand.clearDelegates();

        initTextWritingCommand.clearDelegates();

        fieldSelectionMoveCommand.clearDelegates();

        fieldSelectionPendingCorrectionCommand.clearDelegates();

        fieldSelectionBoxCommand.clearDelegates();

        fieldSelectionAppendCommand.clearDelegates();

        moveWidgetCursorCommand.clearDelegates();

        moveWidgetCursorScrollCommand.clearDelegates();

        languageChangeCommand.clearDelegates();

        languageChangeModeCommand.clearDelegates();

        languageChangeAppendCommand.clearDelegates();

        insertGestureCommand.clearDelegates();

        insertGestureRangeCommand.clearDelegates();

        textChangedCommand.clearDelegates();

        textChangedAppendCommand.clearDelegates();

        textChangedApplyCommand.clearDelegates();

        textChangedMoveCommand.clearDelegates();

        textChangedNotifyCommand.clearDelegates();
    }

    /**
     * Does no wiring: start with the delegates does it.
     */
    @Override
    public void start() {
    }

    /**
     * Only clears the delegates of the commands built by start with delegates.
     */
    @Override
    public void release() {
        // Touches no bus, so the module keeps whichever bus start assigned.
        clearAllDelegates();
    }
}
