/*
 * Starts the store subclass of StylusSettingsActivity under Robolectric, with ImeFixture.SystemImm
 * shadowing the system input method manager, and drives it as a user would. It taps preference
 * rows through the list with SettingsTesting.tap and clicks the radio and dialog buttons in the
 * AlertDialog a row opens. It then reads the result back from AppSettings, preference summaries,
 * data-tracking state and the intents the activity starts. One test also starts StylusIMService
 * through ImeFixture to see the saved ink settings on the text widget, and every test resets the
 * process-wide statics first.
 */
package com.zensatro.textpanel.settings;

import static com.zensatro.textpanel.settings.SettingsTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensatro.inkwidget.InkView;
import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.stylusmobile.v3_2.ImeFixture;
import com.zensatro.stylusmobile.v3_2.StylusIMService;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersActivity;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.datatracking.event.DataTrackingEvent;
import com.zensatro.textpanel.datatracking.util.DataTrackingInternalState;
import com.zensatro.textpanel.quickstart.HelpActivity;
import com.zensatro.textpanel.quickstart.InstallationActivity;
import com.zensatro.textwidget.view.WritingAreaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The settings screen as the system's input method list starts it (the store subclass that vo_tp_method names). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeFixture.SystemImm.class)
public class StylusSettingsActivityTest {

	private ActivityController<com.zensatro.stylusmobile.v3_2_store.settings.StylusSettingsActivity> controller;
	/**
	 * controller.get() returns the store subclass, but it is held as the base
	 * StylusSettingsActivity, whose methods are all the tests call.
	 */
	private StylusSettingsActivity activity;

	@Before
	public void start() throws ReflectiveOperationException {
		SettingsTesting.newProcess();
		controller = Robolectric.buildActivity(com.zensatro.stylusmobile.v3_2_store.settings.StylusSettingsActivity.class).setup();
		activity = controller.get();
	}

	private Preference preference(int key) {
		// Preference keys are string resources, so the key id is turned into its text first.
		return activity.findPreference(activity.getString(key));
	}

	private AlertDialog open(int key) {
		tap(activity, preference(key));
		// The dialog the row opened is the latest one Robolectric saw shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void choose(int key, int radioButton) {
		AlertDialog dialog = open(key);
		((RadioButton) dialog.findViewById(radioButton)).performClick();
		// The positive button commits the radio choice; idling afterwards runs what was posted to
		// the main looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SettingsTesting.idle();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void writingDialogsStoreTheChoiceAndShowItInTheSummary() {
		choose(R.string.vo_tp_settings_writing_text_size, R.id.vo_tp_text_size_radio_large);
		choose(R.string.vo_tp_settings_writing_text_color, R.id.vo_tp_text_color_radio3);
		choose(R.string.vo_tp_settings_writing_ink_width, R.id.vo_tp_ink_width_radio_xlarge);
		choose(R.string.vo_tp_settings_writing_auto_scroll, R.id.vo_tp_auto_scroll_radio_fast);
		choose(R.string.vo_tp_settings_writing_baseline_pos, R.id.vo_tp_baseline_pos_radio_high);

		AppSettings settings = AppSettings.getInstance(activity);
		assertEquals(PrefConstant.TEXT_SIZE_LARGE, settings.getWritingTextSize());
		assertEquals(PrefConstant.TEXT_COLOR_3, settings.getWritingTextColor());
		assertEquals(PrefConstant.INK_WIDTH_XLARGE, settings.getInkWidth());
		assertEquals(PrefConstant.AUTO_SCROLL_FAST, settings.getAutoScroll());
		assertEquals(PrefConstant.BASELINE_HIGH, settings.getBaselinePos());
		// Each setting chosen through its dialog loses its default flag.
		assertFalse(settings.isTextSizeDefault() || settings.isTextColorDefault() || settings.isInkWidthDefault()
				|| settings.isAutoScrollDefault() || settings.isBaselinePosDefault());

		assertEquals(activity.getString(R.string.vo_tp_settings_writing_textsize_large), preference(R.string.vo_tp_settings_writing_text_size).getSummary());
		assertEquals(activity.getString(R.string.vo_tp_settings_writing_ink_width_xlarge), preference(R.string.vo_tp_settings_writing_ink_width).getSummary());
		assertEquals(activity.getString(R.string.vo_tp_settings_writing_auto_scroll_fast), preference(R.string.vo_tp_settings_writing_auto_scroll).getSummary());
		// The high baseline choice is summarised by the baseline_top string; the text colour
		// summary is not checked.
		assertEquals(activity.getString(R.string.vo_tp_settings_writing_baseline_top), preference(R.string.vo_tp_settings_writing_baseline_pos).getSummary());
	}

	@Test
	public void theTextWidgetShowsTheChoiceOnTheNextStartOfInput() {
		choose(R.string.vo_tp_settings_writing_ink_width, R.id.vo_tp_ink_width_radio_xlarge);
		choose(R.string.vo_tp_settings_writing_text_color, R.id.vo_tp_text_color_radio3);
		// Pausing and stopping leaves the settings screen before the keyboard service starts.
		controller.pause().stop();

		// Starts StylusIMService with no editor action and waits for its certificate message
		// before the widget is read.
		ImeFixture ime = new ImeFixture(StylusIMService.class, EditorInfo.IME_ACTION_UNSPECIFIED);
		try {
			ime.awaitCertificateMessage();
			InkView ink = null;
			ViewGroup widget = (ViewGroup) ime.button(R.id.vo_tp_textwidget);
			// Scans the text widget's children for the WritingAreaView that owns the ink view.
			for (int i = 0; i < widget.getChildCount(); i++) {
				if (widget.getChildAt(i) instanceof WritingAreaView) {
					ink = ((WritingAreaView) widget.getChildAt(i)).getInkWidget();
				}
			}
			Resources resources = activity.getResources();
			// The expected width is an integer resource in dp converted to pixels with the display
			// metrics, allowing 0.01 of difference: a value of 8 would give 16 px at density 2.
			assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.vo_tp_writing_settings_ink_xlarge),
					resources.getDisplayMetrics()), ink.getStrokeWidth(), 0.01f);
			assertEquals(resources.getColorStateList(R.drawable.vo_tp_textwidget_colors3, null).getDefaultColor(), ink.getStrokeColor());
		} finally {
			// finish runs in finally, so the service is shut down even when an assertion fails.
			ime.finish();
		}
	}

	@Test
	public void theThemeListChangesTheTheme() {
		AlertDialog dialog = open(R.string.vo_tp_settings_theme_key);
		android.widget.ListView themes = dialog.getListView();
		// Position 1 in the theme list is the Rainbow theme.
		themes.performItemClick(themes.getChildAt(1), 1, themes.getItemIdAtPosition(1));
		SettingsTesting.idle();

		AppSettings settings = AppSettings.getInstance(activity);
		assertEquals(R.style.StylusTheme_Rainbow, settings.getThemeId());
		// A suffix such as ImageButton.Action resolves to the matching sub-style of the chosen
		// theme.
		assertEquals(R.style.StylusTheme_Rainbow_ImageButton_Action, settings.getThemeResourceId("ImageButton.Action"));
	}

	@Test
	public void aCancelledDialogStoresNothing() {
		AlertDialog dialog = open(R.string.vo_tp_settings_writing_text_size);
		((RadioButton) dialog.findViewById(R.id.vo_tp_text_size_radio_small)).performClick();
		// The negative button drops the radio choice, so the value, the default flag and the
		// summary all stay as they were.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		AppSettings settings = AppSettings.getInstance(activity);
		assertEquals(PrefConstant.TEXT_SIZE_AUTO, settings.getWritingTextSize());
		assertTrue(settings.isTextSizeDefault());
		assertEquals(activity.getString(R.string.vo_tp_settings_writing_textsize_auto), preference(R.string.vo_tp_settings_writing_text_size).getSummary());
	}

	@Test
	public void changedSettingsAreHandedToTheDataTrackingWhenTheScreenCloses() {
		choose(R.string.vo_tp_settings_writing_text_size, R.id.vo_tp_text_size_radio_small);
		// A chosen value does not reach data tracking yet; pausing the screen is what hands the
		// changed settings over.
		assertTrue(DataTrackingInternalState.getModifiedSettingsNames(activity).isEmpty());

		controller.pause();

		assertTrue(DataTrackingInternalState.getModifiedSettingsNames(activity).contains("Text size"));
		assertEquals("Small", DataTrackingInternalState.getSettingValueFor(activity, DataTrackingEvent.SETTINGS_UPDATED_TEXT_SIZE));
		// A setting left unchanged is reported as Default next to the changed one.
		assertEquals("Default", DataTrackingInternalState.getSettingValueFor(activity, DataTrackingEvent.SETTINGS_UPDATED_INK_TICKNESS));
	}

	@Test
	public void manageLanguagesOpensTheLanguageManager() {
		tap(activity, preference(R.string.vo_tp_settings_category_lang_manage_key));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RMManageLanguagesActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void helpEntriesOpenTheQuickStartAndTheGuide() {
		tap(activity, titled(R.string.vo_tp_settings_category_get_started_title));
		assertEquals(InstallationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		tap(activity, titled(R.string.vo_tp_settings_category_overview_title));
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private Preference titled(int title) {
		// Searches only the top level of the preference screen, unlike SettingsTesting.find, which
		// descends into groups.
		for (int i = 0; i < activity.getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = activity.getPreferenceScreen().getPreference(i);
			if (activity.getString(title).equals(preference.getTitle())) {
				return preference;
			}
		}
		throw new AssertionError("no entry " + activity.getString(title));
	}

	@Test
	public void aboutShowsNameVersionAndCopyright() {
		String about = message(open(R.string.vo_tp_settings_about_key));

		assertTrue(about, about.startsWith(activity.getString(R.string.vo_tp_about_name)));
		assertTrue(about, about.contains(activity.getString(R.string.vo_tp_about_version) + " 3.3.32.111"));
		assertTrue(about, about.endsWith(activity.getString(R.string.vo_tp_about_copyright)));
	}

	@Test
	public void licenceShowsItsTextWithThePlaceholdersFilled() {
		tap(activity, SettingsTesting.find(activity.getPreferenceScreen(), LicenseDlgPref.class));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView text = (TextView) dialog.findViewById(android.R.id.message);

		String licence = text.getText().toString();
		// No {# placeholder may remain: the app name and the trial delay resource values must
		// appear in their place, and the links must be clickable.
		assertFalse(licence, licence.contains("{#"));
		assertTrue(licence, licence.contains(activity.getString(R.string.vo_tp_license_RegisteredAppName)));
		assertTrue(licence, licence.contains(String.valueOf(activity.getResources().getInteger(R.integer.vo_tp_custo_trial_delay))));
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void creditsShowTheCreditsText() throws Exception {
		String credits;
		try (InputStream in = activity.getResources().openRawResource(R.raw.vo_tp_credits)) {
			// Decoded as UTF-8 with carriage returns stripped, so the whole dialog text can be
			// compared with the raw file even when the file uses CRLF line endings.
			credits = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r", "");
		}

		tap(activity, SettingsTesting.find(activity.getPreferenceScreen(), CreditsDlgPref.class));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

		assertEquals(credits, message(dialog));
	}

	@Test
	public void feedbackAndShareOpenTheirIntents() {
		tap(activity, preference(R.string.vo_tp_settings_give_feedback_key));
		Intent feedback = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, feedback.getAction());
		// Feedback opens a VIEW intent on the URL string resource, and share sends plain text that
		// contains the share URL.
		assertEquals(activity.getString(R.string.vo_tp_url_google_plus), feedback.getDataString());

		tap(activity, preference(R.string.vo_tp_settings_share_key));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.vo_tp_share_url)));
	}

	@Test
	public void theBannersEntryOpensTheBannersScreen() {
		tap(activity, preference(R.string.vo_tp_settings_banner_key));

		assertEquals(StylusBannersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
