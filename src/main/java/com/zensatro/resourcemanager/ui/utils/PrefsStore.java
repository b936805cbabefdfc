package com.zensatro.resourcemanager.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class encapsulating all persistence actions in shared preferences
 */
public final class PrefsStore {
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = PrefsStore.class.getSimpleName();
	
	/**
	 * Shared preferences where all actions relate to
	 */
	private SharedPreferences preferences;
	
    /**
     * Initializes this SharedPreferences
     * @param context Context to initialize preferences
     */
    public PrefsStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("vo_rm_preferences", 0);
    }
    
    /**
     * @return the default language
     */
    public String getLanguage() {
        return preferences.getString("PREF_LANG", null);
    }
    
    /**
     * Register a new default language
     * @param lang full Locale language
     */
    public void setLanguage(String lang) {
        // commit writes synchronously, so a following read sees the new value.
        preferences.edit().putString("PREF_LANG", lang).commit();
    }
    
    /**
     * @return list of all preference languages
     */
    public List<String> getLanguageList() {
        // Stored as one ';'-terminated string, for example "eng;fra;".
        String list = preferences.getString("listLangPref", null);

        List<String> ret = new ArrayList<>();
        // A null or empty value gives an empty list.
        if(list != null && list.length() > 0) {
            if(list.indexOf(";") > -1) {
                // split drops the trailing empty entry, so "eng;fra;" gives [eng, fra].
                String[] langs = list.split(";");
                Collections.addAll(ret, langs);
            } else {
                ret.add(list);
            }
        }
        return ret;
    }
    
    /**
     * Create a single language preference
     * @param  lang full Locale language   
     */
    public void addLanguage(String lang) {
    	// Special keys and languages already listed are never added.
    	if(!DeviceUtils.isSpecialLocale(lang) && !getLanguageList().contains(lang)) {
    		String tmp = preferences.getString("listLangPref", null);;
	        if(tmp != null) {
	            // Appends "lang;", so "eng;" plus fra becomes "eng;fra;".
	            tmp += lang + ";";
	        } else {
	            tmp = lang + ";";
	        }
	        preferences.edit().putString("listLangPref", tmp).commit();
    	}
    }
    
    /**
     * Persist all languages item to shared preferences
     * @param list the list of items to persist
     */
    public void saveLanguageList(List<String> list) {
    	// Rewrites the whole value. An empty list stores "", which reads back as an empty list.
    	StringBuilder tmp = new StringBuilder();
	    for (String item : list){
	        if (!DeviceUtils.isSpecialLocale(item)) { // skip specialKey for mul/lib/equation
	            tmp.append(item).append(";");
	        }
	    }
	    preferences.edit().putString("listLangPref", tmp.toString()).commit();
    }
    
    /**
     * Check whether a specific language is registered in preferences
     * @param lang full Locale language
     * @return yes, if the language is registered
     */
    public boolean hasLanguage(String lang) {
    	// Parses the stored string on every call.
    	return getLanguageList().contains(lang);
    }
    
    /**
     * Removes the language from shared preferences
     * @param lang full Locale language
     */
    public void removeLanguage(String lang) {
    	List<String> list = getLanguageList();
    	// Only the first match is removed, and nothing is written when the language is absent.
    	if(list.remove(lang)){
    		saveLanguageList(list);
    	}
    }
    
    /**
     * Persist the state of an update to shared preferences
     * @param state {@link Integer} of the state
     */
    public void setUpdateState(int state) {
        preferences.edit().putInt("stateUpdateAll", state).commit();
    }
    
    
    /**
     * Returns defaultState until setUpdateState has been called.
     */
    public int getUpdateState(int defaultState) {
        return preferences.getInt("stateUpdateAll", defaultState);
    }
    
    /**
     * Persist the count of an update to shared preferences
     * @param count {@link Integer} of items being updated
     */
    public void setUpdateCount(int count) {
        preferences.edit().putInt("countUpdateAll", count).commit();
    }
    
    public int getUpdateCount() {
        return preferences.getInt("countUpdateAll", 0);
    }
    
}
