/*
 * Static helpers that turn device, locale and app state into plain strings for data tracking. They
 * cover the Android release name, a device group read from two boolean resources, the locale's
 * country name in US English, a bucket for a count of activated languages, and the app version
 * name. Each method stands alone, keeps no state, and needs no call order.
 */
package com.zensatro.textpanel.datatracking.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zensatro.textpanel.R;

import java.util.Locale;

public final class DataTrackingUtil {
	// ------------------------------------------------------------------------
	// Public static methods
	// ------------------------------------------------------------------------
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getDeviceGroup(Context context) {
		// The phone flag is checked before the phablet flag, so if both resources are true the
		// result is "Phones". If neither is true the result is "Tablets".
		boolean isPhablet = context.getResources().getBoolean(R.bool.vo_tp_data_tracking_is_phablet);
		boolean isPhone = context.getResources().getBoolean(R.bool.vo_tp_data_tracking_is_phone);

		if (isPhone) {
			return "Phones";
		} else if (isPhablet) {
			return "Phablets";
		} else {
			return "Tablets";
		}
	}

	public static String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getDisplayCountry(Locale.US);
	}

	/**
	 * Counts 1 to 4 are reported exactly, and larger counts are grouped into ranges: 6 gives
	 * "5-7", 9 gives "8-10" and 12 gives "11+".
	 */
	public static String getActivatedLanguageNumberBucket(int value) {
		if (value == 1) {
			return "1";
		} else if (value == 2) {
			return "2";
		} else if (value == 3) {
			return "3";
		} else if (value == 4) {
			return "4";
		} else if (value <= 7) {
			return "5-7";
		} else if (value <= 10) {
			return "8-10";
		} else {
			return "11+";
		}
	}
	
	/**
	 * Returns the Textpanel version name as specified in the androidManifest
	 */
	public static String getApplicationVersionName(Context context) {
		// If the package lookup throws, the exception is swallowed and the empty string is
		// returned.
		String version = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception ignored) {
		}
		return version;
	}

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	private DataTrackingUtil() {
	}
}
