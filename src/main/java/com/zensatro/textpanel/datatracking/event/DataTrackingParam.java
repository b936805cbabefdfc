/*
 * Names the parameters that are attached to tracked events, each with a readable label.
 */
package com.zensatro.textpanel.datatracking.event;

public enum DataTrackingParam {

	COUNTRY("Country"),
	DEVICE_GROUP("Device group"),
	ACTIVATED_LANGUAGES_NUMBER("Activated language numbers"),
	ACTIVATED_LANGUAGE("Activated language"),
	ANDROID_VERSION("Android version"),
	TIME_SINCE_FIRST_ACCESS("Time since first access"),
	TIME_SINCE_FIRST_VERSION_ACCESS("Time since first version access"),
	OVERVIEW_CONSULTED("Overview - consulted"),
	VALUE("Value"),
	STATE("State"),
	MEAN("Mean"),
	PORTRAIT_ORIENTATION("Portrait orientation"),
	LANDSCAPE_ORIENTATION("Landscape orientation"),
	IS_MISTAKE("Is mistake"),
	METHOD("Method"),
	CHANGE_INPUT_METHOD("Change input method");
	
	private DataTrackingParam(String label) {
		mLabel = label;
	}
	
	private final String mLabel;
	
	/**
	 * Returns the label rather than the constant name, so DEVICE_GROUP turns into "Device group"
	 * wherever it is concatenated or passed through String.valueOf.
	 */
	@Override
	public String toString() {
		return mLabel;
	}
	
}
