/*
 * Starts StylusIMService on an EditText through ImeFixture before each test, waits for the
 * certificate message that follows the language loading, and finishes the IME afterwards. The
 * Service subclass counts hide requests. Tests act through toolbar buttons, touch events and the
 * panel widget, then check the editor's text, composing span and selection, as well as dialogs,
 * started activities, notifications and tracking log lines. Timed behaviour plays out by moving
 * the main looper's clock with idle and idleFor, and recognition results reach the widget through
 * TextWidgetFixture. The panel controller and the widget's text layout are read by field name
 * through reflection.
 */
package com.zensatro.stylusmobile.v3_2;

import static com.zensatro.stylusmobile.v3_2.ImeFixture.idle;
import static com.zensatro.stylusmobile.v3_2.ImeFixture.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zensatro.resourcemanager.DataStorageProviderTest;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.TextPanelController;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textwidget.TextWidgetBase;
import com.zensatro.textwidget.TextWidgetFixture;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.view.WritingAreaView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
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
			// Incremented on every call, whatever the superclass then does.
			hides++;
			super.requestHideSelf(flags);
		}
	}

	ImeFixture ime;

	@Before
	public void startIme() {
		// Each test gets a new fixture, which resets the process statics, starts input on the
		// editor and shows the window.
		ime = new ImeFixture(Service.class, EditorInfo.IME_ACTION_UNSPECIFIED);
		// the language is loaded and the recognizer configured (and refused) before each job
		ime.awaitCertificateMessage();
	}

	@After
	public void finishIme() {
		// finish does nothing for a fixture that is no longer the started one, so a test may
		// already have finished it.
		ime.finish();
	}

	Service service() {
		// The cast holds because every fixture in this class is built from Service.class.
		return (Service) ime.service;
	}

	String text() {
		return ime.editor.getText().toString();
	}

	static void touch(View view, int action) {
		// The down and event times come from the looper's clock, which idleFor moves, so press
		// durations are measured in that clock; the touch lands at 1,1 with no meta state.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	static void tap(View view) {
		// Down and up at the same clock time, then the posted work runs.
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
		// pickers was reset to 0 when the fixture started, so the positive button opened the
		// picker exactly once.
		assertEquals(1, ImeFixture.SystemImm.pickers);
		assertTrue(service().hides > 0);
	}

	@Test
	public void quitButtonClosesTheKeyboard() {
		ime.button(R.id.vo_tp_toolbar_quitbutton).performClick();
		// One click gives exactly one hide request.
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
		// The space goes in at the cursor, which moves past it from 2 to 3.
		assertEquals("ab ", text());
		assertEquals(3, ime.editor.getSelectionStart());

		ime.button(R.id.vo_tp_toolbar_spacebutton).performLongClick();
		// The click above opened no picker; the long press opens it once.
		assertEquals(1, ImeFixture.SystemImm.pickers);
	}

	/**
	 * The selection is set after the text so that it points into the new text. idle delivers the
	 * selection update that SystemImm posts to the service.
	 */
	void setEditorText(String text, int cursor) {
		ime.editor.setText(text);
		ime.editor.setSelection(cursor);
		idle();
	}

	@Test
	public void deleteButtonDeletesOneCharacterPerTapRepeatsWhileHeldThenWholeWords() {
		// Cursor 39 is the end of this 39-character text.
		setEditorText("one two three four five six seven eight", 39);
		View delete = ime.button(R.id.vo_tp_toolbar_deletebutton);
		tap(delete);
		assertEquals("one two three four five six seven eigh", text());

		// held: one at once, one after 400 ms, then one every 100 ms
		touch(delete, MotionEvent.ACTION_DOWN);
		idle();
		assertEquals("one two three four five six seven eig", text());
		// From 37 characters, the repeats at 400 ms and every 100 ms up to 1900 ms make 16 more
		// deletions, which leaves 21 characters.
		idleFor(1900);
		assertEquals("one two three four fi", text());
		// after 2 s, whole words
		idleFor(300);
		// By 2200 ms whole words are going, down to 13 characters.
		assertEquals("one two three", text());
		touch(delete, MotionEvent.ACTION_UP);
		// After the release, a further second of looper time deletes nothing, because the repeat
		// has stopped.
		idleFor(1000);
		assertEquals("one two three", text());
	}

	@Test
	public void heldDeleteRemovesOneWholeWordAtATimeAfterAChineseCharacter() {
		// 27 characters, with the cursor at the end.
		setEditorText("中 ab cd five six seven eigh", 27);
		View delete = ime.button(R.id.vo_tp_toolbar_deletebutton);
		touch(delete, MotionEvent.ACTION_DOWN);
		idle();
		idleFor(1900);
		// One deletion on the press and 16 more by 1900 ms leave 10 characters, with the Chinese
		// character still first.
		assertEquals("中 ab cd fi", text());
		// then whole words, one at a time, not all the words after the Chinese character
		idleFor(300);
		touch(delete, MotionEvent.ACTION_UP);
		idleFor(1000);
		// Words go one at a time until the release, which leaves ab after the Chinese character.
		assertEquals("中 ab", text());
	}

	@Test
	public void aPhoneFieldTakesWrittenFullWidthDigitsAsDigits() {
		ime.editor.setInputType(InputType.TYPE_CLASS_PHONE);
		// The restart hands the service a fresh EditorInfo with the phone input type.
		ime.restartInput();
		idle();
		// as written in Japanese: full-width digits and a long vowel mark
		recognized("０３ー１２");
		// The full-width digits arrive as ASCII digits, and the long vowel mark is dropped.
		assertEquals("0312", text());
	}

	@Test
	public void deletingANewlineBetweenTwoWordsLeavesThemApart() {
		setEditorText("one\ntwo", 4);
		// Cursor 4 sits just after the newline; one delete leaves a space between the words.
		tap(ime.button(R.id.vo_tp_toolbar_deletebutton));
		assertEquals("one two", text());
	}

	/** The editor changes its action and restarts input on it. */
	void restartInput(int imeOptions) {
		ime.editor.setImeOptions(imeOptions);
		ime.restartInput();
		idle();
	}

	@Test
	public void actionButtonShowsAndPerformsTheEditorActionOrSendsEnter() {
		List<Integer> actions = new ArrayList<>();
		// Only actions sent without a key event are recorded, and the listener returns true only
		// when one is.
		ime.editor.setOnEditorActionListener((view, action, event) -> event == null && actions.add(action));
		// A single line for the send action; the multi-line case below gets Enter instead.
		ime.editor.setSingleLine();
		restartInput(EditorInfo.IME_ACTION_SEND);
		View action = ime.button(R.id.vo_tp_toolbar_actionbutton);
		// The button's label is read from its private text field.
		assertEquals(ime.service.getString(R.string.vo_tp_actiontext_send), ReflectionHelpers.getField(action, "text"));
		action.performClick();
		idle();
		assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND), actions);

		// a multi-line editor: the return icon, and Enter
		ime.editor.setSingleLine(false);
		setEditorText("ab", 2);
		restartInput(EditorInfo.IME_ACTION_NONE);
		// No text means the return icon is shown instead.
		assertEquals(null, ReflectionHelpers.getField(action, "text"));
		action.performClick();
		idle();
		// Enter inserts a newline at the cursor, after ab.
		assertEquals("ab\n", text());
	}

	TextPanelController panel() {
		// Reaches the panel controller through two private fields by name, so renaming either
		// field makes this fail at run time.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(ime.service, "mStylusIMWrapper"), "stylusView");
	}

	@Test
	public void editorCursorAndTextAreMirroredAndPipingLoadsTheWordsOfItsLine() {
		// Cursor 9 lies in three on the first line, so the whole first line, 0 to 18, becomes the
		// composing span and is loaded into the panel's line cache.
		setEditorText("one two three four\nfive six", 9);
		idleFor(1000);
		assertEquals("one two three four", panel().getFieldTextLineCache());
		assertEquals(0, BaseInputConnection.getComposingSpanStart(ime.editor.getText()));
		assertEquals(18, BaseInputConnection.getComposingSpanEnd(ime.editor.getText()));
		assertEquals(9, panel().getEffectiveCursorIndex());

		ime.editor.setSelection(2);
		idleFor(1000);
		assertEquals(2, panel().getEffectiveCursorIndex());

		// the app changes the text itself, past this IME's last edit; the editor reports it
		ime.editor.getText().replace(4, 7, "TWO");
		// Real time passes for the panel's threads while the looper's clock stays still.
		ImeFixture.sleep(500);
		ExtractedText extracted = new ExtractedText();
		// The editor's current text is extracted and handed to the service, as the editor's own
		// report would be.
		ime.editor.extractText(new ExtractedTextRequest(), extracted);
		ime.service.onUpdateExtractedText(0, extracted);
		idleFor(1000);
		assertEquals("one TWO three four", panel().getFieldTextLineCache());
		// the widget takes the change, and does not send it back
		assertEquals("one TWO three four", widgetText());
		// The second line is untouched, and no copy of the change is written back.
		assertEquals("one TWO three four\nfive six", text());
	}

	TextWidgetBase widget() {
		return (TextWidgetBase) ime.button(R.id.vo_tp_textwidget);
	}

	String widgetText() {
		// Reads the widget's private text layout and calls its getText by name.
		return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(widget(), "textLayout"), "getText");
	}

	Word[] widgetWords() {
		return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(widget(), "textLayout"), "getWords");
	}

	/**
	 * The engine refuses the certificate, so its result is handed in behind it: strokes written
	 * after the widget's text, one a character, then the engine's field for them through the
	 * widget's engine callback.
	 */
	void recognized(String word, String... alternatives) {
		// Each character gets one stroke, 40 px apart, starting 20 px past the widget's offset at
		// half its height; hi gives strokes at offset+20 and offset+60.
		TextWidgetBase widget = widget();
		float y = widget.getHeight() / 2f;
		for (int i = 0; i < word.length(); i++) {
			TextWidgetFixture.write(widget, widget.getOffset() + 20 + 40 * i, y);
		}
		// The recognized field goes to the widget's callback as the engine's would, and a second
		// of looper time lets the result reach the editor.
		widget.onFieldChanged(TextWidgetFixture.recognized(widget, word, true, alternatives));
		idleFor(1000);
	}

	/** A tap on the widget's ink at x, as the finger gives it. */
	void tapWidget(float x) {
		// The same point is given for both arguments, so the tap does not move.
		float[] at = { x, widget().getHeight() / 2f };
		TextWidgetFixture.touch(((WritingAreaView) widget().getChildAt(0)).getInkWidget(), at, at);
		idleFor(1000);
	}

	@Test
	public void recognizedTextBecomesComposingThenCommittedTextAndTheCursorFollows() {
		// an empty field, two words written one after the other
		recognized("hi");
		recognized("yo");
		assertEquals("hiyo", widgetText());
		assertEquals("hiyo", text());
		// Both words are still composing: the span covers 0 to 4, with the cursor at its end.
		assertEquals(0, BaseInputConnection.getComposingSpanStart(ime.editor.getText()));
		assertEquals(4, BaseInputConnection.getComposingSpanEnd(ime.editor.getText()));
		assertEquals(4, ime.editor.getSelectionStart());

		ime.service.hideWindow();
		idle();
		assertEquals("hiyo", text());
		// Hiding commits the composing text: the span is gone, while the text and the cursor stay.
		assertEquals(-1, BaseInputConnection.getComposingSpanStart(ime.editor.getText()));
		assertEquals(4, ime.editor.getSelectionStart());
	}

	@Test
	public void candidateBarShowsTheWordsCandidatesAndATapReplacesIt() {
		setEditorText("I ", 2);
		idleFor(1000);
		recognized("cake", "lake", "make", "rake");
		tapWidget(widget().getOffset() - 10);
		ViewGroup bar = (ViewGroup) ime.button(R.id.vo_tp_candidatesgroup);
		List<String> shown = new ArrayList<>();
		RadioButton make = null;
		// Only RadioButton children are candidates. Their labels are collected in bar order, and
		// the one reading make is kept for the click below.
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof RadioButton) {
				RadioButton button = (RadioButton) bar.getChildAt(i);
				shown.add(button.getText().toString());
				make = "make".contentEquals(button.getText()) ? button : make;
			}
		}
		assertEquals(Arrays.asList("cake", "lake", "make", "rake"), shown);

		make.performClick();
		idleFor(1000);
		// The tapped word cake is replaced by make in both the widget and the editor.
		assertEquals("I make", widgetText());
		assertEquals("I make", text());
	}

	@Test
	public void joinGestureOnASpaceJoinsTheTwoWordsInTheEditor() {
		setEditorText("big cat", 7);
		idleFor(1000);
		// Word index 1 is the space between big and cat.
		Word[] words = widgetWords();
		assertEquals(" ", words[1].getText());
		// the engine reports the gesture written over the space
		widget().onJoin(words[1].getBounds().left + 1, widget().getHeight() / 2f);
		// The point is one pixel inside the space's left bound; after a second of looper time both
		// the widget and the editor read bigcat.
		idleFor(1000);
		assertEquals("bigcat", widgetText());
		assertEquals("bigcat", text());
	}

	/** What the data tracking has reported since the last call. */
	static String tracked() {
		// Collects only this tag's messages, then clears every log so that the next call sees only
		// newer lines; the result is the list's bracketed form.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			messages.add(item.msg);
		}
		ShadowLog.clear();
		return messages.toString();
	}

	/** The system hides the IME and starts it on the field again. */
	void reenterField() {
		// Hides the window, restarts input on the same editor and shows the window again, which
		// ends one tracked session and starts another.
		ime.service.hideWindow();
		idle();
		ime.restartInput();
		ime.service.showWindow(true);
		idleFor(1000);
	}

	@Test
	public void eachFieldIsATrackedSessionAndOnlyAWindowInsideTheTextAnInsertZone() {
		// Each start on the field is expected to log onStartSession with the service's package
		// name.
		String session = "onStartSession " + ime.service.getPackageName();
		String start = tracked();
		assertTrue(start, start.contains(session));
		// the panel appends at the end of the text: no insert zone
		assertFalse(start, start.contains("nsert zone"));
		setEditorText("ab cd", 5);
		idleFor(1000);
		ime.service.hideWindow();
		idle();
		String exit = tracked();
		// Hiding the window ends the session.
		assertTrue(exit, exit.contains("onEndSession " + ime.service.getPackageName()));
		reenterField();
		String enter = tracked();
		assertTrue(enter, enter.contains(session));
		// The text nsert zone matches both Insert zone and insert zone.
		assertFalse(enter, enter.contains("nsert zone"));

		// the engine reports the insert gesture written over the space: a window after "ab"
		Word[] words = widgetWords();
		// words[1] is the space in ab cd, so the window opens after ab and xy lands there.
		widget().onInsert(words[1].getBounds().left + 1, widget().getHeight() / 2f);
		idleFor(1000);
		String opened = tracked();
		assertTrue(opened, opened.contains("logEvent Gesture - insert zone - first use"));
		assertTrue(opened, opened.contains("logEvent Insert zone - opened {Method=GESTURE}"));
		recognized("xy");
		assertEquals("abxy cd", text());
		reenterField();
		String closed = tracked();
		assertTrue(closed, closed.contains("logEvent Insert zone - closed"));
		// Read after the window closed on re-entry; 2 is the two characters written in the one
		// window.
		String counted = PreferenceManager.getDefaultSharedPreferences(ime.service).getString(ime.service.getString(R.string.vo_tp_data_tracking_inserted_char_nb), "");
		assertEquals("the characters inserted, one count a window", "2", counted);
	}

	@Test
	public void languageDialogListsTheInstalledLanguagesStoresTheChoiceAndOpensTheManager() {
		AlertDialog message = ime.awaitCertificateMessage();
		// The first message is dismissed so that the language dialog becomes the latest one.
		message.dismiss();
		// The second language is stored before the dialog opens, so it is listed.
		new PrefsStore(ime.service).addLanguage("fr_FR");
		ime.button(R.id.vo_tp_toolbar_langbutton).performClick();
		idle();
		AlertDialog dialog = ImeFixture.latestDialog();
		ListView list = dialog.getListView();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add(list.getItemAtPosition(i).toString());
		}
		assertEquals(Arrays.asList("English (United States)", "French (France)"), shown);
		// The current language, en_US, is checked.
		assertEquals(0, list.getCheckedItemPosition());

		shadowOf(list).performItemClick(1);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("fr_FR", panel().getCurrentLanguageName());
		// The theme name follows the language choice.
		assertEquals("fr_FR", AppSettings.getInstance(ime.service).getThemeName());
		// the recognizer is configured for it, and refuses the certificate again
		AlertDialog again = ime.awaitCertificateMessage();
		// A new dialog, since the recognizer is configured again for fr_FR.
		assertNotSame(message, again);
		again.dismiss();

		ime.button(R.id.vo_tp_toolbar_langbutton).performClick();
		idle();
		// The positive button opens the language manager instead of picking a language.
		ImeFixture.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RMManageLanguagesActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void startNotifiesALanguageUpdateThatOpensTheLanguageManager() throws Exception {
		// The first fixture is finished before a new one starts, so that only the new IME is
		// started.
		ime.finish();
		// English 1.0.0 is installed and the server has 1.1; the system starts the IME again
		SystemDownloads.serveStandIns();
		// The new fixture's start is what posts the notification, so the old pack must be
		// installed before it.
		DataStorageProviderTest.install(RuntimeEnvironment.getApplication(), "1.0.0", "en_US");
		ime = new ImeFixture(Service.class, EditorInfo.IME_ACTION_UNSPECIFIED);
		// The notification is looked up by the id vo_tp_app_name_full, and its content intent's
		// saved intent names the activity it opens.
		Notification notification = shadowOf((NotificationManager) ime.service.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(com.zensatro.stylusmobile.v3_2.R.string.vo_tp_app_name_full);
		assertEquals(ime.service.getString(com.zensatro.stylusmobile.v3_2.R.string.vo_sm_notifications_update_resources), shadowOf(notification).getContentText());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(RMManageLanguagesActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void closeSystemDialogsDismissesTheOpenDialog() {
		AlertDialog message = ime.awaitCertificateMessage();
		// The broadcast is sent through the service's context, and idle delivers it to the
		// registered receiver.
		ime.service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		idle();
		assertFalse(message.isShowing());
	}

	@Test
	public void finishAndDestroyReleaseThePanel() {
		AlertDialog message = ime.awaitCertificateMessage();
		setEditorText("say ", 4);
		idleFor(1000);
		TextWidgetBase widget = widget();
		ime.service.hideWindow();
		idle();
		// Hiding the window also closes the certificate message.
		assertFalse(message.isShowing());
		ime.finish();
		// After destroy, the widget holds no text listener, the editor has no composing span and
		// no receiver for CLOSE_SYSTEM_DIALOGS is still registered.
		assertNull(ReflectionHelpers.getField(widget, "textChangedListener"));
		assertEquals(-1, BaseInputConnection.getComposingSpanStart(ime.editor.getText()));
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver().getClass().getSimpleName(), receiver.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	/** The panel is 200dp high; fullscreen is for landscape displays less than 1.25 times that. */
	@Test
	@Config(qualifiers = "w640dp-h320dp-land-xhdpi")
	public void fullscreenOnlyInLandscapeWhenThePanelLeavesTooLittleOfTheDisplay() {
		// Landscape at 320 dp high: 1.25 times 200 dp is 250 dp, and 320 is not below it.
		assertFalse(ime.service.onEvaluateFullscreenMode());
		RuntimeEnvironment.setQualifiers("h240dp");
		// At 240 dp the display is under 250 dp, so the IME goes fullscreen.
		assertTrue(ime.service.onEvaluateFullscreenMode());
		// The editor's no-fullscreen flag overrides the height.
		restartInput(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		assertFalse(ime.service.onEvaluateFullscreenMode());
		// The options are reset so that only the orientation decides the portrait check.
		restartInput(EditorInfo.IME_ACTION_UNSPECIFIED);
		RuntimeEnvironment.setQualifiers("port");
		assertFalse(ime.service.onEvaluateFullscreenMode());
	}

	/** Within the piped words, characters and then words go from the composing text, which stays over the line. */
	@Test
	public void deleteInComposingText() {
		setEditorText("one two three four five six seven eight", 39);
		// A second of looper time pipes the line into composing text.
		idleFor(1000);
		View delete = ime.button(R.id.vo_tp_toolbar_deletebutton);
		touch(delete, MotionEvent.ACTION_DOWN);
		idle();
		assertEquals("one two three four five six seven eigh", text());
		// The press deletes one character, from 39 to 38, out of the composing text, and the
		// span's end follows it.
		assertEquals(38, BaseInputConnection.getComposingSpanEnd(ime.editor.getText()));
		idleFor(1900);
		// No tap comes first here, so the press starts from 39, and 1 plus 16 deletions leave 22
		// characters.
		assertEquals("one two three four fiv", text());
		idleFor(300);
		touch(delete, MotionEvent.ACTION_UP);
		assertEquals("one two three", text());
		assertEquals(0, BaseInputConnection.getComposingSpanStart(ime.editor.getText()));
		// Released at 2200 ms with 13 characters, all still composing from 0 to 13 and mirrored in
		// the panel's line cache.
		assertEquals(13, BaseInputConnection.getComposingSpanEnd(ime.editor.getText()));
		assertEquals("one two three", panel().getFieldTextLineCache());
	}
}
