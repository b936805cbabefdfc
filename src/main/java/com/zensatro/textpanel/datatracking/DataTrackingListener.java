package com.zensatro.textpanel.datatracking;

import com.zensatro.textpanel.datatracking.parameters.SettingName;
import com.zensatro.textwidget.TextWidgetBase;

import java.util.List;
import java.util.Map;

/**
 * This interface is used to track the use of the application using data
 * tracking platforms.
 * 
 */
public interface DataTrackingListener extends TextWidgetBase.DataTrackingListener2 {

  /** An empty value for settings. */
  public static final String SETTINGS_DEFAULT_VALUE = "Default";

  /**
   * Sets the data tracking provider.
   * 
   * @param provider The data tracking provider.
   */
  void setProvider(DataTrackingProvider provider);

  /**
   * Logs the input field entering data.
   * 
   * @param isPortrait true if the current orientation is portrait; false
   *          otherwise.
   * @param activatedLanguagesNumber The number of activated languages.
   * @param activatedLanguage The activated languages
   */
  void onInputFieldEnter(boolean isPortrait, int activatedLanguagesNumber,
      String activatedLanguage);

  /**
   * Logs the parameters enter password field exit data.
   * 
   * @param changeInputMethod true if the user snapped to the password assistant
   *          to change input field; false otherwise.
   */
  void onPasswordFieldExit(boolean changeInputMethod);

  /**
   * Tracks data when the edit text field is exiting.
   */
  void onTextFieldExiting();

  /** Tracks data when the space gesture has been used. */
  void onInsertSpaceGesture();
  
  /** Tracks data when the select tool has been used. */
  void onSelectGesture();
  
  /** Tracks data when the candidate area has been used. */
  void onCandidateUsed();

  /**
   * Fires events when the settings are updated.
   * 
   * @param modifiedValues The settings values.
   * @param modifiedSettings The modified settings.
   */
  void onSettingsUpdated(Map<SettingName, String> modifiedValues,
      List<SettingName> modifiedSettings);

}
