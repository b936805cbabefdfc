/*
 * Drives EditionModeController through its edit modes with JDK dynamic proxies in place of the
 * stylus and protected-widget delegates. Each proxy hands its calls to a Recorder, which answers
 * from a per-method table and logs the call as its name plus bracketed arguments, so a test can
 * check both the controller's mode and what it asked of each delegate. setUp gives the widget a
 * text length of 5, a cursor at 3 and an insertion index of 5, and the range checks below are
 * judged against those numbers.
 */
package com.zensatro.textpanel.filters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The edit-mode state machine as EditionModeController builds it, with recording delegates. */
public class EditionModeControllerTest {

	/** Answers each call from a table (false, 0 or null when absent) and records it. */
	static final class Recorder implements InvocationHandler {
		final Map<String, Object> answers = new HashMap<>();
		final List<String> calls = new ArrayList<>();

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			// Logs calls such as "setInsertionIndex[2]"; a call without arguments has null args
			// and logs only its name, such as "updateWidgetModeToCorrectionMode".
			calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			Object answer = answers.get(method.getName());
			Class<?> type = method.getReturnType();
			// A null returned for a boolean or int method would fail on unboxing, so those methods
			// get false and 0 instead; every other return type gets null.
			return answer != null ? answer : type == boolean.class ? false : type == int.class ? 0 : null;
		}

		/**
		 * Matches the whole logged string, arguments included; checks that care only about the
		 * method name search calls.toString() instead.
		 */
		boolean called(String call) {
			return calls.contains(call);
		}
	}

	private final Recorder stylus = new Recorder();
	private final Recorder widget = new Recorder();
	private EditionModeController modes;

	@Before
	public void setUp() {
		widget.answers.put("getTextLength", 5);
		widget.answers.put("getCursorIndex", 3);
		widget.answers.put("getWidgetInsertionIndex", 5);
		widget.answers.put("isValidTextWidget", true);
		// Building the controller already puts it in append mode and tells the widget to insert at
		// 5, the value setUp gives both the text length and the insertion index.
		modes = new EditionModeController(
				(StylusDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {StylusDelegate.class}, stylus),
				(ProtectedWidgetDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProtectedWidgetDelegate.class}, widget));
	}

	@Test
	public void transitionsBetweenModesAndTheirPendingVariants() {
		assertTrue(modes.isAppendMode());
		assertTrue(widget.called("updateWidgetModeToInsertionMode[5]"));

		// A pending mode changes nothing until applyPendingMode runs, so the mode still reads
		// append here.
		modes.pendingCorrectionMode();
		assertTrue(modes.isAppendMode());
		modes.applyPendingMode();
		assertTrue(modes.isCorrectionMode());
		assertTrue(widget.called("updateWidgetModeToCorrectionMode"));

		modes.pendingInsertionModeAt(2);
		assertTrue(modes.isCorrectionMode());
		modes.applyPendingMode();
		assertTrue(modes.isInsertionMode());
		assertTrue(stylus.called("setInsertionIndex[2]"));
		assertTrue(widget.called("updateWidgetModeToInsertionMode[2]"));

		modes.handleReturnAction();
		assertTrue(modes.isCorrectionMode());
		modes.forceWritingAppendMode();
		assertTrue(modes.isAppendMode());

		// an intermediate recognition drops the pending mode instead of applying it
		stylus.answers.put("isLastRecognitionIntermediate", true);
		modes.pendingCorrectionMode();
		modes.applyPendingMode();
		assertTrue(modes.isAppendMode());
		stylus.answers.remove("isLastRecognitionIntermediate");
		// Applying again once the answer is gone still leaves append mode, so the earlier call
		// cleared the pending mode rather than keeping it for later.
		modes.applyPendingMode();
		assertTrue(modes.isAppendMode());

		modes.handleInsertHandleClicked();
		assertTrue(modes.isCorrectionMode());
	}

	@Test
	public void filtersDropRepeatedOrOutOfRangeRequests() {
		// 3 is where the cursor already is and -1 is below zero, so neither call reaches
		// setWidgetCursorIndex; 4 does.
		modes.moveCursorTo(3);
		modes.moveCursorTo(-1);
		assertFalse(widget.calls.toString().contains("setWidgetCursorIndex"));
		modes.moveCursorTo(4);
		assertTrue(widget.called("setWidgetCursorIndex[4]"));

		// 5 equals the text length, so the gesture is dropped before canInsertSpaceAt is asked. At
		// 1 it is asked, and the controller enters insertion mode even though the recorder answers
		// false.
		modes.handleInsertGesture(5);
		assertFalse(stylus.calls.toString().contains("canInsertSpaceAt"));
		modes.handleInsertGesture(1);
		assertTrue(stylus.called("canInsertSpaceAt[1]"));
		assertTrue(modes.isInsertionMode());
		modes.forceWritingAppendMode();

		// A pending insertion at 5, the end of the text, leaves append mode on apply; at 4 it
		// gives insertion mode.
		modes.pendingInsertionModeAt(5);
		modes.applyPendingMode();
		assertTrue(modes.isAppendMode());
		modes.pendingInsertionModeAt(4);
		modes.applyPendingMode();
		assertTrue(modes.isInsertionMode());
		modes.forceWritingAppendMode();

		widget.answers.put("isValidTextWidget", false);
		modes.handleFieldSelectionChange(false, false, 1);
		assertFalse(stylus.calls.toString().contains("isEmptyTargetFieldTextLine"));
		widget.answers.put("isValidTextWidget", true);
		// With a valid widget and a target line of length 5, a selection at 1 gives correction
		// mode and moves the widget cursor to 1.
		stylus.answers.put("getTargetFieldTextLineLength", 5);
		modes.handleFieldSelectionChange(false, false, 1);
		assertTrue(modes.isCorrectionMode());
		assertTrue(widget.called("setWidgetCursorIndex[1]"));
	}

	@Test
	public void editEventsChangeTheMode() {
		modes.handleDeleteAction(true);
		assertTrue(modes.isCorrectionMode());
		assertTrue(stylus.called("editionStateDidChangeOnDeleteButtonAction[true]"));

		// Init text of 5 turns correction mode back into append mode, while the same call with 2
		// at the end leaves correction mode in place.
		modes.handleInitText(5);
		assertTrue(modes.isAppendMode());

		// Ending a scroll with false gives correction mode and reports the cursor index 3 from
		// setUp to the stylus.
		modes.handleScrollEnd(false);
		assertTrue(modes.isCorrectionMode());
		assertTrue(stylus.called("editionStateDidChangeOnUserScroll[3]"));

		modes.handleCursorHandleDragEnd(true);
		assertTrue(modes.isAppendMode());

		modes.handleTextChanged();
		assertTrue(modes.isCorrectionMode());
		assertTrue(stylus.called("editionStateWillChangeOnTextChange"));

		modes.handleLanguageChange(true);
		assertTrue(modes.isAppendMode());
		assertTrue(widget.called("moveCursorToVisibleIndex"));
		modes.handleLanguageChange(false);
		assertTrue(modes.isCorrectionMode());

		modes.handleInitText(2);
		assertTrue(modes.isCorrectionMode());
	}
}
