/*
 * Stores progress broadcasts on the matching selected LanguageItem and refreshes the adapter at
 * most once per 250 ms window. The adapter's selected map is reloaded when it is empty. The
 * timestamp is static, so every instance shares one window.
 */
package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;

import java.util.HashMap;

/**
 * {@link BroadcastReceiver} reporting and displaying the current download/updating state
 * of a single language pack
 */
public class ThrottledProgressReceiver extends BroadcastReceiver{
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = ThrottledProgressReceiver.class.getSimpleName();


	/**
	 * A value of 0 means no refresh has happened yet, so the first progress update always
	 * refreshes the view.
	 */
	private static long lastNotifyTime = 0;
	
	private final LanguageListAdapter manager;
	
	private HashMap<String, LanguageItem> items;
	
	public ThrottledProgressReceiver(LanguageListAdapter manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context c, Intent i) {
		String lang = i.getStringExtra(ResourceActions.EXTRA_LANG);
	    int progress = i.getIntExtra(ResourceActions.EXTRA_PROGRESS, 0);
	    items = manager.getLanguageGroups().getSelected();
	    if(items.isEmpty()) {
	    	manager.reloadLanguages();
	    	items = manager.getLanguageGroups().getSelected();
	    }
	    LanguageItem item = items.get(lang);
	    if(item == null) {
	    	items = manager.getLanguageGroups().getSelected();
	    	item = items.get(lang);
	    }
	    if(item != null) {
		    // Progress is stored on every broadcast, and only the redraw is throttled. For
		    // example, updates at 1000, 1100 and 1300 ms redraw at 1000 and 1300.
		    item.setProgress(progress);
		    // refresh the view at most every 250 ms
		    if(lastNotifyTime == 0 || System.currentTimeMillis()-lastNotifyTime > 250) {
		    	lastNotifyTime = System.currentTimeMillis();
		    	manager.notifyDataSetChanged();
		    }
		}
    }
}
