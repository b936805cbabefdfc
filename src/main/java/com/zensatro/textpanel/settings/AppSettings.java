/*
 * Stores and reads the app's settings in the default SharedPreferences, each key coming from a
 * string resource, behind one shared instance that getInstance creates on first call. A theme is
 * kept three ways: as an int style id, as a stored name turned into an R.style field by
 * reflection, and as a name kept through PrefsStore. Each writing setting (color, size, baseline,
 * ink width, auto-scroll) pairs an int value with an "is default" flag. That flag reads as true
 * until a setter is called with isNotDefault set. The writing dialogs in this package read these
 * values when they open and write them back on the positive button.
 */
package com.zensatro.textpanel.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.textpanel.R;

public final class AppSettings {
	
	/**
	 * Created lazily by the first getInstance call and then reused for the life of the process.
	 */
	private static AppSettings instance = null;
	/**
	 * Held in memory only and never written to preferences, so a fresh instance starts at false.
	 */
	public boolean enabled = false;
	/**
	 * The context passed to the first getInstance call; every resource and preference lookup below
	 * goes through it.
	 */
	public Context context = null;
	
	/**
	 * Backs getThemeName and setThemeName, separately from the preference keys the other methods
	 * use.
	 */
	private PrefsStore themeManager;

	// Singleton
	private AppSettings(Context context) {
		this.context = context;

		themeManager = new PrefsStore(context);
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null)
			instance = new AppSettings(context);

		return instance;
	}
	
	/**
	 * Fetched on every call rather than cached; each getter and setter first resolves its key
	 * string from resources.
	 */
	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public int getThemeId() {
		Resources res = context.getResources();
		String keyCurrentTheme = res.getString(R.string.vo_tp_settings_current_theme_key);
		// Falls back to R.style.StylusThemeInputMethod when no id has been stored.
		return getPrefs().getInt(keyCurrentTheme, R.style.StylusThemeInputMethod);
	}
	
	public void setThemeId(int themeId) {
		Resources res = context.getResources();
		String keyCurrentTheme = res.getString(R.string.vo_tp_settings_current_theme_key);
		// commit writes synchronously, so a getThemeId call right after this sees the new id.
		getPrefs().edit().putInt(keyCurrentTheme, themeId).commit();
	}
	
	/**
	 * The name must match a public static field of R.style exactly; if the lookup or the read
	 * throws, the exception is swallowed and the stored id stays as it was.
	 */
	public void setThemeByName(String name) {
		Class<?> c = R.style.class;
		int id = 0;
		try {
		    Field field = c.getField(name);  
			id = field.getInt(null);
			setThemeId(id);
		} catch (Exception e) {
		} 
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Builds an R.style field name from the stored theme name plus an optional suffix made from
	 * the gesture, with dots turned into underscores. For example, stored "a.b" with gesture "x.y"
	 * looks up "a_b_x_y", and a null or empty gesture looks up "a_b" alone.
	 */
	public int getThemeResourceId(String gesture) {
		Class<?> c = R.style.class;
		// Stays -1 if no field has the built name or the read fails, so callers must check for it.
		int id = -1;
		String finalStyle = getStoredThemeName();
		if (gesture != null && !gesture.isEmpty()) {
			gesture = gesture.replace(".", "_");
			finalStyle += "_" + gesture;
		}
		try {
		    Field field = c.getField(finalStyle);
			id = field.getInt(null);
		} catch (Exception e) {
		} 
		return id;
	}
	
	private String getStoredThemeName() {
		Resources res = context.getResources();
		String themeKey = res.getString(R.string.vo_tp_settings_theme_key);
		String defaultTheme = res.getString(R.string.vo_tp_settings_theme_default);
		// Dots are replaced because Java field names in R.style cannot contain them.
		return getPrefs().getString(themeKey, defaultTheme).replace(".", "_");
	}


	public String getThemeName() {
		return themeManager.getLanguage();
	}

	/**
	 * Passes the same name to addLanguage and then to setLanguage, in that order.
	 */
	public void setThemeName(String themeName) {
		themeManager.addLanguage(themeName);
		themeManager.setLanguage(themeName);
	}

	public boolean isCjkLanguage() {
		String language = this.getThemeName();
        // The length check keeps substring from throwing on names shorter than two characters. For
        // example, "zh_TW" gives true from its prefix, "ja_JP" and "ko_KR" need an exact match,
        // and "z" gives false.
        return language != null && language.length() >= 2 && (language.substring(0, 2).equals("zh") || language.equals("ja_JP") || language.equals("ko_KR"));
	}

	public boolean isShowOverview() {
		Resources res = context.getResources();
		String showOverviewKey = res.getString(R.string.vo_tp_preference_show_overview_key);
		// The overview is shown when nothing has been stored yet.
		return getPrefs().getBoolean(showOverviewKey, true);
	}

	public void setShowOverview(boolean enabled) {
		Resources res = context.getResources();
		String showOverviewKey = res.getString(R.string.vo_tp_preference_show_overview_key);
		getPrefs().edit().putBoolean(showOverviewKey, enabled).commit();
	}

	// Writing Settings 
	
	// Color
	public int getWritingTextColor() {
		Resources res = context.getResources();
		String textColor = res.getString(R.string.vo_tp_settings_writing_text_color);
		// Unset color reads as 1, the first of the four colors TextColorDlgPref offers.
		return getPrefs().getInt(textColor, 1);
	}

	/**
	 * When isNotDefault is true, the is-default flag is set to false in the same commit; when it
	 * is false, the flag is left untouched. The setters here only ever write false to these flags,
	 * never true.
	 */
	public void setWritingTextColor(int i, boolean isNotDefault) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_writing_text_color);
		String keyIsDefault = res.getString(R.string.vo_tp_settings_writing_text_color_is_default);
		Editor editor = getPrefs().edit().putInt(key, i);
		if (isNotDefault) {
			editor = editor.putBoolean(keyIsDefault, false);
		}
		editor.commit();
	}

	// Font Size
	
	public int getWritingTextSize() {
		Resources res = context.getResources();
		String textSize = res.getString(R.string.vo_tp_settings_writing_text_size);
		// Unset size reads as 0, which TextSizeDlgPref shows as the auto option.
		return getPrefs().getInt(textSize, 0);
	}

	public void setWritingTextSize(int i, boolean isNotDefault) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_writing_text_size);
		String keyIsDefault = res.getString(R.string.vo_tp_settings_writing_text_size_is_default);
		Editor editor = getPrefs().edit().putInt(key, i);
		if (isNotDefault) {
			editor = editor.putBoolean(keyIsDefault, false);
		}
		editor.commit();
	}
	
	// Baseline position
	
	public int getBaselinePos() {
		Resources res = context.getResources();
		String baselinePos = res.getString(R.string.vo_tp_settings_writing_baseline_pos);
		// Unset baseline reads as 1, the middle of the three positions BaselinePosDlgPref offers.
		return getPrefs().getInt(baselinePos, 1);
	}

	public void setBaselinePos(int i, boolean isNotDefault) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_writing_baseline_pos);
		String keyIsDefault = res.getString(R.string.vo_tp_settings_writing_baseline_pos_is_default);
		Editor editor = getPrefs().edit().putInt(key, i);
		if (isNotDefault) {
			editor = editor.putBoolean(keyIsDefault, false);
		}
		editor.commit();
	}

	// Ink width
	
	public int getInkWidth() {
		Resources res = context.getResources();
		String baselineWidth = res.getString(R.string.vo_tp_settings_writing_ink_width);
		// Unset ink width reads as 1, the medium width.
		return getPrefs().getInt(baselineWidth, 1);
	}

	public void setInkWidth(int i, boolean isNotDefault) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_writing_ink_width);
		String keyIsDefault = res.getString(R.string.vo_tp_settings_writing_ink_width_is_default);
		Editor editor = getPrefs().edit().putInt(key, i);
		if (isNotDefault) {
			editor = editor.putBoolean(keyIsDefault, false);
		}
		editor.commit();
	}
	
	// Auto-scroll
	
	public int getAutoScroll() {
		Resources res = context.getResources();
		String autoScroll = res.getString(R.string.vo_tp_settings_writing_auto_scroll);
		// Unset auto-scroll reads as 1, the medium speed in AutoScrollDlgPref.
		return getPrefs().getInt(autoScroll, 1);
	}

	public void setAutoScroll(int i, boolean isNotDefault) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_writing_auto_scroll);
		String keyIsDefault = res.getString(R.string.vo_tp_settings_writing_auto_scroll_is_default);
		Editor editor = getPrefs().edit().putInt(key, i);
		if (isNotDefault) {
			editor = editor.putBoolean(keyIsDefault, false);
		}
		editor.commit();

	}

	// Reset values status for Text
	
	public boolean isTextColorDefault() {
		Resources res = context.getResources();
		String textColorIsDefault = res.getString(R.string.vo_tp_settings_writing_text_color_is_default);
		// Reads true until setWritingTextColor has been called with isNotDefault true.
		return getPrefs().getBoolean(textColorIsDefault, true);
	}

	public boolean isTextSizeDefault() {
		Resources res = context.getResources();
		String textSizeIsDefault = res.getString(R.string.vo_tp_settings_writing_text_size_is_default);
		return getPrefs().getBoolean(textSizeIsDefault, true);
	}

	public boolean isInkWidthDefault() {
		Resources res = context.getResources();
		String inkWidthIsDefault = res.getString(R.string.vo_tp_settings_writing_ink_width_is_default);
		return getPrefs().getBoolean(inkWidthIsDefault, true);
	}

	public boolean isAutoScrollDefault() {
		Resources res = context.getResources();
		String autoScrollIsDefault = res.getString(R.string.vo_tp_settings_writing_auto_scroll_is_default);
		return getPrefs().getBoolean(autoScrollIsDefault, true);
	}

	public boolean isBaselinePosDefault() {
		Resources res = context.getResources();
		String baselinePosIsDefault = res.getString(R.string.vo_tp_settings_writing_baseline_pos_is_default);
		return getPrefs().getBoolean(baselinePosIsDefault, true);
	}

	public void setFlushOrReadItf(boolean enabled) {
		Resources res = context.getResources();
		String key = res.getString(R.string.vo_tp_settings_flush_or_read_itf);
		getPrefs().edit().putBoolean(key, enabled).commit();
	}

	public boolean isFlushOrReadItf() {
		Resources res = context.getResources();
		String keyCurrentTheme = res.getString(R.string.vo_tp_settings_flush_or_read_itf);
		// Reads false when nothing has been stored.
		return getPrefs().getBoolean(keyCurrentTheme, false);
	}

	public boolean isNotFlushOrReadItf() {
		Resources res = context.getResources();
		String keyCurrentTheme = res.getString(R.string.vo_tp_settings_flush_or_read_itf);
		// The exact negation of isFlushOrReadItf, with the same key and the same false default.
		return !getPrefs().getBoolean(keyCurrentTheme, false);
	}

}
