package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;

/**
 * {@link BroadcastReceiver} handling the results of language deletions
 */
public class DownloadStateReceiver extends BroadcastReceiver {
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = DownloadStateReceiver.class.getSimpleName();
	
	/**
	 * Manager that listens to all updates through this BroadcastReceiver
	 */
	private final LanguageListAdapter manager;
	
	/**
	 * Instantiates {@link DownloadStateReceiver}
	 * @param controller manager that listens to all updates through this BroadcastReceiver
	 */
	public DownloadStateReceiver(LanguageListAdapter controller) {
		// Keeps the adapter whose language groups are updated and redrawn on each deletion result.
		this.manager = controller;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only deletion results are handled; any other action is ignored.
		if(intent.getAction().equals(ResourceActions.ACTION_DELETE_LANG_RESULT)) {
			int result = intent.getExtras().getInt(ResourceActions.EXTRA_DELETE_RESULT);
			String lang = intent.getExtras().getString(ResourceActions.EXTRA_LANG);
			boolean isPreloaded = intent.getExtras().getBoolean(ResourceActions.EXTRA_LANG_PRELOADED);
			// Only a successful deletion (result 0) changes items; other results leave the list as
			// it is.
			if(result==0) {
				LanguageItem item = manager.getLanguageGroups().getInstalledByName(lang);
				if(item != null) {
					// Preloaded languages stay in the installed group with state 0. Others get
					// state 2 and are passed to completeLanguage.
					if(isPreloaded) {
						item.setState(0);
					} else {
						item.setState(2);
						manager.completeLanguage(item);
					}
					item.setProgress(0);
				}
				// Update view
				manager.notifyDataSetChanged();
			}
		}
	}
}
