/*
 * Exercises DataTracking's event rules by reading back what it logs. A debug configuration file
 * turns tracking on, and each event appears as a log message under one tag, which reported()
 * collects and event() parses. Tests call the tracking listener directly and move dates and times
 * stored in the default shared preferences backwards, so once-a-day and elapsed-time rules fire
 * without waiting. They cover session start and end with usage time, first-use events, settings
 * changes sent on a later day, and daily inserted-character and orientation figures.
 */
package com.zensatro.textpanel.datatracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.datatracking.parameters.SettingName;
import com.zensatro.textpanel.datatracking.util.DataTrackingInternalState;
import com.zensatro.textpanel.datatracking.util.DataTrackingUtil;
import com.zensatro.textpanel.settings.SettingsTesting;
import com.zensatro.textpanel.util.TextPanelConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The panel's tracking events as TextPanelController and its controllers hand them to DataTracking. */
@RunWith(RobolectricTestRunner.class)
public class DataTrackingTest {

	/**
	 * 86,400,000 ms in a day.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Context context = RuntimeEnvironment.getApplication();
	private final File configuration = new File(StoragePaths.debugDir, "stylus_configuration.txt");
	private DataTrackingListener tracking;

	/** The debug configuration turns tracking on whatever the build's bool says. */
	@Before
	public void start() throws ReflectiveOperationException, IOException {
		configuration.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(configuration)) {
			writer.write("DATA_TRACKING_IS_ENABLED=true\nDATA_TRACKING_KEY=stand-in-key\n");
		}
		// The configuration is reloaded after the file is written, so it is read before
		// DataTracking is obtained.
		TextPanelConfiguration.getInstance().reloadConfig();
		SettingsTesting.newProcess();
		tracking = DataTracking.getInstance(context);
		// Clearing the log keeps messages from setup and earlier tests out of reported().
		ShadowLog.clear();
	}

	@After
	public void dropConfiguration() {
		// Removing and reloading the file keeps tracking from staying on for later tests.
		configuration.delete();
		TextPanelConfiguration.getInstance().reloadConfig();
	}

	private List<String> reported() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The parameters of the one event of that name sent since the last clear. */
	private String event(String name) {
		String found = null;
		for (String message : reported()) {
			// The brace after the name keeps "Settings - updated" from also matching "Settings -
			// updated - text size". The kept text starts at the brace, and a second match fails
			// because found is already set.
			if (message.startsWith("logEvent " + name + " {")) {
				assertEquals("sent once: " + name, null, found);
				found = message.substring(("logEvent " + name + " ").length());
			}
		}
		assertTrue("not sent: " + name + " in " + reported(), found != null);
		return found;
	}

	private static void assertHas(String parameters, String entry) {
		assertTrue(entry + " in " + parameters, parameters.contains(entry));
	}

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private void stampYesterday(int dateKey) {
		// Yesterday's date in US long format, stored under the given key, makes the next field
		// enter see a new day.
		String yesterday = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(new Date(System.currentTimeMillis() - DAY));
		preferences().edit().putString(context.getString(dateKey), yesterday).commit();
	}

	@Test
	public void fieldEnterAndExitOpenAndCloseASessionWithTheirEvents() {
		// The first enter starts the session and sends the first-access events with two activated
		// languages.
		tracking.onInputFieldEnter(true, 2, "en_US");
		assertTrue(reported().contains("onStartSession " + context.getPackageName()));
		assertHas(event("First access"), "Activated language numbers=2");
		assertHas(event("First version access"), "Android version=");
		assertHas(event("First access"), "Device group=" + DataTrackingUtil.getDeviceGroup(context));

		// A start time 90,000 ms back should add 90 seconds of usage when the field exits.
		preferences().edit().putLong(context.getString(R.string.vo_tp_data_tracking_session_start_time_key), System.currentTimeMillis() - 90000).commit();
		tracking.onTextFieldExiting();
		assertTrue(reported().contains("onEndSession " + context.getPackageName()));
		assertEquals("the usage time is kept in seconds", 90, preferences().getLong(context.getString(R.string.vo_tp_data_tracking_usage_time_key), 0));

		ShadowLog.clear();
		tracking.onInputFieldEnter(false, 12, "fr_FR");
		String enter = event("Enter input field");
		assertHas(enter, "Activated language=fr_FR");
		// Twelve activated languages fall in the "11+" bucket.
		assertHas(enter, "Activated language numbers=11+");
		assertHas(enter, "Time since first version access=0' to 15'");

		// Exiting with true sends the password-field event with "Change input method=Yes".
		tracking.onPasswordFieldExit(true);
		assertHas(event("Enter password field"), "Change input method=Yes");
	}

	@Test
	public void gestureAndCandidateEventsAreSentOnTheirFirstUseOnly() {
		tracking.onSelectGesture();
		tracking.onSelectGesture();
		tracking.onInsertSpaceGesture();
		tracking.onCandidateUsed();
		tracking.onCandidateUsed();

		assertHas(event("Gesture - select - first use"), "Time since first access=0' to 5'");
		event("Gesture - insert space - first use");
		event("Candidate - first use");
		// An empty prefix counts every event. Three in total shows that the repeated calls sent
		// nothing.
		assertEquals(3, count(""));
	}

	@Test
	public void settingsChangesAreSentOnTheFirstFieldEnterOfALaterDay() {
		tracking.onInputFieldEnter(true, 1, "en_US");
		Map<SettingName, String> values = Collections.singletonMap(SettingName.TEXT_SIZE, "Small");
		tracking.onSettingsUpdated(values, Collections.singletonList(SettingName.TEXT_SIZE));

		ShadowLog.clear();
		tracking.onInputFieldEnter(true, 1, "en_US");
		// The change was made today, so the first enter of the same day sends nothing.
		assertEquals("not on the day of the change", 0, count("Settings"));

		stampYesterday(R.string.vo_tp_data_tracking_settings_update_date);
		ShadowLog.clear();
		tracking.onInputFieldEnter(true, 1, "en_US");
		assertHas(event("Settings - updated"), "Value=Text size");
		assertHas(event("Settings - updated - text size"), "State=Small");
		// The list of modified settings is emptied once sent, so the change is reported only once.
		assertTrue("sent once", DataTrackingInternalState.getModifiedSettingsNames(context).isEmpty());
	}

	@Test
	public void insertedCharactersAndOrientationTimesAreSentOnceADay() {
		// 3 + 4 + 6 = 13 characters over three inserts, reported as Mean=4.
		DataTrackingInternalState.addNumberOfInserterChar(context, 3);
		DataTrackingInternalState.addNumberOfInserterChar(context, 4);
		DataTrackingInternalState.addNumberOfInserterChar(context, 6);
		// Starting with false times landscape. Moving the timer's start back 2500 ms makes the
		// stop record a span reported as Landscape orientation=3.
		DataTrackingInternalState.startTimeForOrientation(context, false);
		preferences().edit().putLong(context.getString(R.string.vo_tp_data_tracking_last_orientation_timer_date), System.currentTimeMillis() - 2500).commit();
		DataTrackingInternalState.stopTimeForOrientation(context);

		tracking.onInputFieldEnter(true, 1, "en_US");
		assertEquals("same day: nothing yet", 0, count("Insert zone - Characters inserted") + count("Orientation"));

		stampYesterday(R.string.vo_tp_data_tracking_inserted_char_date);
		stampYesterday(R.string.vo_tp_data_tracking_orientation_update_date_key);
		ShadowLog.clear();
		tracking.onInputFieldEnter(true, 1, "en_US");
		String group = DataTrackingUtil.getDeviceGroup(context);
		assertHas(event("Insert zone - Characters inserted - " + group), "Mean=4");
		String orientation = event("Orientation - " + group);
		assertHas(orientation, "Landscape orientation=3");
		assertHas(orientation, "Portrait orientation=0");

		ShadowLog.clear();
		tracking.onInputFieldEnter(true, 1, "en_US");
		// The totals are reset once sent, so a further enter reports nothing.
		assertEquals("reset once sent", 0, count("Insert zone - Characters inserted") + count("Orientation"));
	}

	/**
	 * Counts events whose name starts with the prefix. An empty prefix counts every event.
	 */
	private int count(String prefix) {
		int count = 0;
		for (String message : reported()) {
			count += message.startsWith("logEvent " + prefix) ? 1 : 0;
		}
		return count;
	}
}
