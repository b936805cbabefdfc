package com.zensatro.stylusmobile.v3_2;

import static com.zensatro.stylusmobile.v3_2.ImeFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zensatro.textpanel.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.zensatro.textpanel.settings.StylusSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The IME's jobs, run from StylusIMService started on an EditText as Android starts it; the
 * recognition configuration is refused by the certificate check, as it is in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeFixture.SystemImm.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylusIMServiceTest {

	/** The service, recording when it asks the system to hide it. */
	public static class Service extends StylusIMService {
		int hides;

		@Override
		public void requestHideSelf(int flags) {
			hides++;
			super.requestHideSelf(flags);
		}
	}

	ImeFixture ime;

	@Before
	public void startIme() {
		ime = new ImeFixture(Service.class, EditorInfo.IME_ACTION_UNSPECIFIED);
	}

	@After
	public void finishIme() {
		ime.finish();
	}

	Service service() {
		return (Service) ime.service;
	}

	String text() {
		return ime.editor.getText().toString();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	@Test
	public void startShowsThePanelAndTheCertificateMessage() {
		assertTrue(ime.service.isInputViewShown());
		for (int id : new int[] { R.id.vo_tp_textwidget, R.id.vo_tp_toolbar_spacebutton, R.id.vo_tp_watermark, R.id.vo_tp_candidates }) {
			assertTrue(ime.button(id).isShown());
		}
		AlertDialog message = ime.awaitCertificateMessage();
		assertTrue(message.isShowing());
		assertEquals(ime.service.getString(R.string.vo_tp_app_name), shadowOf(message).getTitle());
		assertTrue(shadowOf(message).getMessage().toString().contains("licence"));

		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(message.isShowing());
		assertEquals(1, ImeFixture.SystemImm.pickers);
		assertTrue(service().hides > 0);
	}

	@Test
	public void quitButtonClosesTheKeyboard() {
		ime.button(R.id.vo_tp_toolbar_quitbutton).performClick();
		assertEquals(1, service().hides);
	}

	@Test
	public void settingsButtonOpensTheSettings() {
		ime.button(R.id.vo_tp_toolbar_settingsbutton).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StylusSettingsActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void spaceButtonInsertsASpaceAndALongPressOpensThePicker() {
		ime.editor.setText("ab");
		ime.editor.setSelection(2);
		idle();
		ime.button(R.id.vo_tp_toolbar_spacebutton).performClick();
		idle();
		assertEquals("ab ", text());
		assertEquals(3, ime.editor.getSelectionStart());

		ime.button(R.id.vo_tp_toolbar_spacebutton).performLongClick();
		assertEquals(1, ImeFixture.SystemImm.pickers);
	}

	void setEditorText(String text, int cursor) {
		ime.editor.setText(text);
		ime.editor.setSelection(cursor);
		idle();
	}

	@Test
	public void deleteButtonDeletesOneCharacterPerTapRepeatsWhileHeldThenWholeWords() {
		setEditorText("one two three four five six seven eight", 39);
		View delete = ime.button(R.id.vo_tp_toolbar_deletebutton);
		tap(delete);
		assertEquals("one two three four five six seven eigh", text());

		// held: one at once, one after 400 ms, then one every 100 ms
		touch(delete, MotionEvent.ACTION_DOWN);
		idle();
		assertEquals("one two three four five six seven eig", text());
		idleFor(1900);
		assertEquals("one two three four fi", text());
		// after 2 s, whole words
		idleFor(300);
		assertEquals("one two three", text());
		touch(delete, MotionEvent.ACTION_UP);
		idleFor(1000);
		assertEquals("one two three", text());
	}

	@Test
	public void deletingANewlineBetweenTwoWordsLeavesThemApart() {
		setEditorText("one\ntwo", 4);
		tap(ime.button(R.id.vo_tp_toolbar_deletebutton));
		assertEquals("one two", text());
	}

	/** The editor changes its action; Android restarts input on it. */
	void restartInput(int imeOptions) {
		ime.editor.setImeOptions(imeOptions);
		ime.inputMethod.restartInput(ime.editor.onCreateInputConnection(ime.editorInfo()), ime.editorInfo());
		idle();
	}

	@Test
	public void actionButtonShowsAndPerformsTheEditorActionOrSendsEnter() {
		List<Integer> actions = new ArrayList<>();
		ime.editor.setOnEditorActionListener((view, action, event) -> event == null && actions.add(action));
		ime.editor.setSingleLine();
		restartInput(EditorInfo.IME_ACTION_SEND);
		View action = ime.button(R.id.vo_tp_toolbar_actionbutton);
		assertEquals(ime.service.getString(R.string.vo_tp_actiontext_send), ReflectionHelpers.getField(action, "text"));
		action.performClick();
		idle();
		assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND), actions);

		// a multi-line editor: the return icon, and Enter
		ime.editor.setSingleLine(false);
		setEditorText("ab", 2);
		restartInput(EditorInfo.IME_ACTION_NONE);
		assertEquals(null, ReflectionHelpers.getField(action, "text"));
		action.performClick();
		idle();
		assertEquals("ab\n", text());
	}
}
