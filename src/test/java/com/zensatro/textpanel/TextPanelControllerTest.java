/*
 * Drives a real TextPanelController under Robolectric the way the IME wrapper does. Each test
 * builds the panel with the certificate bytes, gives it a proxy for the input method service and
 * listeners that record their calls in the ime list, and shows its view in an activity. setUp
 * waits for the language pack, because the pack loads off the main thread and the panel applies it
 * only when the main looper runs. Tests then feed editor info, text and selection through
 * startInput, tap toolbar views, and check edit modes, the widget cursor, started services and
 * activities, and shown dialogs. Helpers end with idle so posted work finishes before assertions.
 */
package com.zensatro.textpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.ui.activities.RMMoreLanguagesActivity;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.textpanel.candidates.CandidatesView;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.LicenseDlgPref;
import com.zensatro.textpanel.settings.SettingsTesting;
import com.zensatro.textpanel.settings.StylusSettingsActivity;
import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textpanel.toolbar.WatermarkView;
import com.zensatro.textpanel.util.DialogQueue;
import com.zensatro.textpanel.util.replay.SampleReplayView;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textwidget.TextWidgetBase;
import com.zensatro.userlexicon.UserLexiconService;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The text panel's jobs, each through TextPanelController as StylusIMWrapper joins it. */
@RunWith(RobolectricTestRunner.class)
public class TextPanelControllerTest {

	private Application app;
	/**
	 * Some tests replace this with a fresh panel. A test that releases it itself sets it to null,
	 * so tearDown does not release it twice.
	 */
	private TextPanelController panel;
	private View root;
	/** The window that shows the panel, as the IME's window does. */
	private Activity host;
	/** What the panel tells the IME through its listeners. */
	private final List<String> ime = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Runs before the application and the panel are obtained, so both start from the state it
		// sets up.
		SettingsTesting.newProcess();
		app = RuntimeEnvironment.getApplication();
		// Accepting the terms up front keeps the terms dialog out of the way. The refusal test
		// clears the preferences to undo this.
		LicenseDlgPref.setLegalAccepted(app);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		panel = new TextPanelController(app, MyCertificate.getBytes());
		// Every call on the service is recorded by its method name, so tests can check calls such
		// as requestHideSelf. Methods returning boolean answer false, and all others answer null.
		panel.setInputMethodService((IAndroidInputMethodService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IAndroidInputMethodService.class}, (proxy, method, args) -> {
					ime.add(method.getName());
					return method.getReturnType() == boolean.class ? false : null;
				}));
		panel.setQuitListener(() -> ime.add("quit"));
		panel.setRecognitionConfiguredListener(error -> ime.add("configured " + error));
		// The view is shown in the host so it is attached and laid out before tests search it by
		// id or dispatch touches to it.
		root = panel.getView(true);
		host.setContentView(root);
		panel.setSpaceListener(() -> ime.add("space"));
		panel.setDeleteListener(fast -> ime.add("delete"));
		panel.setActionListener(() -> ime.add("action"));
		waitForLanguage();
	}

	@After
	public void tearDown() {
		// DialogQueue is reached statically, so a dialog left by one test is dismissed before the
		// next test runs.
		DialogQueue.dismissCurrent();
		idle();
		// This is null when the test has already released the panel.
		if (panel != null) {
			panel.release();
		}
	}

	/** Lets half a second pass, so that the widget's scroll animations end, and runs what is due. */
	private static void idle() {
		// Moving the shadow clock forward first makes delayed posts due, so the idle that follows
		// runs them too.
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The language pack loads on its own thread, then the panel applies it on the main thread. */
	private void waitForLanguage() throws InterruptedException {
		// Polls at most 500 times at 10 ms, about five seconds. If the flag never turns true, it
		// goes on anyway and leaves the failure to the test's assertions.
		for (int i = 0; i < 500 && !panel.languageLoaded.get(); i++) {
			Thread.sleep(10);
		}
		idle();
	}

	private static EditorInfo editor(int inputType, int imeOptions) {
		EditorInfo info = new EditorInfo();
		info.inputType = inputType;
		info.imeOptions = imeOptions;
		// A fixed field id and package make every call describe the same field of the same app.
		info.fieldId = 7;
		info.packageName = "test.editor";
		return info;
	}

	/** As StylusIMWrapper.startInputView and InputMethodController do for a text field. */
	private void startInput(EditorInfo info, String text, int cursor) {
		panel.applyEditorInfo(info);
		panel.updateLanguageState();
		panel.setEditorInfo(info);
		// The text and the cursor come last, once the field has been bound. The idle that follows
		// lets posted updates reach the widget.
		panel.setTargetTextAt(text, cursor);
		idle();
	}

	private AlertDialog latestDialog() {
		// Dialogs go through the queue and are shown from the main looper, so it must idle before
		// the latest one exists.
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private View button(int id) {
		return root.findViewById(id);
	}

	@Test
	public void buildsThePanelInAppendMode() {
		assertTrue(root.findViewById(R.id.vo_tp_textwidget) instanceof TextWidgetBase);
		assertTrue(root.findViewById(R.id.vo_tp_toolbar) instanceof ToolbarView);
		assertTrue(root.findViewById(R.id.vo_tp_watermark) instanceof WatermarkView);
		assertTrue(root.findViewById(R.id.vo_tp_candidates) instanceof CandidatesView);
		assertTrue(panel.editionModeDelegate.isAppendMode());

		// a new panel size redraws the widget's guide boxes
		View widget = root.findViewById(R.id.vo_tp_textwidget);
		shadowOf(widget).clearWasInvalidated();
		View toolbar = root.findViewById(R.id.vo_tp_toolbar);
		// Laying the toolbar out 10 px wider than before counts as a new panel size.
		toolbar.layout(0, 0, toolbar.getWidth() + 10, toolbar.getHeight());
		assertTrue(shadowOf(widget).wasInvalidated());
	}

	@Test
	public void bindsToTheEditorAndMirrorsItsTextAndSelection() {
		// With cursor 5 in "ab\ncd ef", the cursor's line starts after "ab\n" at offset 3. The
		// line text is "cd ef", and the column is 5 - 3 = 2. A phone field shows the phone
		// watermark instead of the language one.
		startInput(editor(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_SEARCH), "ab\ncd ef", 5);
		assertEquals(View.VISIBLE, root.findViewById(R.id.vo_tp_watermark_phone).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.vo_tp_watermark_lang).getVisibility());
		assertFalse(panel.isReturnKeyboardActionKey());
		assertEquals("cd ef", panel.getFieldTextLineCache());
		assertEquals(3, panel.getStartLineOffset());
		// the widget holds the cursor's line only, so it gets the cursor's column
		assertEquals(2, ((TextWidgetBase) root.findViewById(R.id.vo_tp_textwidget)).getCursorIndex());

		// The text is a single line, so offset 11, the end of "hello world", is also the widget's
		// cursor index.
		startInput(editor(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE), "hello world", 11);
		assertEquals(View.VISIBLE, root.findViewById(R.id.vo_tp_watermark_lang).getVisibility());
		assertTrue(panel.isReturnKeyboardActionKey());
		TextWidgetBase widget = (TextWidgetBase) root.findViewById(R.id.vo_tp_textwidget);
		assertEquals(11, widget.getCursorIndex());
		panel.setTargetSelection(4, 4, -1, -1, false);
		assertEquals(4, widget.getCursorIndex());

		// the IME's end stops the user lexicon service the panel started
		assertEquals(UserLexiconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		panel.release();
		panel = null;
		assertEquals(UserLexiconService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void editModesFollowTheEditorAndTheToolbar() {
		startInput(editor(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE), "hello world", 5);
		// A cursor at 5 sits inside the text, which gives correction mode. A cursor at 11, the
		// end, gives append mode.
		assertTrue(panel.editionModeDelegate.isCorrectionMode());

		panel.setTargetSelection(11, 11, -1, -1, false);
		assertTrue(panel.editionModeDelegate.isAppendMode());

		panel.setTargetSelection(2, 2, -1, -1, false);
		assertTrue(panel.editionModeDelegate.isCorrectionMode());

		panel.setTargetTextAt("hello world", 11);
		assertTrue(panel.editionModeDelegate.isAppendMode());

		// With no newly entered text, the delete tap switches the panel to correction mode instead
		// of leaving it in append mode.
		panel.setIsUserEnteredNewText(false);
		tap(button(R.id.vo_tp_toolbar_deletebutton));
		assertTrue(panel.editionModeDelegate.isCorrectionMode());

		// A language change brings the panel back to append mode.
		panel.onLanguageChanged();
		assertTrue(panel.editionModeDelegate.isAppendMode());
	}

	@Test
	public void toolbarButtonsReachTheImeAndTheEditModes() {
		startInput(editor(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE), "hello world", 5);
		assertTrue(panel.editionModeDelegate.isCorrectionMode());
		tap(button(R.id.vo_tp_toolbar_deletebutton));
		assertTrue(ime.contains("delete"));

		// a double tap on space opens the insertion zone at the cursor; return closes it
		View space = button(R.id.vo_tp_toolbar_spacebutton);
		tap(space);
		assertTrue(ime.contains("space"));
		// The editor echoes the first space: the cursor now sits at 6, after "hello ". The second
		// tap is therefore a double tap there.
		panel.setTargetTextAt("hello  world", 6);
		tap(space);
		assertTrue(panel.editionModeDelegate.isInsertionMode());
		// Return reaches the IME as an action and closes the insertion zone, which leaves
		// correction mode.
		button(R.id.vo_tp_toolbar_actionbutton).performClick();
		assertTrue(ime.contains("action"));
		assertTrue(panel.editionModeDelegate.isCorrectionMode());

		button(R.id.vo_tp_toolbar_quitbutton).performClick();
		assertTrue(ime.contains("quit"));

		button(R.id.vo_tp_toolbar_settingsbutton).performClick();
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(StylusSettingsActivity.class.getName(), settings.getComponent().getClassName());

		button(R.id.vo_tp_toolbar_langbutton).performClick();
		assertTrue(latestDialog().isShowing());
	}

	private static void tap(View view) {
		// Down and up share one timestamp at (1,1), inside the view, so they form an instant tap.
		// idle runs what the up event posted.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	@Test
	public void languagesAreListedAndAChangeReconfiguresTheRecognizer() throws InterruptedException {
		List<String> names = panel.getAvailableLanguageNames();
		assertTrue(names.contains("en_US"));
		assertEquals("en_US", panel.getCurrentLanguageName());
		// a second installed pack
		new PrefsStore(app).addLanguage("fr_FR");
		// Emptied so that the wait below ends on the first report after the change.
		ime.clear();
		panel.setCurrentLanguage("fr_FR");
		// the recognizer configures on its own thread, then reports on the main thread
		for (int i = 0; i < 500 && ime.isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("fr_FR", panel.getCurrentLanguageName());
		// the recognizer was configured again, and refused the certificate
		assertFalse(ime.isEmpty());
		// The last entry is the most recent report. The test expects its error text to mention the
		// licence.
		String configured = ime.get(ime.size() - 1);
		assertTrue(configured, configured.startsWith("configured") && configured.contains("licence"));
	}

	@Test
	public void withNoLanguageTheDialogOffersMoreLanguages() throws InterruptedException {
		panel.release();
		// With no language stored, the rebuilt panel has no pack to load and shows the dialog
		// instead.
		new PrefsStore(app).setLanguage(null);
		panel = new TextPanelController(app, MyCertificate.getBytes());
		root = panel.getView(true);
		host.setContentView(root);
		waitForLanguage();
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		// The positive button leads to the more-languages screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent more = shadowOf(app).getNextStartedActivity();
		assertEquals(RMMoreLanguagesActivity.class.getName(), more.getComponent().getClassName());
	}

	@Test
	public void dialogsQueuedTogetherShowOneAtATimeInTheirOrder() {
		AlertDialog first = new AlertDialog.Builder(host).setTitle("first").create();
		AlertDialog second = new AlertDialog.Builder(host).setTitle("second").create();
		// Both dialogs are queued before the looper runs. Only the head is shown, and the second
		// waits until the first is dismissed.
		DialogQueue.show(root.getApplicationWindowToken(), first, true);
		DialogQueue.show(root.getApplicationWindowToken(), second, true);
		idle();
		assertTrue(first.isShowing());
		assertFalse(second.isShowing());

		first.dismiss();
		idle();
		assertTrue(second.isShowing());
	}

	/** Acceptance is TermsAcceptanceTest's; a refusal leads to the quit dialog, whose quit hides the IME. */
	@Test
	public void aRefusalOfTheTermsLeadsToTheQuitDialog() {
		// Clearing the default preferences undoes the acceptance from setUp, so onViewAppear shows
		// the terms dialog.
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();
		panel.onViewAppear();
		// Cancelling the terms dialog counts as a refusal and brings up the quit dialog.
		latestDialog().cancel();
		AlertDialog quit = latestDialog();
		assertTrue(LicenseDlgPref.isShowingQuitLegalAcceptance(app));
		// Confirming the quit hides the IME and also clears the quit-dialog flag; the terms stay
		// unaccepted.
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ime.contains("requestHideSelf"));
		assertFalse(LicenseDlgPref.isLegalAccepted(app));
		assertFalse(LicenseDlgPref.isShowingQuitLegalAcceptance(app));
	}

	@Test
	public void theInkTestRecordsAndReplaysTheInk() throws Exception {
		File debugDir = new File(StoragePaths.debugDir);
		debugDir.mkdirs();
		File config = new File(debugDir, "stylus_configuration.txt");
		Files.write(config.toPath(), "INK_TEST_ENABLED=true\n".getBytes());
		try {
			// The panel is rebuilt after the file is written, so the new panel is built with the
			// ink test turned on.
			panel.release();
			panel = new TextPanelController(app, MyCertificate.getBytes());
			root = panel.getView(true);
			host.setContentView(root);
			waitForLanguage();
			ViewGroup writingArea = (ViewGroup) root.findViewById(R.id.vo_tp_textwidget).getParent();
			// The overlay is expected to be the last child of the widget's parent, above the
			// widget.
			View overlay = writingArea.getChildAt(writingArea.getChildCount() - 1);
			assertTrue(overlay instanceof SampleReplayView);

			// what is written on the overlay is recorded, then flushed to a file
			long now = SystemClock.uptimeMillis();
			// Down, move and up 10 ms apart form one stroke of three points.
			overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
			overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
			overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 30, 0));
			// Flag true, then updateLanguageState writes the recorded ink to one .itf file. More
			// than four lines means the points were written.
			AppSettings.getInstance(app).setFlushOrReadItf(true);
			panel.updateLanguageState();
			File[] recorded = debugDir.listFiles((dir, name) -> name.endsWith(".itf"));
			assertEquals(1, recorded.length);
			assertTrue(new String(Files.readAllBytes(recorded[0].toPath())).split("\n").length > 4);

			// and the latest ink file is converted and played back
			AppSettings.getInstance(app).setFlushOrReadItf(false);
			panel.updateLanguageState();
			assertTrue(new File(recorded[0].getPath().replace(".itf", ".tik")).exists());

			// a command line among the motion lines is read as a command, with its text
			List<String> texts = ((SampleReplayView) overlay).parseTikLines(new BufferedReader(new StringReader(
					"100,100,0,10.0,20.0\n110,110,configure,java.lang.String,hello\n120,120,1,50.0,30.0\n")), 1, 0, 0, 0);
			assertEquals(Arrays.asList("hello"), texts);
		} finally {
			// Deleting every file in the debug folder removes the configuration as well, so later
			// tests do not run with the ink test on.
			for (File file : debugDir.listFiles()) {
				file.delete();
			}
		}
	}
}
