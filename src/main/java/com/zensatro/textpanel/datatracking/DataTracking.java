/*
 * Singleton that turns text panel usage callbacks into Flurry events and keeps running statistics
 * in DataTrackingInternalState between sessions. onInputFieldEnter() starts a session, logs
 * first-access or entry events, then flushes the inserted-character, settings and orientation
 * statistics gathered earlier before restarting the timers; onTextFieldExiting() stops those
 * timers and ends the session. Gesture callbacks log one-off cohort events, and insertion zone
 * callbacks ask the DataTrackingProvider how the zone was opened and closed. Whether anything is
 * sent, and with which key, is decided once at construction.
 */
package com.zensatro.textpanel.datatracking;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.datatracking.event.DataTrackingEvent;
import com.zensatro.textpanel.datatracking.event.DataTrackingParam;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneClosingMethod;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneOpeningMethod;
import com.zensatro.textpanel.datatracking.parameters.SettingName;
import com.zensatro.textpanel.datatracking.util.DataTrackingInternalState;
import com.zensatro.textpanel.datatracking.util.DataTrackingUtil;
import com.zensatro.textpanel.util.TextPanelConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is an helper to handle the tracking data. It is the central class
 * to integrate event and parameters.
 * 
 * It internally handles data that requires the context and is time dependent.
 * 
 */
public final class DataTracking implements DataTrackingListener {

  /** The current instance. */
  private static DataTracking instance = null;

  /** The context. */
  private Context context = null;

  /** The method to open the insertion zone; null by default. */
  private InsertionZoneOpeningMethod openingMethod = null;

  /** True if the tracking is used; false otherwise. */
  private boolean enabled = true;

  /** The tracking API key; null by default. */
  private String apiKey = null;

  /** The data tracking provider; null by default. */
  private DataTrackingProvider provider = null;

  /**
   * A configuration overload wins over the bundled resources, decided separately for the enabled
   * flag and for the API key.
   */
  private DataTracking(Context context) {
    this.context = context;
    if(TextPanelConfiguration.getInstance().hasDataTrackingStateOverload()) {
      enabled = TextPanelConfiguration.getInstance().isDataTrackingEnabled();
    } else {
      enabled = this.context.getResources().getBoolean(R.bool.vo_tp_data_tracking_activated);
    }
    if(TextPanelConfiguration.getInstance().hasDataTrackingKeyOverload()) {
      apiKey = TextPanelConfiguration.getInstance().getDataTrackingKey();      
    } else {
      apiKey = this.context.getResources().getString(R.string.vo_tp_data_tracking_api_key);
    }
  }

  /**
   * Returns the single instance of this class.
   * 
   * @return The single instance.
   */
  public static DataTracking getInstance(Context context) {
    // The context from the first call is kept for the process; contexts passed later are ignored.
    if(null == instance) {
      instance = new DataTracking(context);
    }
    return instance;
  }

  /**
   * Sets the data tracking provider to use.
   * 
   * @param provider The data tracking provider.
   */
  @Override
  public void setProvider(DataTrackingProvider provider) {
    // Without a provider the insertion zone callbacks log only the cohort event.
    this.provider = provider;
  }

  /**
   * Starts a data tracking session.
   */
  public void startSsession() {
    // Requires a non-empty key and tracking enabled; HTTPS and uncaught-exception capture are
    // configured before the session starts.
    if(null != apiKey && apiKey.length() != 0 && enabled) {
      FlurryAgent.setUseHttps(true);
      FlurryAgent.setCaptureUncaughtExceptions(true);
      FlurryAgent.onStartSession(context, apiKey);
    }
  }

  @Override
  public void onTextFieldExiting() {
    // Timers stop whether or not tracking is enabled; only the Flurry session end depends on the
    // flag.
    DataTrackingInternalState.stopTimeForOrientation(context);
    DataTrackingInternalState.stopRegisteringSessionTime(context);
    if(enabled) {
      FlurryAgent.onEndSession(context);
    }
  }

  /**
   * Logs an event with some parameters.
   * 
   * @param eventName The event name.
   * @param parameterMap The event's parameters
   */
  private void logEventWithParams(String eventName, Map<String, String> parameterMap) {
    // Every event goes through this gate, so when tracking is disabled nothing is sent while the
    // internal state is still updated, including cohort events being marked as launched.
    if(enabled) {
      FlurryAgent.logEvent(eventName, parameterMap);
    }
  }

  /**
   * Logs and records the first access to the given application version.
   * 
   * @param applicationVersionName The current application version name.
   */
  private void recordFirstVersionAccess(String applicationVersionName) {
    // Android version is the only parameter of this event.
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put(DataTrackingParam.ANDROID_VERSION.toString(), DataTrackingUtil.getAndroidVersion());
    logEventWithParams(DataTrackingEvent.FIRST_VERSION_ACCESS.toString(), eventParams);
    // Storing the version and resetting usage time make later time buckets count from this
    // version's first access.
    DataTrackingInternalState.setFirstApplicationVersionAccess(context, applicationVersionName);
    DataTrackingInternalState.resetUsageTime(context);
  }

  @Override
  public void onInputFieldEnter(boolean isPortrait, int activatedLanguagesNumber,
      String activatedLanguage) {
    String applicationVersionName = DataTrackingUtil.getApplicationVersionName(context);
    // The session starts before any logging so the events below belong to it.
    startSsession();
    if(DataTrackingInternalState.isFirstAccess(context)) {
      logFirstAccess(activatedLanguagesNumber, applicationVersionName);
    } else {
      logEnterInputField(activatedLanguagesNumber, activatedLanguage, applicationVersionName);
    }
    // These flush statistics gathered in earlier sessions; they run before the timers restart so
    // the new period is not included.
    logInsertedChars();
    logSettingsUpdates();
    logOrientation();
    // Orientation and session timing restart here and run until onTextFieldExiting() stops them.
    DataTrackingInternalState.startTimeForOrientation(context, isPortrait);
    DataTrackingInternalState.startRegisteringSessionTime(context);
  }

  /**
   * Logs the events relative to the input field.
   * 
   * @param activatedLanguagesNumber The number of activated languages.
   * @param activatedLanguage The activated language.
   * @param applicationVersionName The application version name.
   */
  private void logEnterInputField(int activatedLanguagesNumber, String activatedLanguage,
      String applicationVersionName) {
    // On the first entry after a version change only FIRST_VERSION_ACCESS is logged, not
    // ENTER_INPUT_FIELD.
    if(DataTrackingInternalState.isFirstApplicationVersionAccess(context, applicationVersionName)) {
      recordFirstVersionAccess(applicationVersionName);
    } else {
      // Time since first version access and the language count are sent as buckets from helper
      // methods, not as raw values.
      Map<String, String> eventParams = new HashMap<String, String>();
      eventParams.put(DataTrackingParam.DEVICE_GROUP.toString(), DataTrackingUtil.getDeviceGroup(context));
      eventParams.put(DataTrackingParam.TIME_SINCE_FIRST_VERSION_ACCESS.toString(), DataTrackingInternalState
          .getTimeBucketSinceFirstVersionAccess(context));
      eventParams.put(DataTrackingParam.ACTIVATED_LANGUAGES_NUMBER.toString(), DataTrackingUtil
          .getActivatedLanguageNumberBucket(activatedLanguagesNumber));
      eventParams.put(DataTrackingParam.ACTIVATED_LANGUAGE.toString(), activatedLanguage);
      logEventWithParams(DataTrackingEvent.ENTER_INPUT_FIELD.toString(), eventParams);
    }
  }

  /**
   * Logs the parameters of the first application access.
   * 
   * @param activatedLanguagesNumber The number of activated languages.
   * @param applicationVersionName The application version name.
   */
  private void logFirstAccess(int activatedLanguagesNumber, String applicationVersionName) {
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put(DataTrackingParam.COUNTRY.toString(), DataTrackingUtil.getCountry(context));
    // Country is sent only with FIRST_ACCESS, not with later entry events.
    eventParams.put(DataTrackingParam.DEVICE_GROUP.toString(), DataTrackingUtil.getDeviceGroup(context));
    eventParams.put(DataTrackingParam.ACTIVATED_LANGUAGES_NUMBER.toString(), DataTrackingUtil
        .getActivatedLanguageNumberBucket(activatedLanguagesNumber));
    logEventWithParams(DataTrackingEvent.FIRST_ACCESS.toString(), eventParams);
    // The very first entry therefore logs two events: FIRST_ACCESS, then FIRST_VERSION_ACCESS
    // through recordFirstVersionAccess().
    DataTrackingInternalState.setFirstAccess(context, applicationVersionName);
    recordFirstVersionAccess(applicationVersionName);
  }

  /**
   * Logs the orientation times.
   */
  private void logOrientation() {
    if(DataTrackingInternalState.shouldLogOrientationState(context)) {
      String deviceGroup = DataTrackingUtil.getDeviceGroup(context);
      // The event name is built from the device group, so each group gets its own orientation
      // event.
      String orientationEventName = DataTrackingEvent.ORIENTATION.toString(deviceGroup);
      String portraitTime = DataTrackingInternalState.retrieveSpentTimeForOrientation(context, true);
      String landscapeTime = DataTrackingInternalState.retrieveSpentTimeForOrientation(context, false);
      Map<String, String> eventParams = new HashMap<String, String>();
      eventParams.put(DataTrackingParam.PORTRAIT_ORIENTATION.toString(), portraitTime);
      eventParams.put(DataTrackingParam.LANDSCAPE_ORIENTATION.toString(), landscapeTime);
      logEventWithParams(orientationEventName, eventParams);
      // Reset after logging so the next report covers only time spent from now on.
      DataTrackingInternalState.resetOrientationState(context);
    }
  }

  /**
   * Adds the settings access parameter if needed.
   * 
   * @param eventParams A map of existing event parameters.
   */
  private void addSettingsAccessParam(Map<String, String> eventParams) {
    // Only the first settings event of a version gets TIME_SINCE_FIRST_ACCESS; the flag is set at
    // once, so with three modified settings just the first of the three events carries it.
    if(!DataTrackingInternalState.isSettingsAlreadyAccessForVersion(context)) {
      String timeSinceFirstAccess = DataTrackingInternalState.getSettingsTimeBucketSinceFirstVersionAccess(context);
      eventParams.put(DataTrackingParam.TIME_SINCE_FIRST_ACCESS.toString(), timeSinceFirstAccess);
      DataTrackingInternalState.setSettingsAlreadyAccessForVersion(context, true);
    }
  }

  /**
   * Logs the settings update.
   */
  private void logSettingsUpdates() {
    if(DataTrackingInternalState.shouldLogSettingsUpdate(context)) {
      // One SETTINGS_UPDATED event per modified setting name, carrying that name as VALUE.
      for(String settingName : DataTrackingInternalState.getModifiedSettingsNames(context)) {
        Map<String, String> settingsParam = new HashMap<String, String>();
        settingsParam.put(DataTrackingParam.VALUE.toString(), settingName);
        addSettingsAccessParam(settingsParam);
        logEventWithParams(DataTrackingEvent.SETTINGS_UPDATED.toString(), settingsParam);
      }
      // Then one state event for each of five settings, each skipped by logEventWithState() when
      // its value is null.
      DataTrackingEvent event = DataTrackingEvent.SETTINGS_UPDATED_AUTOSCROLLING;
      String value = DataTrackingInternalState.getSettingValueFor(context, event);
      logEventWithState(event, value);

      event = DataTrackingEvent.SETTINGS_UPDATED_BASELINE;
      value = DataTrackingInternalState.getSettingValueFor(context, event);
      logEventWithState(event, value);

      event = DataTrackingEvent.SETTINGS_UPDATED_INK_TICKNESS;
      value = DataTrackingInternalState.getSettingValueFor(context, event);
      logEventWithState(event, value);

      event = DataTrackingEvent.SETTINGS_UPDATED_TEXT_COLOR;
      value = DataTrackingInternalState.getSettingValueFor(context, event);
      logEventWithState(event, value);

      event = DataTrackingEvent.SETTINGS_UPDATED_TEXT_SIZE;
      value = DataTrackingInternalState.getSettingValueFor(context, event);
      logEventWithState(event, value);

      // Cleared last so the same changes are not reported on the next entry.
      DataTrackingInternalState.resetSettingsState(context);
    }
  }

  /**
   * Logs an event with parameter {@link DataTrackingParam#STATE}.
   * 
   * @param event The event to log.
   * @param value The value of the parameter.
   */
  private void logEventWithState(DataTrackingEvent event, String value) {
    if(null != value) {
      Map<String, String> eventParams = new HashMap<String, String>();
      eventParams.put(DataTrackingParam.STATE.toString(), value);
      logEventWithParams(event.toString(), eventParams);
    }
  }

  /**
   * Logs the number of inserted character event.
   */
  private void logInsertedChars() {
    if(DataTrackingInternalState.shouldSendInsertedCharEvent(context)) {
      String deviceGroup = DataTrackingUtil.getDeviceGroup(context);
      Map<String, String> eventParams = new HashMap<String, String>();
      String mean = DataTrackingInternalState.getMeanInsertedCharacters(context);
      eventParams.put(DataTrackingParam.MEAN.toString(), mean);
      // As with orientation, the event name depends on the device group; the mean covers the
      // counts added by onDataTrackingInsertWindowClose().
      logEventWithParams(DataTrackingEvent.INSERT_ZONE_CHAR_INSERTED.toString(deviceGroup), eventParams);
      DataTrackingInternalState.resetInsertedCharState(context);
    }
  }

  @Override
  public void onPasswordFieldExit(boolean changeInputMethod) {
    // The CHANGE_INPUT_METHOD parameter carries the flag as "Yes" or "No".
    String paramValue = changeInputMethod ? "Yes" : "No";
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put(DataTrackingParam.CHANGE_INPUT_METHOD.toString(), paramValue);
    logEventWithParams(DataTrackingEvent.ENTER_PASSWORD_FIELD.toString(), eventParams);
  }

  @Override
  public void onDataTrackingEraseGesture() {
    // Each gesture callback below logs one cohort event under its own event name.
    logCohortEvent(DataTrackingEvent.GESTURE_ERASE_FIRST_USE);

  }

  /**
   * Fires a cohort event. A cohort event corresponds to an event that is fired
   * only for the first usage. This method takes care of remembering if the
   * cohort has already been launched.
   * 
   * @param event The event to launch.
   */
  private void logCohortEvent(DataTrackingEvent event) {
    String eventName = event.toString();
    String applicationVersionName = DataTrackingUtil.getApplicationVersionName(context);

    // The check takes the event name and application version; the name is recorded only after
    // logging, so the next shouldLogCohortData() check can see it.
    if(DataTrackingInternalState.shouldLogCohortData(context, eventName, applicationVersionName)) {
      Map<String, String> eventParams = new HashMap<String, String>();
      // TIME_SINCE_FIRST_ACCESS here holds the total usage time bucket, which
      // recordFirstVersionAccess() resets.
      eventParams.put(DataTrackingParam.TIME_SINCE_FIRST_ACCESS.toString(), DataTrackingInternalState
          .getTotalUsageTimeBuckect(context));
      logEventWithParams(eventName, eventParams);
      DataTrackingInternalState.saveLaunchedCohortData(context, eventName);
    }
  }

  @Override
  public void onInsertSpaceGesture() {
    logCohortEvent(DataTrackingEvent.GESTURE_INSERT_SPACE_FIRST_USE);
  }

  @Override
  public void onDataTrackingJoinGesture() {
    logCohortEvent(DataTrackingEvent.GESTURE_JOIN_FIRST_USE);
  }
  
  /**
   * Logs an event with the parameter {@link DataTrackingParam#METHOD}.
   * 
   * @param eventName The event's name.
   * @param method The method to track.
   */
  private void logEventWithMethod(String eventName, String method) {
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put(DataTrackingParam.METHOD.toString(), method);
    logEventWithParams(eventName, eventParams);
  }

  @Override
  public void onDataTrackingInsertWindowOpen() {
    // The cohort event is logged even without a provider; the opening method is kept in a field
    // for onDataTrackingInsertWindowClose().
    logCohortEvent(DataTrackingEvent.GESTURE_INSERT_ZONE_FIRST_USE);
    if(null != provider) {
      provider.initializeInsertionZone();
      // Read after initializeInsertionZone(); a null method skips the opening event but is still
      // stored, which later skips the mistake event on close.
      openingMethod = provider.getOpeningInsertionZoneMethod();
      if(null != openingMethod) {
        String openEventName = DataTrackingEvent.INSERT_ZONE_OPENED.toString();
        logEventWithMethod(openEventName, openingMethod.toString());
      }
    }
  }

  @Override
  public void onDataTrackingInsertWindowClose(int insertedCharactersCount) {
    if(null != provider) {
      if(null != openingMethod) {
        String deviceGroup = DataTrackingUtil.getDeviceGroup(context);
        Map<String, String> eventParams = new HashMap<String, String>();
        // A zone closed with zero inserted characters counts as a mistake: 0 gives "Yes", 5 gives
        // "No".
        eventParams.put(DataTrackingParam.IS_MISTAKE.toString(), insertedCharactersCount == 0 ? "Yes"
            : "No");
        String eventName;
        // Double space gets its own event; any other opening method uses the gesture event.
        if(openingMethod.equals(InsertionZoneOpeningMethod.DOUBLE_SPACE)) {
          eventName = DataTrackingEvent.INSERT_ZONE_OPENED_BY_DOUBLE_SPACE.toString(deviceGroup);
        } else {
          eventName = DataTrackingEvent.INSERT_ZONE_OPENED_BY_GESTURE.toString(deviceGroup);
        }
        logEventWithParams(eventName, eventParams);
      }
      // The closing event and the character count are recorded whenever a provider exists, even if
      // no opening method was known.
      InsertionZoneClosingMethod closingMethod = provider.getClosingInsertionZoneMethod();
      String closingEventName = DataTrackingEvent.INSERT_ZONE_CLOSED.toString();
      logEventWithMethod(closingEventName, closingMethod.toString());
      // This running total is what logInsertedChars() later reports as a mean.
      DataTrackingInternalState.addNumberOfInserterChar(context, insertedCharactersCount);
    }
  }

  @Override
  public void onDataTrackingOverwriteGesture() {
    logCohortEvent(DataTrackingEvent.GESTURE_OVERWRITE_FIRST_USE);
  }

  @Override
  public void onDataTrackingScrollbarUsed() {
    logCohortEvent(DataTrackingEvent.NAVIGATION_BAR_SCROLL_FIRST_USE);
  }

  @Override
  public void onDataTrackingScrollArrowUsed() {
    logCohortEvent(DataTrackingEvent.NAVIGATION_BAR_BTN_FIRST_USE);
  }
  
  @Override
  public void onSelectGesture() {
    logCohortEvent(DataTrackingEvent.GESTURE_SELECT_FIRST_USE);
  }

  @Override
  public void onCandidateUsed() {
    logCohortEvent(DataTrackingEvent.CANDIDATE_FIRST_USE);
    
  }

  @Override
  public void onSettingsUpdated(Map<SettingName, String> settingValues, List<SettingName> modifiedSettings) {
    // Values are stored for the next onInputFieldEnter(), which logs them through
    // logSettingsUpdates().
    DataTrackingInternalState.updateSettingsValues(context, settingValues, modifiedSettings);
    // The time of the first settings access is saved once and kept afterwards.
    if(!DataTrackingInternalState.hasSavedTimeSinceFirstSettingsAccess(context)) {
      DataTrackingInternalState.saveTimeSinceFirstSettingsAccess(context);
    }
    String applicationVersionName = DataTrackingUtil.getApplicationVersionName(context);
    // If the stored state reports this version as not yet accessed, the settings access is flagged
    // as made just after setup for this version.
    if(DataTrackingInternalState.isFirstApplicationVersionAccess(context, applicationVersionName)) {
      DataTrackingInternalState.setSettingsHasBeenAccessJustAfterSetup(context, true, applicationVersionName);
    }
  }
  
}
