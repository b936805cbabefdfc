package com.zensatro.textpanel.datatracking.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.datatracking.event.DataTrackingEvent;
import com.zensatro.textpanel.datatracking.parameters.SettingName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 *<p>
 * Provides some methods to retrieve and update the state of the internal parameters required by the data-tracking
 * </p>
 *
 */
public final class DataTrackingInternalState {	
	
	/**
	 * Static helpers only, so it cannot be instantiated.
	 */
	private DataTrackingInternalState() { }
	
	/**
	 * Usage times are stored in whole seconds. Orientation times are stored in milliseconds and
	 * converted with this factor when read.
	 */
	public static final int MS_IN_SEC = 1000;
	
	// ****************************************************************************
	// 
	// Usage time
	// 
	// ****************************************************************************
	
	/**
	 * Reset the current version usage time
	 * 
	 * @param context any valid Context
	 */
	public static void resetUsageTime(Context context) {
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		// Only the current-version counter is cleared. The total usage time is kept.
		preferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_current_version_usage_time_key));
		preferences.commit();
	}
	
	/**
	 * Must be called when a usage session starts.
	 * 
	 * @param context
	 */
	public static void startRegisteringSessionTime(Context context) {
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		// Session start is kept as epoch milliseconds until stopRegisteringSessionTime removes it.
		preferences.putLong(getResourceString(context, R.string.vo_tp_data_tracking_session_start_time_key), new Date().getTime());
		preferences.commit();
	}
	
	/**
	 * Must be called when a usage session stops.
	 * 
	 * @param context
	 */
	public static void stopRegisteringSessionTime(Context context) {
		// Both totals must be computed while the start key still exists. Once it is removed,
		// addElapsedSessionTime defaults the start to now and adds nothing. Each step commits
		// separately.
		updateTotalUsageTime(context);
		updateVersionUsageTime(context);
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		preferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_session_start_time_key));
		preferences.commit();
	}
	
	private static void updateVersionUsageTime(Context context) {
		long usageTime = computeVersionUsageTime(context);
		storeVersionUsageTime(context, usageTime);
	}
	
	private static void storeVersionUsageTime(Context context, long usageTime) {
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		preferences.putLong(getResourceString(context, R.string.vo_tp_data_tracking_current_version_usage_time_key), usageTime);
		preferences.commit();
	}
	
	/**
	 * Returns the stored seconds plus the running session, without storing anything.
	 */
	private static long computeVersionUsageTime(Context context) {
		BigDecimal versionUsageTime = new BigDecimal(
				getPreferences(context).getLong(getResourceString(context, R.string.vo_tp_data_tracking_current_version_usage_time_key),0));
		return addElapsedSessionTime(context, versionUsageTime, new Date());
	}
	
	private static void updateTotalUsageTime(Context context) {
		long usageTime = computeTotalUsageTime(context);
		storeTotalUsageTime(context, usageTime);
	}
	
	private static void storeTotalUsageTime(Context context, long usageTime) {
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		preferences.putLong(getResourceString(context, R.string.vo_tp_data_tracking_usage_time_key), usageTime);
		preferences.commit();
	}
	
	private static long computeTotalUsageTime(Context context) {
		BigDecimal totalUsageTime = new BigDecimal(
				getPreferences(context).getLong(getResourceString(context, R.string.vo_tp_data_tracking_usage_time_key),0));
		return addElapsedSessionTime(context, totalUsageTime, new Date());
	}
	
	/**
	 * usageTime is in seconds. If no session start is stored, the start defaults to endDate, so
	 * nothing is added.
	 */
	private static long addElapsedSessionTime(Context context, BigDecimal usageTime, Date endDate) {
		
		BigDecimal sessionStartTime = new BigDecimal(
				getPreferences(context).getLong(getResourceString(context, R.string.vo_tp_data_tracking_session_start_time_key), endDate.getTime()));
		// Elapsed milliseconds are rounded half-up to seconds. For example, stored 120 plus an
		// elapsed 90,400 ms gives 120 + 90 = 210, and 1,500 ms adds 2.
		BigDecimal result = usageTime.add(new BigDecimal(endDate.getTime()).subtract(sessionStartTime).divide(new BigDecimal(MS_IN_SEC), 0, BigDecimal.ROUND_HALF_UP));
		return result.longValue();
		
	}
	
	/**
	 * @param context any valid Context
	 * @return the bucket string of the total usage time
	 */
	public static String getTotalUsageTimeBuckect(Context context) {
		// Includes the running session but does not persist it.
		return toUsageTimeBucket(computeTotalUsageTime(context));
	}
	
	/**
	 * @param context any valid Context
	 * @return the bucket string of the current version usage time
	 */
	public static String getVersionUsageTimeBuckect(Context context) {
		return toUsageTimeBucket(computeVersionUsageTime(context));
	}
	
	/*
	 * durationInSeconds is given in second
	 */
	private static String toUsageTimeBucket(long durationInSeconds) {
		// Up to 300 s gives "0' to 5'" and up to 900 s gives "5' to 15'". Longer durations are
		// turned into a start timestamp of now minus the duration and reuse the calendar buckets.
		// For example, 3,600 s falls under "45' to 2h", and anything over 900 s starts at "15' to
		// 45'".
		if( durationInSeconds <= 5*60) {
			return "0' to 5'";
		} else if (durationInSeconds <= 15*60) {
			return "5' to 15'";
		} else {
			final long startUsageTime = new Date().getTime() - durationInSeconds * MS_IN_SEC;
			return toTimeSinceFirstVersionBucket(startUsageTime);
		}
	}
	

	// ****************************************************************************
	// 
	// Orientation time
	// 
	// ****************************************************************************
	
	/**
	 * @param context any valid Context
	 * @return true if the orientation time has not been updated the given day or not
	 */
	public static boolean shouldLogOrientationState(Context context) {
		// update count displayed only at one CL date by day
		String todayStr = (DateFormat.getDateInstance(DateFormat.LONG, Locale.US)).format(new Date());
		String orientationSendDateStr = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_orientation_update_date_key), todayStr);

		// True for any stored day other than today, whether earlier or later.
		if (!orientationSendDateStr.equals(todayStr)) {
			return true;
		}
		return false;
	}

	/**
	 * Reset the orientation time parameters
	 * 
	 * @param context any valid Context
	 */
	public static void resetOrientationState(Context context) {
		// Clears the last logged day and both accumulators. A running timer's start and
		// orientation flag are left in place.
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();
		sharedPreferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_orientation_update_date_key));
		sharedPreferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_portrait_orientation_time));
		sharedPreferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_landscape_orientation_time));
		sharedPreferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @param isPortrait give the orientation in mode
	 * @return the time spent in seconds for the given state
	 */
	public static String retrieveSpentTimeForOrientation(Context context, boolean isPortrait) {
		// Returns the accumulated milliseconds as a string of rounded seconds, rounded half-up.
		// For example, 2,500 ms gives "3", and nothing stored gives "0".
		String key = null;
		if (isPortrait) {
			key = getResourceString(context, R.string.vo_tp_data_tracking_portrait_orientation_time);
		} else {
			key = getResourceString(context, R.string.vo_tp_data_tracking_landscape_orientation_time);
		}

		long timeSpentInMS = getPreferences(context).getLong(key,
				0);

		// convert millisecond in second
		BigDecimal bigDecimalTimeSpentInMS = new BigDecimal(timeSpentInMS);
		BigDecimal result = bigDecimalTimeSpentInMS.divide(new BigDecimal(MS_IN_SEC), 0, BigDecimal.ROUND_HALF_UP);
		return result.toString();

	}

	/**
	 * Start orientation timer
	 * 
	 * @param context any valid Context
	 * @param isPortrait give the orientation in mode
	 */
	public static void startTimeForOrientation(Context context, boolean isPortrait) {
		// start timer
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();

		// Orientation and start time are written in one commit. A second start before a stop
		// overwrites the earlier start, so that interval is never counted.
		sharedPreferences
				.putBoolean(getResourceString(context, R.string.vo_tp_data_tracking_is_portrait), isPortrait);
		sharedPreferences.putLong(
				getResourceString(context, R.string.vo_tp_data_tracking_last_orientation_timer_date),
				new Date().getTime());
		sharedPreferences.commit();
	}

	/**
	 * Stop orientation timer with the saved state
	 * 
	 * @param context any valid Context
	 */
	public static void stopTimeForOrientation(Context context) {

		SharedPreferences preferences = getPreferences(context);
		// Defaults to portrait when no orientation was ever stored.
		boolean isPortrait = preferences.getBoolean(
				getResourceString(context, R.string.vo_tp_data_tracking_is_portrait), true);

		stopTimeForOrientation(context, isPortrait);
	}

	/**
	 * Stop timer start with {@link #startTimeForOrientation(Context, boolean)}
	 * @param context
	 * @param isPortrait give the orientation in mode
	 */
	public static void stopTimeForOrientation(Context context, boolean isPortrait) {

		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();

		// If no timer is running, the start defaults to now and the span is 0.
		long toTimeInMS = new Date().getTime();
		long fromTimeInMS = getPreferences(context).getLong(
				getResourceString(context, R.string.vo_tp_data_tracking_last_orientation_timer_date),
				toTimeInMS);

		// The start is removed so that a repeated stop adds nothing.
		sharedPreferences.remove(getResourceString(context,
				R.string.vo_tp_data_tracking_last_orientation_timer_date));

        BigDecimal timeSpentInMS = (new BigDecimal(toTimeInMS)).subtract(new BigDecimal(fromTimeInMS));
		int ms = timeSpentInMS.setScale(0, RoundingMode.HALF_UP).intValue();

		// Zero or negative spans, such as after the clock moved back, are not added.
		if (ms > 0) {

			String key = null;
			if (isPortrait) {
				key = getResourceString(context,
						R.string.vo_tp_data_tracking_portrait_orientation_time);
			} else {
				key = getResourceString(context,
						R.string.vo_tp_data_tracking_landscape_orientation_time);
			}

			// add the previous time spent and store the new value
			sharedPreferences.putLong(key, getPreferences(context).getLong(key, 0) + ms);
		}

		// store the last Orientation update date
		DateFormat timeFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
		String date = timeFormat.format(new Date());
		sharedPreferences
				.putString(getResourceString(context,
						R.string.vo_tp_data_tracking_orientation_update_date_key), date);

		sharedPreferences.commit();
	}
	
	// ****************************************************************************
	// 
	// Settings updated
	// 
	// ****************************************************************************

	/**
	 * @param context any valid Context
	 * @param val true if the settings has already been access the same version
	 */
	public static void setSettingsAlreadyAccessForVersion(Context context, boolean val) {
		getPreferences(context).edit().putBoolean(
				getResourceString(context, R.string.vo_tp_data_tracking_settings_already_access_for_version), val)
				.commit();
	}
	
	/**
	 * @param context any valid Context
	 * @return true if the settings has already been access the same version
	 */
	public static boolean isSettingsAlreadyAccessForVersion(Context context) {
		return getPreferences(context).getBoolean(
				getResourceString(context, R.string.vo_tp_data_tracking_settings_already_access_for_version),
				false);
	}
	
	/**
	 * @param context any valid Context
	 * @param val true if the settings has already been access the first time after the setup, false otherwise
	 * @param appVersion string version application
	 */
	public static void setSettingsHasBeenAccessJustAfterSetup(Context context, boolean val, String appVersion) {
		// True stores the marker "0", which makes hasSavedTimeSinceFirstSettingsAccess return
		// true. False clears the saved bucket only while the stored first-version key differs from
		// appVersion.
		if (val) {
			getPreferences(context).edit().putString(
					getResourceString(context, R.string.vo_tp_data_tracking_time_since_first_settings_access), "0")
					.commit();
		} else if (isFirstApplicationVersionAccess(context, appVersion)) {
			getPreferences(context).edit().remove(
					getResourceString(context, R.string.vo_tp_data_tracking_time_since_first_settings_access)).commit();
		}
	}

	/**
	 * @return true if any setting has been modified during the day, false otherwise
	 */
	public static boolean shouldLogSettingsUpdate(Context context) {
		// update count displayed only at one CL date by day
		String todayStr = DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(new Date());
		// With no stored date the default is today, which gives false. Otherwise this is true only
		// on a different day and with at least one modified setting recorded.
		String lastUpdateDateStr = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_settings_update_date), todayStr);

		if (!lastUpdateDateStr.equals(todayStr)) {
			Set<String> modifiedSettingsNames = getModifiedSettingsNames(context);
			return !modifiedSettingsNames.isEmpty();
		}

		return false;
	}

	/**
	 * Reset the settings state parameters
	 * 
	 * @param context any valid Context
	 */
	public static void resetSettingsState(Context context) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();
		// Per-setting values are stored under event labels rather than resource keys, matching
		// updateSettingsValues.
		sharedPreferences.remove(getResourceString(context, R.string.vo_tp_data_tracking_settings_update_date));
		sharedPreferences.remove(getResourceString(context,
				R.string.vo_tp_data_tracking_last_modified_settings));
		sharedPreferences
				.remove(DataTrackingEvent.SETTINGS_UPDATED_AUTOSCROLLING.toString());
		sharedPreferences
				.remove(DataTrackingEvent.SETTINGS_UPDATED_BASELINE.toString());
		sharedPreferences
				.remove(DataTrackingEvent.SETTINGS_UPDATED_INK_TICKNESS.toString());
		sharedPreferences.remove(DataTrackingEvent.SETTINGS_UPDATED_TEXT_COLOR
				.toString());
		sharedPreferences.remove(DataTrackingEvent.SETTINGS_UPDATED_TEXT_SIZE.toString());
		sharedPreferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @param settings settings name
	 * @return the setting's value from it name
	 */
	public static String getSettingValueFor(Context context, DataTrackingEvent settings) {
		// Reminder : SettingName.event() returns a String that corresponds to
		// the {@link DataTrackingEvent.SETTINGS_UPDATED_XXXX.toString()}
		// value
		String eventName = settings.toString();
		// Any event can be passed, but only SETTINGS_UPDATED_* labels are written as keys. Gives
		// null when never stored.
		return getPreferences(context).getString(eventName, null);
	}

	/**
	 * Retrieves the list of modified settings names
	 * stored in the shared preferences and returns it
	 * 
	 * @param context any valid Context
	 * @return a {@link HashSet} of String. Each String corresponds to
	 *         a modified setting. Note that the {@link java.util.Set#size()} of returned
	 *         set can be 0
	 */
	public static Set<String> getModifiedSettingsNames(Context context) {
		// Returns the set held by SharedPreferences, which must not be modified. Copy it first, as
		// updateSettingsValues does.
		Set<String> lastModifiedSettings = getPreferences(context).getStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_last_modified_settings),
				new HashSet<String>());

		return lastModifiedSettings;
	}

	/**
	 * Updates the {@code R.string.vo_tp_data_tracking_last_modified_settings}
	 * key value in the shared preferences, with the given
	 * {@code modifiedSettings} names list.
	 * 
	 * @param context any valid Context
	 * @param valuesBySetting
	 *            the map that links each modified setting with its new value
	 */
	public static void updateSettingsValues(Context context,
			Map<SettingName, String> valuesBySetting, List<SettingName> modifiedSettings) {

		// copy: the set returned by the preferences must not be modified
		Set<String> lastModifiedSettingsNames = new HashSet<String>(getPreferences(context).getStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_last_modified_settings),
				new HashSet<String>()));

		// The set holds SettingName labels such as "Text size". Repeated settings collapse into
		// one entry.
		for (SettingName settingName : modifiedSettings) {
			lastModifiedSettingsNames.add(settingName.toString());
		}

		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();
		sharedPreferences.putStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_last_modified_settings),
				lastModifiedSettingsNames);

		// Independent of modifiedSettings. A setting present only in the map gets its value stored
		// but is not added to the modified set.
		for (Map.Entry<SettingName, String> settingEntry : valuesBySetting.entrySet()) {
			sharedPreferences.putString(settingEntry.getKey().event(), settingEntry.getValue());
		}

		// Stamping today holds shouldLogSettingsUpdate at false until a later day.
		DateFormat timeFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
		String date = timeFormat.format(new Date());
		sharedPreferences.putString(
				getResourceString(context, R.string.vo_tp_data_tracking_settings_update_date),
				date);

		sharedPreferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @return true if the time since first access in settings view has already saved
	 */
	public static boolean hasSavedTimeSinceFirstSettingsAccess(Context context) {
		return getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_time_since_first_settings_access), null) != null;
	}

	/**
	 * Save bucket that defines the time since first access in settings view
	 * 
	 * @param context any valid Context
	 */
	public static void saveTimeSinceFirstSettingsAccess(Context context) {
		// Stores the current-version usage bucket, including any running session.
		String type = getVersionUsageTimeBuckect(context);
		// save the buket type in the SharePref
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();
		sharedPreferences.putString(
				getResourceString(context, R.string.vo_tp_data_tracking_time_since_first_settings_access),
				type);
		sharedPreferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @return the saved type bucket that defines the time since first access in settings view
	 */
	public static String getSettingsTimeBucketSinceFirstVersionAccess(Context context) {
		// "0" is both the default when nothing is saved and the marker written by
		// setSettingsHasBeenAccessJustAfterSetup(true).
		return getPreferences(context).getString(getResourceString(context,
				R.string.vo_tp_data_tracking_time_since_first_settings_access), "0");
	}
	
	// ****************************************************************************
	// 
	// Characters inserted
	// 
	// ****************************************************************************

	/**
	 * Reset character inserted state parameters
	 * 
	 * @param context any valid Context
	 */
	public static void resetInsertedCharState(Context context) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();
		sharedPreferences
				.remove(getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_date));
		sharedPreferences
				.remove(getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_nb));
		sharedPreferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @return true if characters inserted should be logged
	 */
	public static boolean shouldSendInsertedCharEvent(Context context) {
		// update count displayed only at one CL date by day
		String todayStr = (DateFormat.getDateInstance(DateFormat.LONG, Locale.US)).format(new Date());
		// Same day rule as shouldLogOrientationState. Nothing stored gives false.
		String insertedCharSendDateStr = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_date), todayStr);

		if (!insertedCharSendDateStr.equals(todayStr)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Precondition: numbers is non-empty, since an empty array divides by zero. The mean is
	 * rounded half-up. For example, "3-4-6" gives 13/3 → 4, and "3-4" gives 3.5 → 4.
	 */
	private static int computeMeanOfNumbers(String[] numbers) {

		BigDecimal total = new BigDecimal("0");
		for (String number : numbers) {
			total = total.add(new BigDecimal(number));
		}

		final BigDecimal avg = total.divide(new BigDecimal(numbers.length), 0, BigDecimal.ROUND_HALF_UP);
		return avg.intValue();

	}
	
	/**
	 * @param context any valid Context
	 * @return the mean of inserted characters for each insertion zone
	 */
	public static String getMeanInsertedCharacters(Context context) {
		String insertedCharNumberStr = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_nb), "");

		// No insertion recorded maps to bucket "0".
		if (insertedCharNumberStr.equals("")) {
			return toCharCountBucket(0);
		} else {
			String[] tabInsertedCharNumber = insertedCharNumberStr.split(NUMBER_SEP);
			int mean = computeMeanOfNumbers(tabInsertedCharNumber);
			return toCharCountBucket(mean);
		}
	}

	/**
	 * Exact buckets cover 0 to 5. Then 6–7 gives "5-7", 8–10 gives "7-10", 11–15 gives "10-15",
	 * 16–30 gives "15-30", and anything above 30 gives "31".
	 */
	private static String toCharCountBucket(int mean) {
		// note: this method shall handle string buckets in a more clever way
		//		 but it's certainly enough...

		String bucketType = "";
		if (mean == 0) {
			bucketType = "0";
		} else if (mean == 1) {
			bucketType = "1";
		} else if (mean == 2) {
			bucketType = "2";
		} else if (mean == 3) {
			bucketType = "3";
		} else if (mean == 4) {
			bucketType = "4";
		} else if (mean == 5) {
			bucketType = "5";
		} else if (mean <= 7) {
			bucketType = "5-7";
		} else if (mean <= 10) {
			bucketType = "7-10";
		} else if (mean <= 15) {
			bucketType = "10-15";
		} else if (mean <= 30) {
			bucketType = "15-30";
		} else {
			bucketType = "31";
		}
		return bucketType;
	}

	/**
	 * Because the separator is "-", only non-negative counts can be stored and parsed back. A
	 * negative value would produce an empty token that BigDecimal rejects.
	 */
	public static final String NUMBER_SEP = "-";

	/**
	 * @param context any valid Context
	 * @param insertedChar number of inserted characters tracked at each insertion zone
	 */
	public static void addNumberOfInserterChar(Context context, int insertedChar) {

		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor sharedPreferences = preferences.edit();

		// Counts are appended, for example "3" then "3-4". The list grows until
		// resetInsertedCharState clears it.
		String insertedCharNumberStr = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_nb), "");
		if (insertedCharNumberStr.equals("")) {
			// first char inserted
			insertedCharNumberStr = String.valueOf(insertedChar);
		} else {
			insertedCharNumberStr = insertedCharNumberStr + NUMBER_SEP + String.valueOf(insertedChar);
		}
		sharedPreferences.putString(
				getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_nb),
				insertedCharNumberStr);

		// update inserted char for the current day
		DateFormat dataFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
		// Stamping today holds shouldSendInsertedCharEvent at false until a later day.
		String todayStr = dataFormat.format(new Date());
		sharedPreferences.putString(
				getResourceString(context, R.string.vo_tp_data_tracking_inserted_char_date), todayStr);

		sharedPreferences.commit();
	}
	

	// ****************************************************************************
	// 
	// First access and relative cohorts
	// 
	// ****************************************************************************
	
	/**
	 * @param context any valid Context
	 * @return true if its the first application access, false otherwise
	 */
	public static boolean isFirstAccess(Context context) {
		// Defaults to true until setFirstAccess stores false.
		return getPreferences(context).getBoolean(getResourceString(context, R.string.vo_tp_data_tracking_first_access), true);
	}

	/**
	 * Call when the user has the first application access
	 * 
	 * @param context any valid Context
	 * @param appVersion string version application
	 */
	public static void setFirstAccess(Context context, String appVersion) {
		// The first-access time is committed separately before the flag and the first installed
		// version.
		saveFirstAccessTime(context);
		
		SharedPreferences.Editor preferences = getPreferences(context).edit();
		preferences.putBoolean(getResourceString(context, R.string.vo_tp_data_tracking_first_access),false);
		preferences.putString(getResourceString(context, R.string.vo_tp_data_tracking_first_installed_app_version), appVersion);
		preferences.commit();
	}

	/**
	 * @param context any valid Context
	 * @param cohortStep defines the CL
	 * @param appVersion string version application
	 * @return true if the CL corresponds to the cohort data sent is required, false otherwise
	 */
	public static boolean shouldLogCohortData(Context context, String cohortStep, String appVersion) {
		// With no first installed version stored, this defaults to appVersion and so matches.
		// Logging happens only while running the first installed version (case-insensitive), and
		// only once per cohortStep.
		String firstInstalledVersion = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_first_installed_app_version),
				appVersion);

		Set<String> launchedCohorts = getPreferences(context).getStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_launched_cohort_events),
				new HashSet<String>());

		return firstInstalledVersion.equalsIgnoreCase(appVersion)
				&& !launchedCohorts.contains(cohortStep);
	}

	/**
	 * Save the cohortStep as launched
	 * 
	 * @param context any valid Context
	 * @param cohortStep defines the CL
	 */
	public static void saveLaunchedCohortData(Context context, String cohortStep) {
		// copy: the set returned by the preferences must not be modified
		Set<String> launchedCohorts = new HashSet<String>(getPreferences(context).getStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_launched_cohort_events),
				new HashSet<String>()));
		// Adding an already-launched step leaves the set unchanged.
		launchedCohorts.add(cohortStep);

		getPreferences(context).edit().putStringSet(
				getResourceString(context, R.string.vo_tp_data_tracking_launched_cohort_events),
				launchedCohorts).commit();
	}
	
	protected static void saveFirstAccessTime(Context context) {
		getPreferences(context).edit().putLong(
				getResourceString(context, R.string.vo_tp_data_tracking_first_access_time),
				new Date().getTime()).commit();
	}
	
	// ****************************************************************************
	// 
	// First version access
	// 
	// ****************************************************************************
	
	/**
	 * @param context any valid Context
	 * @param appVersion any valid String representing an application version
	 * @return true if its the first version access, false otherwise
	 */
	public static boolean isFirstApplicationVersionAccess(Context context, String appVersion) {
		String applicationVersion = getPreferences(context).getString(
				getResourceString(context, R.string.vo_tp_data_tracking_first_version_access), null);
		// Any mismatch counts as a first access, including a downgrade. The comparison ignores
		// case.
		return applicationVersion == null || !applicationVersion.equalsIgnoreCase(appVersion);
	}

	/**
	 * Call when the user has the first version access
	 * 
	 * @param context any valid Context
	 * @param appVersion string version application
	 */
	public static void setFirstApplicationVersionAccess(Context context, String appVersion) {
		
		// setSettingsHasBeenAccessJustAfterSetup must run before the version is written at the
		// end. Otherwise isFirstApplicationVersionAccess would be false and the saved settings
		// bucket would not be cleared.
		saveFirstVersionAccessTime(context);
		setSettingsHasBeenAccessJustAfterSetup(context, false, appVersion);
		setSettingsAlreadyAccessForVersion(context, false);

		SharedPreferences.Editor preferences = getPreferences(context).edit();
		preferences.putString(getResourceString(context, R.string.vo_tp_data_tracking_first_version_access),appVersion);
		preferences.commit();
	}
	
	protected static void saveFirstVersionAccessTime(Context context) {
		getPreferences(context).edit().putLong(
				getResourceString(context, R.string.vo_tp_data_tracking_first_version_access_time),
				new Date().getTime()).commit();
	}
	
	/**
	 * @param context any valid Context
	 * @return the time bucket since the first app version access
	 */
	public static String getTimeBucketSinceFirstVersionAccess(Context context) {
		// With no stored time, this defaults to now and gives "0' to 15'".
		final long firstAccessTime = getPreferences(context).getLong(
				getResourceString(context, R.string.vo_tp_data_tracking_first_version_access_time), new Date().getTime());
		
		return toTimeSinceFirstVersionBucket(firstAccessTime);
	}
	
	/**
	 * The parameter is an epoch-millisecond timestamp, not a duration. Thresholds are checked from
	 * oldest to newest, each measured back from the current time, and the first match wins. Months
	 * are calendar months, so their length varies. For example, 20 days ago gives "15 days to 1
	 * month", and a future timestamp gives "0' to 15'".
	 */
	protected static String toTimeSinceFirstVersionBucket(long timeSinceFirstVersionAccess){
		
		final Calendar firstAccessCalendar = GregorianCalendar.getInstance();
		firstAccessCalendar.setTimeInMillis(timeSinceFirstVersionAccess);
		// check 3 months
		Calendar mMonthsDateCal = GregorianCalendar.getInstance();
		mMonthsDateCal.add(Calendar.MONTH, -3);
		if( firstAccessCalendar.before(mMonthsDateCal)) {
			return "3 months and more";
		}
		// check 2 months
		Calendar mTwoMonthsDateCal = GregorianCalendar.getInstance();
		mTwoMonthsDateCal.add(Calendar.MONTH, -2);
		if( firstAccessCalendar.before(mTwoMonthsDateCal)) {
			return "2 months to 3 months";
		}
		// check 1 month
		Calendar mMonthDateCal = GregorianCalendar.getInstance();
		mMonthDateCal.add(Calendar.MONTH, -1);
		if( firstAccessCalendar.before(mMonthDateCal)) {
			return "1 month to 2 months";
		}
		
		// check j-15
		Calendar mFifteenDaysDateCal = GregorianCalendar.getInstance();
		mFifteenDaysDateCal.add(Calendar.DAY_OF_YEAR, -15);
		if( firstAccessCalendar.before(mFifteenDaysDateCal)) {
			return "15 days to 1 month";
		}
		
		// check j-10
		Calendar mTenDaysDateCal = GregorianCalendar.getInstance();
		mTenDaysDateCal.add(Calendar.DAY_OF_YEAR, -10);
		if( firstAccessCalendar.before(mTenDaysDateCal)) {
			return "10 days to 15 days";
		}

		// check j-5
		Calendar mFiveDaysDateCal = GregorianCalendar.getInstance();
		mFiveDaysDateCal.add(Calendar.DAY_OF_YEAR, -5);
		if( firstAccessCalendar.before(mFiveDaysDateCal)) {
			return "5 days to 10 days";
		}
		// check j-3
		Calendar mThreeDaysDateCal = GregorianCalendar.getInstance();
		mThreeDaysDateCal.add(Calendar.DAY_OF_YEAR, -3);
		if( firstAccessCalendar.before(mThreeDaysDateCal)) {
			return "3 days to 5 days";
		}
		// check j-1
		Calendar mOneDayDateCal = GregorianCalendar.getInstance();
		mOneDayDateCal.add(Calendar.DAY_OF_YEAR, -1);
		if( firstAccessCalendar.before(mOneDayDateCal)) {
			return "1 day to 3 days";
		}
		// check 2h
		Calendar mTwoHoursDateCal = GregorianCalendar.getInstance();
		mTwoHoursDateCal.add(Calendar.HOUR, -2);
		if( firstAccessCalendar.before(mTwoHoursDateCal)) {
			return "2h to 1 day";
		}
		// check 45'
		Calendar m45MinutesDateCal = GregorianCalendar.getInstance();
		m45MinutesDateCal.add(Calendar.MINUTE, -45);
		if( firstAccessCalendar.before(m45MinutesDateCal)) {
			return "45' to 2h";
		}
		Calendar m15MinutesDateCal = GregorianCalendar.getInstance();
		m15MinutesDateCal.add(Calendar.MINUTE, -15);
		if( firstAccessCalendar.before(m15MinutesDateCal)) {
			return "15' to 45'";
		}
		return "0' to 15'";
	}

	// ****************************************************************************
	// 
	// Default shared preferences and string resource accessors
	// 
	// ****************************************************************************
	
	private static String getResourceString(Context context, int resId) {
		// Preference keys come from string resources, so renaming a resource value orphans the
		// stored data.
		return context.getResources().getString(resId);
	}
	/**
	 * All state lives in the app's default SharedPreferences, shared with other users of that
	 * file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
}
