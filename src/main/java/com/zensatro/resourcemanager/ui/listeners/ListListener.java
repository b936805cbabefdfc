package com.zensatro.resourcemanager.ui.listeners;

import com.zensatro.resourcemanager.ui.LanguageItem;

import java.util.ArrayList;

/**
 * Listener for changes of the language lists
 */
public interface ListListener {
	/**
	 * Fired when a new list of languages is given
	 * @param languageGroups lists of all sorts of languages
	 */
	public void onListChanged(ArrayList<ArrayList<LanguageItem>> languageGroups);
	
}
