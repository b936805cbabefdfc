/*
 * Settings screen that inflates several preference XML resources and wires their click and change
 * handling. onCreate adds the categories, hides or enables optional items, binds the writing
 * dialog preferences with this activity as their listener, then fills their summaries from
 * AppSettings. Each writing change callback refreshes a summary and records the setting's name.
 * onPause reports the changes to data tracking: when any were recorded, it converts the current
 * AppSettings values into labels, sends them with the change list, and clears the list. A theme
 * change goes straight to AppSettings. Clicks open language management, a feedback URL, a share
 * sheet, or push the flush option to AppSettings.
 */
package com.zensatro.textpanel.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.textpanel.R;
import com.zensatro.textpanel.datatracking.DataTracking;
import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.datatracking.parameters.SettingName;
import com.zensatro.textpanel.language.LanguageController;
import com.zensatro.textpanel.settings.writing.AutoScrollDlgPref;
import com.zensatro.textpanel.settings.writing.BaselinePosDlgPref;
import com.zensatro.textpanel.settings.writing.InkWidthDlgPref;
import com.zensatro.textpanel.settings.writing.TextColorDlgPref;
import com.zensatro.textpanel.settings.writing.TextSizeDlgPref;
import com.zensatro.textpanel.util.TextPanelConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements the preference window of the application
 * It simply populate a preference screen from xml and add listener on preference click.
 */
public class StylusSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, AutoScrollDlgPref.OnAutoScrollChangedListener, BaselinePosDlgPref.OnBaselinePosChangedListener, InkWidthDlgPref.OnInkWidthChangedListener, TextColorDlgPref.OnTextColorChangedListener, TextSizeDlgPref.OnTextSizeChangedListener
{
    /**
     * Obtained in bindWritingPrefs, and used only when onPause has changes to report.
     */
    private DataTrackingListener dataTrackingListener;
    /**
     * Theme id read in onCreate; a later theme change is compared against it, and it is -1 before
     * onCreate.
     */
    private int themeIndex = -1;

    /**
     * Labels written by saveSettings keyed by setting. Entries persist between reports, so a value
     * matching no branch leaves the key's earlier label, or no entry.
     */
    private Map<SettingName, String> settingValues = new HashMap<SettingName, String>();
    /**
     * One entry is appended per change callback, so a setting changed twice appears twice. The list
     * is cleared after each report in onPause.
     */
    private List<SettingName> changedSettings = new ArrayList<SettingName>();

    /**
     * Kept as fields so the summary updaters can reach them after changes; the text color
     * preference has no summary and stays local.
     */
    private TextSizeDlgPref  textSizePref;
    private InkWidthDlgPref  inkWidthPref;
    private AutoScrollDlgPref autoScrollPref;
    private BaselinePosDlgPref baselinePref;
    
	/**
	 * Preferences must be inflated before any findPreference call. bindWritingPrefs must run
	 * before the summary updates, which use the fields it sets.
	 */
	@Override @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //Manage social media preference
        if(getResources().getBoolean(R.bool.vo_tp_preference_show_social_media))
		{
			// The social media category is added only when this boolean resource is true.
			addPreferencesFromResource(R.layout.vo_tp_settings_category_socialmedia);
		}

        //Manage help preference
        addPreferencesFromResource(R.layout.vo_tp_settings_category_help);

        //Add language preference
        addPreferencesFromResource(R.layout.vo_tp_settings_category_lang);
        
        //Add writing settings
        addPreferencesFromResource(R.layout.vo_tp_settings_category_writing);
        
        //Add about preferences
        addPreferencesFromResource(R.layout.vo_tp_settings_category_about);
        
        themeIndex = AppSettings.getInstance(this).getThemeId();
        
        // Setup flush or read itf option
        setupFlushOrReadItf();
        
        // Setup ads options 
        setupBanner();

        // Manage language and write pack preference
        findPreference(getString(R.string.vo_tp_settings_category_lang_manage_key)).setOnPreferenceClickListener(this);

        // The theme list reaches AppSettings through onPreferenceChange
        findPreference(getString(R.string.vo_tp_settings_theme_key)).setOnPreferenceChangeListener(this);
        
		// Manage about preferences
        setupAboutPref();

		// Manage share & feedback preferences
        setupShareAndFeedback();

        // Bind writing preferences
        bindWritingPrefs();

        // Initial summaries reflect the stored values before the user changes anything.
        updateTextSizeSummary();
        updateInkWidthSummary();
        updateAutoScrollSummary();
        updateBaselinePosSummary();
    }
    
	/**
	 * With ink test enabled the item gets this activity as click listener; otherwise it is removed
	 * from the about group. If that group is absent the item stays, but without a listener.
	 */
	private void setupFlushOrReadItf() {
		if (TextPanelConfiguration.getInstance().isInkTestEnabled()) {
			findPreference(getString(R.string.vo_tp_settings_flush_or_read_itf_key))
					.setOnPreferenceClickListener(this);
		} else {
			// hide from prefs
			Preference flushItfPreference = findPreference(getString(R.string.vo_tp_settings_flush_or_read_itf_key));
			PreferenceGroup about = (PreferenceGroup) findPreference(getString(R.string.vo_tp_settings_about));
			if (about != null) {
				about.removePreference(flushItfPreference);
			}
		}
	}
    
	/**
	 * Same show-or-remove rule as the flush item, driven by the banners boolean resource.
	 */
	private void setupBanner() {
		if (getResources().getBoolean(R.bool.vo_tp_banners_is_enabled)) {
			findPreference(getString(R.string.vo_tp_settings_banner_key))
					.setOnPreferenceClickListener(this);
		} else {
			// hide from prefs
			Preference bannersPreference = findPreference(getString(R.string.vo_tp_settings_banner_key));
			PreferenceGroup about = (PreferenceGroup) findPreference(getString(R.string.vo_tp_settings_about));
			if (about != null) {
				about.removePreference(bannersPreference);
			}
		}
	}
	
	private void setupAboutPref() {
		DialogPreference aboutPreference = (DialogPreference)findPreference(getString(R.string.vo_tp_settings_about_key));
		// The app name is formatted into the about title, and the same text is used for both the
		// list row and the dialog title.
		String aboutTitle = getString(R.string.vo_tp_settings_about_manage, getString(R.string.vo_tp_app_name));
		aboutPreference.setTitle(aboutTitle);
		aboutPreference.setDialogTitle(aboutTitle);
		aboutPreference.setOnPreferenceClickListener(this);
	}

	/**
	 * Each item is configured only if it exists in the inflated screens.
	 */
	private void setupShareAndFeedback() {
		Preference feedback = findPreference(getString(R.string.vo_tp_settings_give_feedback_key));
		if (feedback != null) {
			feedback.setIcon(R.drawable.vo_tp_gplus);
			feedback.setOnPreferenceClickListener(this);
		}

		Preference share = findPreference(getString(R.string.vo_tp_settings_share_key));
		if (share != null) 
		{
			share.setIcon(R.drawable.vo_tp_action_share);
			share.setOnPreferenceClickListener(this);
		}
	}
	
    /**
     * The casts require each key to name a preference of the matching dialog class.
     */
    private void bindWritingPrefs()
	{
    	// Text size
    	textSizePref = (TextSizeDlgPref) findPreference(getString(R.string.vo_tp_settings_writing_text_size));
    	textSizePref.setListener(this);

    	// Text color
    	TextColorDlgPref textColorPref = (TextColorDlgPref) findPreference(getString(R.string.vo_tp_settings_writing_text_color));
    	textColorPref.setListener(this);

        // Ink width
    	inkWidthPref = (InkWidthDlgPref) findPreference(getString(R.string.vo_tp_settings_writing_ink_width));
        inkWidthPref.setListener(this);

        // Auto Scroll
        autoScrollPref = (AutoScrollDlgPref) findPreference(getString(R.string.vo_tp_settings_writing_auto_scroll));
        autoScrollPref.setListener(this);

        // Baseline Position
        baselinePref = (BaselinePosDlgPref) findPreference(getString(R.string.vo_tp_settings_writing_baseline_pos));
        baselinePref.setListener(this);
        
        // Data Tracking
        dataTrackingListener = DataTracking.getInstance(this);
	}

	/**
	 * Recomputes labels for all five writing settings, not only the changed ones.
	 */
	protected void saveSettings() {
		AppSettings settings = AppSettings.getInstance(this);

		// Baseline position
		putBaselinePosSetting(settings);

		// Ink width
		putInkThicknessSetting(settings);
		
		// Text size
		putTextSizeSetting(settings);
		
		// Text color
		putTextColorSetting(settings);
		
		// Auto-scrolling
		putAutoScrollSetting(settings);
	}

	private void putAutoScrollSetting(AppSettings settings){
		int autoScroll = settings.getAutoScroll();
		// A default setting is labelled "Default" whatever its index; otherwise 0, 1 and 2 map to
		// Slow, Medium and Fast.
		if(settings.isAutoScrollDefault()){
			settingValues.put(SettingName.AUTOSCROLLING, "Default");
		}
		else if (autoScroll == 0){
			settingValues.put(SettingName.AUTOSCROLLING, "Slow");
		}
		else if(autoScroll == 1){
			settingValues.put(SettingName.AUTOSCROLLING, "Medium");
		}
		else if(autoScroll == 2){
			settingValues.put(SettingName.AUTOSCROLLING, "Fast");
		}
	}

	/**
	 * Indexes 1 to 4 match PrefConstant.TEXT_COLOR_1 to TEXT_COLOR_4; index 0 gets no label unless
	 * the default check matched.
	 */
	private void putTextColorSetting(AppSettings settings){
		int textColor = settings.getWritingTextColor();
		if(settings.isTextColorDefault()){
			settingValues.put(SettingName.TEXT_COLOR, "Default");
		}
		else if (textColor == 1){
			settingValues.put(SettingName.TEXT_COLOR, "Black/blue");
		}
		else if(textColor == 2){
			settingValues.put(SettingName.TEXT_COLOR, "Purple/pink");
		}
		else if(textColor == 3){
			settingValues.put(SettingName.TEXT_COLOR, "Dark blue/green");
		}
		else if(textColor == 4){
			settingValues.put(SettingName.TEXT_COLOR, "Brown/orange");
		}
	}

	/**
	 * Example: non-default size 2 gives "Medium"; when the default flag is set, "Default" wins
	 * even if the index is 2.
	 */
	private void putTextSizeSetting(AppSettings settings){
		int textSize = settings.getWritingTextSize();
		if(settings.isTextSizeDefault()){
			settingValues.put(SettingName.TEXT_SIZE, "Default");
		}
		else if (textSize == 0){
			settingValues.put(SettingName.TEXT_SIZE, "Auto");
		}
		else if(textSize == 1){
			settingValues.put(SettingName.TEXT_SIZE, "Small");
		}
		else if(textSize == 2){
			settingValues.put(SettingName.TEXT_SIZE, "Medium");
		}
		else if(textSize == 3){
			settingValues.put(SettingName.TEXT_SIZE, "Large");
		}
	}

	/**
	 * Indexes 0 to 3 follow the PrefConstant ink width order, from Small to XLarge.
	 */
	private void putInkThicknessSetting(AppSettings settings){
		int inkWidth = settings.getInkWidth();
		if(settings.isInkWidthDefault()){
			settingValues.put(SettingName.INK_THICKNESS, "Default");
		}
		else if (inkWidth == 0){
			settingValues.put(SettingName.INK_THICKNESS, "Small");
		}
		else if(inkWidth == 1){
			settingValues.put(SettingName.INK_THICKNESS, "Medium");
		}
		else if(inkWidth == 2){
			settingValues.put(SettingName.INK_THICKNESS, "Large");
		}
		else if(inkWidth == 3){
			settingValues.put(SettingName.INK_THICKNESS, "XLarge");
		}
	}

	/**
	 * Indexes 0 to 2 follow the PrefConstant baseline order: Low, Medium and High.
	 */
	private void putBaselinePosSetting(AppSettings settings){
		int baselinePos= settings.getBaselinePos();
		if(settings.isBaselinePosDefault()){
			settingValues.put(SettingName.BASELINE_POSITION, "Default");
		}
		else if (baselinePos == 0){
			settingValues.put(SettingName.BASELINE_POSITION, "Low");
		}
		else if(baselinePos == 1){
			settingValues.put(SettingName.BASELINE_POSITION, "Medium");
		}
		else if(baselinePos == 2){
			settingValues.put(SettingName.BASELINE_POSITION, "High");
		}
	}

	@Override
	public void onPause(){
		super.onPause();

		// Nothing is saved or reported when no change callback fired since the last report.
		if(!changedSettings.isEmpty()){
			saveSettings();
			dataTrackingListener.onSettingsUpdated(settingValues, changedSettings);
			// Clearing prevents the same changes being reported again at the next pause.
			changedSettings.clear();
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		boolean returnValue = true;
		String themeIdKey = getResources().getString(R.string.vo_tp_settings_theme_key);
		
		if(preference.getKey().equals(themeIdKey))
		{
			// Dots become underscores before the name lookup, so "a.b" is looked up as "a_b".
			String theme = newValue.toString().replace(".", "_");
			AppSettings settings = AppSettings.getInstance(this);
			settings.setThemeByName(theme);
			// The enabled flag is true only when the new theme differs from the one at creation;
			// choosing the original theme again sets it false.
			settings.setEnabled(settings.getThemeId() != themeIndex);
		}
		else
		{
			// Returning false tells the framework not to store the new value.
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// True marks the click as handled; the flush item and unknown keys return false so default
		// click handling continues.
		boolean returnValue = true;

		String languageId = getResources().getString(R.string.vo_tp_settings_category_lang_manage_key);
		String about = getString(R.string.vo_tp_settings_about_key);
		String feedback = getString(R.string.vo_tp_settings_give_feedback_key);
		String share = getString(R.string.vo_tp_settings_share_key);
		String flushItfKey = getString(R.string.vo_tp_settings_flush_or_read_itf_key);
        
		if (preference.getKey().equals(languageId))
		{
			// The language controller is initialized before the language management activity
			// starts.
			LanguageController lang = new LanguageController(getApplicationContext());
			lang.initialize();

			Intent resourceActivity = new Intent(getApplicationContext(), RMManageLanguagesActivity.class);
			startActivity(resourceActivity);
		}
		else if(preference.getKey().equals(about))
		{
			// The about dialog preference shows itself
		}
		else if(preference.getKey().equals(feedback))
		{
			startActivity(new Intent(Intent.ACTION_VIEW,  
					Uri.parse(getString(R.string.vo_tp_url_google_plus))));
		}
		else if(preference.getKey().equals(share)){
			
			// The share text is a format resource filled with app name, platform, URL and hashtag
			// strings.
			String textToShare = getString
					(R.string.vo_tp_share_text, 
							getString(R.string.vo_tp_app_name),
							getString(R.string.vo_tp_share_platform),
							getString(R.string.vo_tp_share_url),
							getString(R.string.vo_tp_share_hastag));

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
			// The send intent is started in a new task with CLEAR_TOP, and its type is set to
			// plain text.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
		}
		else
		{
			if (preference.getKey().equals(flushItfKey))
			{
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				// The option is read from the value stored under the same key in default shared
				// preferences, then passed to AppSettings.
				boolean saveItf = preferences.getBoolean(flushItfKey, false);
				AppSettings.getInstance(this).setFlushOrReadItf(saveItf);
			}
			returnValue = false;
		}
		return returnValue;
	}

	private void updateTextSizeSummary()
	{
        String summary = getResources().getString( R.string.vo_tp_settings_writing_textsize_auto );
        int value = AppSettings.getInstance(getApplicationContext()).getWritingTextSize();

        // A value outside 0 to 3 keeps the initial auto string.
        switch ( value ) {
	        case PrefConstant.TEXT_SIZE_AUTO:
	            summary = getResources().getString( R.string.vo_tp_settings_writing_textsize_auto );
	            break;
	
	        case PrefConstant.TEXT_SIZE_SMALL:
	            summary = getResources().getString( R.string.vo_tp_settings_writing_textsize_small );
	            break;
	
	        case PrefConstant.TEXT_SIZE_MEDIUM:
	            summary = getResources().getString( R.string.vo_tp_settings_writing_textsize_medium );
	            break;
	
	        case PrefConstant.TEXT_SIZE_LARGE:
	            summary = getResources().getString( R.string.vo_tp_settings_writing_textsize_large );
	            break;
        }

        textSizePref.setSummary(summary);        
	}
	
    private void updateInkWidthSummary()
    {
        // An index outside 0 to 3 keeps this initial string.
        String summary = getResources().getString( R.string.vo_tp_settings_writing_baseline_medium );
        int value = AppSettings.getInstance(getApplicationContext()).getInkWidth();

        if ( value == PrefConstant.INK_WIDTH_SMALL )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_ink_width_small );
        }
        else if ( value == PrefConstant.INK_WIDTH_MEDIUM )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_ink_width_medium );
        }
        else if ( value == PrefConstant.INK_WIDTH_LARGE )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_ink_width_large );
        }
        else if ( value == PrefConstant.INK_WIDTH_XLARGE )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_ink_width_xlarge );
        }

        inkWidthPref.setSummary(summary);
    }

    private void updateAutoScrollSummary()
    {
        // An unmatched index keeps the medium string.
        String summary = getResources().getString( R.string.vo_tp_settings_writing_auto_scroll_medium );
        int value = AppSettings.getInstance(getApplicationContext()).getAutoScroll();

        if ( value == PrefConstant.AUTO_SCROLL_SLOW )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_auto_scroll_slow );
        }
        else if ( value == PrefConstant.AUTO_SCROLL_MEDIUM )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_auto_scroll_medium );
        }
        else if ( value == PrefConstant.AUTO_SCROLL_FAST )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_auto_scroll_fast );
        }

        autoScrollPref.setSummary(summary);
    }

    private void updateBaselinePosSummary()
    {
        // An unmatched index keeps the medium string; index 2 uses the top string.
        String summary = getResources().getString( R.string.vo_tp_settings_writing_baseline_medium );
        int value = AppSettings.getInstance(getApplicationContext()).getBaselinePos();

        if ( value == PrefConstant.BASELINE_LOW )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_baseline_low );
        }
        else if ( value == PrefConstant.BASELINE_MEDIUM )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_baseline_medium );
        }
        else if ( value == PrefConstant.BASELINE_HIGH )
        {
            summary = getResources().getString( R.string.vo_tp_settings_writing_baseline_top );
        }

        baselinePref.setSummary(summary);
    }

	/**
	 * Each callback appends one entry, so repeated changes are reported as repeated names.
	 */
	@Override
	public void onTextSizeChanged() {
		updateTextSizeSummary();
		changedSettings.add(SettingName.TEXT_SIZE);
	}

	@Override
	public void onInkWidthChanged() {
		updateInkWidthSummary();
		changedSettings.add(SettingName.INK_THICKNESS);
	}

	@Override
	public void onAutoScrollChanged() {
		updateAutoScrollSummary();
		changedSettings.add(SettingName.AUTOSCROLLING);
	}

	@Override
	public void onBaselinePosChanged() {
		updateBaselinePosSummary();
		changedSettings.add(SettingName.BASELINE_POSITION);
	}

	/**
	 * Text color only records the change, since its preference shows no summary here.
	 */
	@Override
	public void onTextColorChanged() {
		changedSettings.add(SettingName.TEXT_COLOR);
	}
}
