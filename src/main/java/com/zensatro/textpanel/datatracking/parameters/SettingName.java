/*
 * Links each tracked setting to a display label and to the DataTrackingEvent that is reported when
 * the setting changes.
 */
package com.zensatro.textpanel.datatracking.parameters;

import com.zensatro.textpanel.datatracking.event.DataTrackingEvent;

/**
 *<p>
 * Provides several setting types for the data tracking
 * </p>
 *
 */
public enum SettingName {

	AUTOSCROLLING("Autoscrolling", DataTrackingEvent.SETTINGS_UPDATED_AUTOSCROLLING),
	BASELINE_POSITION("Baseline position", DataTrackingEvent.SETTINGS_UPDATED_BASELINE),
	INK_THICKNESS("Ink Thickness", DataTrackingEvent.SETTINGS_UPDATED_INK_TICKNESS),
	TEXT_COLOR("Text color", DataTrackingEvent.SETTINGS_UPDATED_TEXT_COLOR),
	TEXT_SIZE("Text size", DataTrackingEvent.SETTINGS_UPDATED_TEXT_SIZE);
	
	private SettingName(String label, DataTrackingEvent event) {
		mLabel = label;
		mEvent = event;
	
	}
	
	private final String mLabel;
	private final DataTrackingEvent mEvent;
	
	/**
	 * Returns the linked event's label, so TEXT_SIZE gives "Settings - updated - text size".
	 * DataTrackingInternalState uses this string as the preference key for the setting's new
	 * value.
	 */
	public String event() {
		return mEvent.toString();
	}
	
	@Override
	public String toString() {
		return mLabel;
	}
}
