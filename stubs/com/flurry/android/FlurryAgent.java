/*
 * Stand-in for the Flurry analytics SDK (not part of the product; the service is gone and no registry
 * serves this jar): the static calls the data tracking makes. It sends nothing anywhere; each call is
 * written to the log under the tag FlurryAgent, where a reader can see what would have been reported.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void setUseHttps(boolean useHttps) {
		Log.d(TAG, "setUseHttps " + useHttps);
	}

	public static void setCaptureUncaughtExceptions(boolean capture) {
		Log.d(TAG, "setCaptureUncaughtExceptions " + capture);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + context.getPackageName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + context.getPackageName());
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.d(TAG, "logEvent " + eventName + " " + parameters);
	}
}
