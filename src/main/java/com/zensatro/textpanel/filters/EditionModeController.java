/*
 * Turns editing calls from the text panel into event objects and passes each one to route, which
 * comes from Router. The mode queries read the inherited bus field and test it against three state
 * classes per mode. The constructor makes a TextPanelHandlerRegistry the router's module and
 * starts it with both delegates and this controller. It then routes the initial-mode event. Some
 * calls chain others: going on in insertion mode sets a pending insertion and then applies it, and
 * init text is followed by clearing any pending mode. release hands cleanup to the module.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.events.ApplyPendingModeEvent;
import com.zensatro.textpanel.events.CursorHandleDragEndEvent;
import com.zensatro.textpanel.events.DeleteActionEvent;
import com.zensatro.textpanel.events.FieldSelectionChangeEvent;
import com.zensatro.textpanel.events.ForceAppendEvent;
import com.zensatro.textpanel.events.ForceCorrectionModeEvent;
import com.zensatro.textpanel.events.ForceInsertionEvent;
import com.zensatro.textpanel.events.NoPendingModeEvent;
import com.zensatro.textpanel.events.HandleInitTextEvent;
import com.zensatro.textpanel.events.InitializeInitialModeEvent;
import com.zensatro.textpanel.events.InsertGestureEvent;
import com.zensatro.textpanel.events.LanguageChangeEvent;
import com.zensatro.textpanel.events.MoveTextWidgetCursorEvent;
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
import com.zensatro.textpanel.states.IndexedState;
import com.zensatro.textpanel.util.dispatch.Router;

public class EditionModeController extends Router implements EditionModeStateDelegate
{
	private static final String TAG=EditionModeController.class.getSimpleName();
	/**
	 * The same stylus delegate is also handed to the registry in the constructor; keeping it here
	 * gives subclasses access to it.
	 */
	protected StylusDelegate stylusDelegate;
	
	public EditionModeController(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate)
	{
		// The registry is started with this controller before any event is routed, so it is ready
		// when the InitializeInitialModeEvent below is routed.
		super(new TextPanelHandlerRegistry());
		((TextPanelHandlerRegistry)module).start(stylusDelegate, widgetDelegate, this);
		this.stylusDelegate = stylusDelegate;
		route(new InitializeInitialModeEvent());
	}

	@Override
	public boolean isAppendMode()
	{
		// The pending-correction and pending-insertion variants count as append mode too, so this
		// stays true while a switch away from append is only pending.
		return bus instanceof AppendState || 
				bus instanceof AppendPendingCorrectionState || 
				bus instanceof AppendPendingInsertionState;
	}

	@Override
	public boolean isInsertionMode()
	{
		// The two pending variants of insertion also report insertion mode.
		return bus instanceof InsertionState || 
				bus instanceof InsertionPendingAppendState ||
				bus instanceof InsertionPendingCorrectionState;
	}

	@Override
	public boolean isCorrectionMode()
	{
		// The two pending variants of correction also report correction mode.
		return bus instanceof CorrectionState || 
				bus instanceof CorrectionPendingAppendState ||
				bus instanceof CorrectionPendingInsertionState;
	}

	@Override
	public EditionModeStateDelegate applyPendingMode()
	{
		// When the current state is an IndexedState, its stored insertion index travels in the
		// event. Any other state routes the event without an index.
		if(bus instanceof IndexedState)
		{
			route(new ApplyPendingModeEvent(((IndexedState) bus).getInsertionIndex()));
		}
		else
		{
			route(new ApplyPendingModeEvent());
		}
		// Returns this controller so callers can chain further calls after applying.
		return this;
	}

	@Override
	public void pendingInsertionModeAt(int index)
	{
		route(new PendingInsertionEvent(index));
		// This check runs after routing, so the index is set on whatever state bus holds once the
		// pending-insertion event has been handled. If that state is not indexed, the index is
		// carried only by the event.
		if(bus instanceof IndexedState)
		{
			((IndexedState)bus).setInsertionIndex(index);
		}
	}

	@Override
	public void pendingAppendMode()
	{
		route(new PendingAppendEvent());
	}

	@Override
	public void pendingCorrectionMode()
	{
		route(new PendingCorrectionEvent());
	}

	@Override
	public void handleTextChanged()
	{
		route(new TextChangedModeEvent());
	}

	@Override
	public void forceWritingCorrectionMode()
	{
		route(new ForceCorrectionModeEvent());
	}

	@Override
	public void forceWritingAppendMode()
	{
		route(new ForceAppendEvent());
	}

	@Override
	public void handleInsertGesture(int insertionIndex)
	{
		route(new InsertGestureEvent(insertionIndex));
	}

	@Override
	public void handleScrollEnd(boolean hasLongPressItent)
	{
		route(new ScrollEndEvent(hasLongPressItent));
	}

	@Override
	public void handleInsertHandleClicked()
	{
		// A click on the insert handle is treated exactly like forcing correction mode.
		forceWritingCorrectionMode();
	}

	@Override
	public void handleInsertHandleDragEndSnapped()
	{
		// A snapped drag end of the insert handle also forces correction mode.
		forceWritingCorrectionMode();
	}

	@Override
	public void handleDeleteAction(boolean continueEdition)
	{
		route(new DeleteActionEvent(continueEdition));
	}

	@Override
	public void forceNoPendingMode()
	{
		route(new NoPendingModeEvent());
	}

	@Override
	public void goOnWritingInsertionModeAt(int index)
	{
		// The order matters: applyPendingMode reads the index that pendingInsertionModeAt stored,
		// so the insertion becomes pending before it is applied.
		pendingInsertionModeAt(index);
		applyPendingMode();
	}

	@Override
	public void forceWritingInsertionModeAt(int index)
	{
		route(new ForceInsertionEvent(index));
	}

	@Override
	public void handleInitText(int insertionIndex)
	{
		route(new HandleInitTextEvent(insertionIndex));
		// After the init-text event is handled, any pending mode it may have left is cleared.
		forceNoPendingMode();
	}

	@Override
	public void handleLanguageChange(boolean useFullScreenKeyboard)
	{
		route(new LanguageChangeEvent(useFullScreenKeyboard));
	}

	@Override
	public void handleCursorHandleDragEnd(boolean isDraggingBeginCursorHandle)
	{
		route(new CursorHandleDragEndEvent(isDraggingBeginCursorHandle));
	}

	@Override
	public void release()
	{
		// Cleanup is left entirely to the registry held in module.
		module.release();
	}

	@Override
	public void handleReturnAction()
	{
		route(new ReturnActionEvent());
	}

	@Override
	public void handleFieldSelectionChange(boolean hasSelection, boolean selectToEnd, int selectionBeginIndex)
	{
		route(new FieldSelectionChangeEvent(hasSelection, selectToEnd, selectionBeginIndex));
	}

	@Override
	public void moveCursorTo(int index)
	{
		route(new MoveTextWidgetCursorEvent(index));
	}

}
