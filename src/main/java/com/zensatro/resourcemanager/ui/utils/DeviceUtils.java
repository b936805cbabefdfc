package com.zensatro.resourcemanager.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

/** 
 * General utility methods for device management
 */
public class DeviceUtils {
	
	/**
	 * @return yes, if the external storage has been removed
	 */
	public static boolean isStorageRemoved() {
		// Only MEDIA_REMOVED counts. Unmounted or shared storage returns false.
		return Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * Checks whether a key is one of the special resource keys (mul, lib, equation)
	 * @param locale full Locale language
	 * @return yes, if the key is a special resource key
	 */
	public static boolean isSpecialLocale(String locale) {
		// The match is exact and case-sensitive. A null locale throws NullPointerException, so
		// callers must pass a non-null key.
		return locale.equals("mul") 
				|| locale.equals("lib") 
				|| locale.equals("equation");
	}
	
	/**
	 * @param context Context to get the connectivity service from
	 * @return yes, if there is no available and connected active network
	 */
	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True when there is no active network, or the active network is not available or not
		// connected.
		return (cm.getActiveNetworkInfo() == null) || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected();
	}
	
}
