/*
 * Launches InstallationActivity the way the launcher does and walks its three setup steps:
 * installing a language, enabling the keyboard in the system input method settings, and choosing
 * it as the default. Helpers fake each step from outside the activity, through AppSettings, the
 * shadow InputMethodManager's enabled list and the secure default_input_method setting. A pause
 * and resume, or a window focus change, then makes the activity read that state again. assertStep
 * reads each step button's normal and checked containers, and newProcess clears the process-wide
 * statics first so AppSettings starts from its defaults.
 */
package com.zensatro.textpanel.quickstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;
import com.zensatro.textpanel.settings.SettingsTesting;
import com.zensatro.textpanel.settings.StylusSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The quick start as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class InstallationActivityTest {

	/**
	 * OPEN is shown and clickable, LOCKED is shown but not clickable, and CHECKED is replaced by
	 * its checked container.
	 */
	private enum Step { OPEN, LOCKED, CHECKED }

	private final Application application = RuntimeEnvironment.getApplication();
	private ActivityController<InstallationActivity> controller;
	private InstallationActivity activity;

	@Before
	public void newProcess() throws ReflectiveOperationException {
		SettingsTesting.newProcess();
	}

	private void languageInstalled() {
		// A stored theme name is what counts as an installed language here; the waiting test
		// starts with it null.
		AppSettings.getInstance(application).setThemeName("en_US");
	}

	private void launch() {
		controller = Robolectric.buildActivity(InstallationActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		activity = controller.get();
		SettingsTesting.idle();
	}

	/** The user turns the keyboard on in the system settings: the system reads it from the manifest. */
	private void enableKeyboard() throws Exception {
		// Takes the first service in this package that handles the input method interface, read
		// with GET_META_DATA so that InputMethodInfo can be built from its manifest entry.
		ResolveInfo service = application.getPackageManager()
				.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE).setPackage(application.getPackageName()), PackageManager.GET_META_DATA).get(0);
		InputMethodManager manager = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
		shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(application, service)));
	}

	/** The user picks it in the input method picker. */
	private void pickKeyboard() {
		// The secure setting names the default keyboard as the package, a slash, then the class of
		// its service.
		Settings.Secure.putString(application.getContentResolver(), "default_input_method",
				application.getPackageName() + "/com.zensatro.stylusmobile.v3_2.StylusIMService");
	}

	private void assertStep(int step, Step state) {
		View button = activity.findViewById(step);
		View normal = button.findViewById(R.id.vo_tp_installation_button_container);
		View checked = button.findViewById(R.id.vo_tp_installation_button_container_checked);
		String name = activity.getResources().getResourceEntryName(step);
		assertEquals(name, state == Step.CHECKED ? View.VISIBLE : View.GONE, checked.getVisibility());
		assertEquals(name, state == Step.CHECKED ? View.GONE : View.VISIBLE, normal.getVisibility());
		// A checked step hides its normal container, so clickability is asserted only for the
		// other two states.
		if (state != Step.CHECKED) {
			assertEquals(name, state == Step.OPEN, normal.isClickable());
		}
	}

	private Intent tapStep(int step) {
		activity.findViewById(step).findViewById(R.id.vo_tp_installation_button_container).performClick();
		// Returns the intent the tap started, or null if it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void stepsOpenInOrderLanguageKeyboardOnKeyboardChosenThenWelcome() throws Exception {
		languageInstalled();
		launch();
		assertStep(R.id.vo_tp_installation_button_language, Step.OPEN);
		assertStep(R.id.vo_tp_installation_button_activation, Step.LOCKED);
		assertStep(R.id.vo_tp_installation_button_enabling, Step.LOCKED);
		assertEquals(View.GONE, activity.findViewById(R.id.vo_tp_installation_done).getVisibility());

		assertEquals(RMManageLanguagesActivity.class.getName(), tapStep(R.id.vo_tp_installation_button_language).getComponent().getClassName());
		// Pausing and resuming stands in for coming back from the language manager, so the
		// activity checks the steps again.
		controller.pause().resume();
		assertStep(R.id.vo_tp_installation_button_language, Step.CHECKED);
		assertStep(R.id.vo_tp_installation_button_activation, Step.OPEN);
		assertStep(R.id.vo_tp_installation_button_enabling, Step.LOCKED);

		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, tapStep(R.id.vo_tp_installation_button_activation).getAction());
		enableKeyboard();
		controller.pause().resume();
		assertStep(R.id.vo_tp_installation_button_activation, Step.CHECKED);
		assertStep(R.id.vo_tp_installation_button_enabling, Step.OPEN);
		assertEquals(View.GONE, activity.findViewById(R.id.vo_tp_installation_done).getVisibility());

		// The picker's intent goes unchecked; choosing the keyboard is faked, and focus returning
		// to the window makes the activity check again.
		tapStep(R.id.vo_tp_installation_button_enabling);
		pickKeyboard();
		activity.onWindowFocusChanged(true);
		assertStep(R.id.vo_tp_installation_button_enabling, Step.CHECKED);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vo_tp_installation_done).getVisibility());

		// Done replaces the steps with the welcome screen, which holds the guide entry.
		activity.findViewById(R.id.vo_tp_installation_done_button).performClick();
		assertNotNull(activity.findViewById(R.id.vo_tp_installation_welcome_guide));
	}

	@Test
	public void welcomeOffersTheGuideTheSettingsAndDoNotShowAgain() throws Exception {
		languageInstalled();
		enableKeyboard();
		pickKeyboard();
		launch();

		activity.findViewById(R.id.vo_tp_installation_welcome_guide).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.vo_tp_installation_welcome_settings).performClick();
		assertEquals(StylusSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Tapping the skip checkbox stores the choice at once and turns the overview off.
		activity.findViewById(R.id.vo_tp_installation_welcome_skip_checkbox).performClick();
		assertFalse(AppSettings.getInstance(activity).isShowOverview());
	}

	@Test
	public void withTheOverviewOffTheDefaultKeyboardGoesStraightToSettings() throws Exception {
		languageInstalled();
		AppSettings.getInstance(application).setShowOverview(false);
		enableKeyboard();
		launch();
		// The keyboard is enabled but not yet the default, so the quick start stays open.
		assertFalse("not the default keyboard yet", activity.isFinishing());

		pickKeyboard();
		// A second launch builds a new activity, which now finds the keyboard chosen, starts the
		// settings screen and finishes itself.
		launch();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(StylusSettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutALanguageTheDefaultOneIsInstalledWhileItWaits() throws InterruptedException {
		assertEquals(null, AppSettings.getInstance(application).getThemeName());
		launch();
		View waiting = activity.findViewById(R.id.vo_tp_installation_waiting);
		// Polls for up to 10 seconds of wall time, sleeping 10 ms and idling the main looper each
		// round, and stops as soon as the waiting view is gone. Work that completes in real time
		// can then post its result back.
		for (long end = System.currentTimeMillis() + 10000; waiting.getVisibility() != View.GONE && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			SettingsTesting.idle();
		}
		assertEquals(View.GONE, waiting.getVisibility());
		// The language installed is the one named by the default-value string.
		assertEquals(activity.getString(R.string.vo_tp_lang_default_value), AppSettings.getInstance(application).getThemeName());
	}
}
