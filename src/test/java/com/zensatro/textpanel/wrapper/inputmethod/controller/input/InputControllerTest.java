/*
 * Drives InputController against a real EditText under Robolectric. The set-up starts an input
 * session from a bare InputMethodService on a focused EditText and builds the controller with a
 * callback that counts changes. sendCommand only queues, though it fires the callback for each
 * command, and flush then applies the whole queue to the editor. disconnect drops the queue and
 * any later direct command, while executeWithoutBatch applies a command at once, as the
 * composing-region test shows.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.FinishComposingCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.SetComposingRegionCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.TextCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The command queue, its flush in one batch edit, and the composing region, on an EditText. */
@RunWith(RobolectricTestRunner.class)
public class InputControllerTest {

	/**
	 * Adds nothing to InputMethodService; it exists only to give the controller a service of the
	 * interface type it takes.
	 */
	public static class Ims extends InputMethodService implements IAndroidInputMethodService {
	}

	EditText editor;
	InputController controller;
	/**
	 * Incremented by the controller's callback, so it counts callback runs, not edits that reached
	 * the editor.
	 */
	int changes;

	@Before
	public void startInput() {
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
		editor = new EditText(activity.get());
		activity.get().setContentView(editor);
		// Gives the editor focus and its window focus before the input connection is created from
		// it.
		editor.requestFocus();
		activity.windowFocusChanged(true);
		Ims service = Robolectric.buildService(Ims.class).create().get();
		EditorInfo info = new EditorInfo();
		((InputMethodService.InputMethodImpl) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
		// The lambda is the change callback; each run adds one to changes.
		controller = new InputController(service, () -> changes++);
	}

	@Test
	public void queuedCommandsReachTheEditorOnlyWhenFlushed() {
		controller.sendCommand(TextCommand.create("hello", 0, 5, false, false));
		controller.sendCommand(new FinishComposingCommand());
		// The callback ran once for each queued command while the editor is still empty, so it
		// reports queuing, not application.
		assertEquals(2, changes);
		assertEquals("", editor.getText().toString());

		controller.flush();
		assertEquals("hello", editor.getText().toString());
		assertEquals(5, editor.getSelectionStart());
		assertEquals(-1, BaseInputConnection.getComposingSpanStart(editor.getText()));
		// each command got the selection the one before it returned
		assertEquals(new SelectionState(5, 5, -1, -1), controller.getSelection());
		assertTrue(controller.wasRecentInput());
	}

	@Test
	public void disconnectDropsPendingCommands() {
		controller.sendCommand(TextCommand.create("hello", 0, 5, false, false));
		controller.disconnect();
		controller.flush();
		// A direct command after disconnect must also leave the editor untouched, as the
		// assertions below show.
		controller.executeWithoutBatch(new SetComposingRegionCommand(0, 1));
		assertFalse(controller.isConnected());
		assertEquals("", editor.getText().toString());
		// No command ran, so the selection is still the default SelectionState.
		assertEquals(new SelectionState(), controller.getSelection());
	}

	@Test
	public void composingRegionIsSetOverEditorTextAndReplaced() {
		editor.setText("foo bar");
		// Applied at once with no flush: the span covers "bar", offsets 4 to 7.
		controller.executeWithoutBatch(new SetComposingRegionCommand(4, 7));
		assertEquals(4, BaseInputConnection.getComposingSpanStart(editor.getText()));
		assertEquals(7, BaseInputConnection.getComposingSpanEnd(editor.getText()));

		// Composing "baz!" over the region 4 to 7 gives "foo baz!"; the cursor lands after it at
		// 8, and the composing region becomes 4 to 8, four characters.
		controller.sendCommand(TextCommand.create("baz!", 4, 4, false, false));
		controller.flush();
		assertEquals("foo baz!", editor.getText().toString());
		assertEquals(new SelectionState(8, 8, 4, 8), controller.getSelection());

		// no composing location and the delete flag: one DEL key instead of composing
		controller.sendCommand(TextCommand.create("", -1, 0, false, true));
		controller.flush();
		// The DEL key event goes through the main looper, so the looper must be idled before the
		// editor shows one character removed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("foo baz", editor.getText().toString());
	}
}
