/*
 * Defines the events reported by data tracking, each with a readable label. Constants flagged as
 * taking a parameter have a label with one %s placeholder, which toString(String) fills in.
 * toString() always returns the raw label, placeholder included. SettingName.event() returns the
 * five SETTINGS_UPDATED_* labels, which are also used as preference keys.
 */
package com.zensatro.textpanel.datatracking.event;

public enum DataTrackingEvent {

	FIRST_ACCESS("First access", false),
	FIRST_VERSION_ACCESS("First version access", false),
    ENTER_INPUT_FIELD("Enter input field", false),
	OVERVIEW_FIRST_USE("Overview - first use", false),
	GESTURE_ERASE_FIRST_USE("Gesture - erase - first use", false),
	GESTURE_INSERT_SPACE_FIRST_USE("Gesture - insert space - first use", false),
	GESTURE_INSERT_ZONE_FIRST_USE("Gesture - insert zone - first use", false),	
	GESTURE_JOIN_FIRST_USE("Gesture - join - first use", false),	
	GESTURE_OVERWRITE_FIRST_USE("Gesture - overwrite - first use", false),	
	GESTURE_SELECT_FIRST_USE("Gesture - select - first use", false),
	CANDIDATE_FIRST_USE("Candidate - first use", false),
	SETTINGS_UPDATED("Settings - updated", false),
	SETTINGS_UPDATED_AUTOSCROLLING("Settings - updated - autoscrolling", false),
	SETTINGS_UPDATED_BASELINE("Settings - updated - baseline position", false),
	SETTINGS_UPDATED_INK_TICKNESS("Settings - updated - ink thickness", false),
	SETTINGS_UPDATED_TEXT_COLOR("Settings - updated - text color", false),
	SETTINGS_UPDATED_TEXT_SIZE("Settings - updated - text size", false),	
	/**
	 * Each constant flagged true has exactly one %s in its label, so String.format in
	 * toString(String) receives one argument for one placeholder.
	 */
	ORIENTATION("Orientation - %s", true),
	INSERT_ZONE_CHAR_INSERTED("Insert zone - Characters inserted - %s", true),
	INSERT_ZONE_OPENED_BY_GESTURE("Insert zone - opened by gesture - %s", true),
	INSERT_ZONE_OPENED_BY_DOUBLE_SPACE("Insert zone - opened by double space - %s", true),
	INSERT_ZONE_CLOSED("Insert zone - closed", false),
	INSERT_ZONE_OPENED("Insert zone - opened", false),
	ENTER_PASSWORD_FIELD("Enter password field", false),
	NAVIGATION_BAR_BTN_FIRST_USE("Navigation bar's button - first use", false),
	NAVIGATION_BAR_SCROLL_FIRST_USE("Navigation bar's scroll - first use", false);
	
	private DataTrackingEvent(String label, boolean hasParam) {
		mLabel = label;
		mHasParam = hasParam;
		
	}
	
	private final String mLabel;
	/**
	 * When false, toString(String) ignores its argument and returns the label unchanged.
	 */
	private final boolean mHasParam;
	
	
	
	@Override
	public String toString() {
		return mLabel;
	}
	
	/**
	 * Example: ORIENTATION.toString("Portrait") gives "Orientation - Portrait", while
	 * FIRST_ACCESS.toString("x") gives "First access". A null value on a parameterised constant is
	 * formatted as "null".
	 */
	public String toString(String value) {
		return mHasParam ? String.format(mLabel, value) : mLabel;
		
	}
}
