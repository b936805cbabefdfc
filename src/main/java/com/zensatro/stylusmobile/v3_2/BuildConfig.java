package com.zensatro.stylusmobile.v3_2;

/**
 * Utility class containing build configuration variables.
 */
public final class BuildConfig {

	/**
	 * Whether we are in debug mode of not.
	 */
	public final static boolean DEBUG = false;

}
