package com.zensatro.resourcemanager.ui.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Contains utility functions for localizing language names of the resource packs
 */
public class LocaleUtil {
	
	/**
	 * A Locale which provides recognitions in multiple languages
	 */
	public final static Locale MULTI_LOCALE = new Locale("mul");
	
	/**
	 * Locale key of the library resources
	 */
	public final static Locale LIB_LOCALE = new Locale("lib");
	
	/**
	 * Takes in a language locale and provides a localization support for all displays
	 * in the interface
	 * @param ctx context
	 * @param languageLocale code of the language to localize
	 * @return localized string, or the given code if no localization is found
	 */
	public static String localize(Context ctx, String languageLocale) {
		// Returns the code unchanged when no string resource matches.
		String out = languageLocale;
		int stringKey = ctx.getResources().getIdentifier("vo_rm_language_" + languageLocale, "string", ctx.getPackageName());
		// Resource names are "vo_rm_language_" plus the code. On a miss, only the part before the
		// first '_' is tried. For example, "fra_can" falls back to "vo_rm_language_fra", and
		// "a_b_c" falls back to "a".
		if(stringKey == 0) { // try to fallback to the root language (if language name has suffix such as fra_can...)
			int pos = languageLocale.indexOf('_');
			if(pos != -1) {
				stringKey = ctx.getResources().getIdentifier("vo_rm_language_" + languageLocale.substring(0, pos), "string", ctx.getPackageName());
				if(stringKey != 0) {
					out = ctx.getString(stringKey);
				}
			}
		} else {
			out = ctx.getString(stringKey);
		}
		return out;
	}
	
}
