package com.zensatro.resourcemanager.ui;

import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

/**
 * Sends language requests as broadcasts and keeps the stored language list and the selected
 * language in step.
 */
public class LanguageManager {
	
	private final static String TAG = LanguageManager.class.getSimpleName();
	
	private final Context context;
	private PrefsStore store;
	
	public LanguageManager(final Context context) {
		this.context = context;
		this.store = new PrefsStore(context);
	}
	
	public void broadcastLanguageSelected(final String language) {
		Intent intent = new Intent();
		intent.setAction(ResourceActions.ACTION_UPDATE_LANG);
		intent.putExtra(ResourceActions.EXTRA_LANG, language);
		context.sendBroadcast(intent);
	}

	public void broadcastLanguageDeselected(final String language) {
		Intent intent = new Intent();
		intent.setAction(ResourceActions.ACTION_CANCEL_LANG_UPDATE);
		intent.putExtra(ResourceActions.EXTRA_LANG, language);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Removes the given language.
	 * 
	 * @param language to remove
	 */
	public void removeLanguage(final LanguageItem language){
		// 1. Remove Language from the store language list
		this.store.removeLanguage(language.getName());

		// 2. If it was the selected language, then define the new selected language as the first language of the list.
		if (language.getName().equals(this.store.getLanguage())){
			// The selection falls back to the first remaining stored language. Only a null list
			// leaves no selected language.
			final String newLang = null != this.store.getLanguageList() ? this.store.getLanguageList().get(0) : null;
			this.store.setLanguage(newLang);
		}

		// 3. Broadcast a request to delete the language.
		Intent intent = new Intent();
		// The store is already updated here, so receivers reading it no longer find the deleted
		// language.
		intent.setAction(ResourceActions.ACTION_DELETE_LANG);
		intent.putExtra(ResourceActions.EXTRA_LANG, language.getName());
		this.context.sendBroadcast(intent);
	}
	
}
