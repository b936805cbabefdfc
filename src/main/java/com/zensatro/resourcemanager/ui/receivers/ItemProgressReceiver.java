package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.SelectionTracker;
import com.zensatro.resourcemanager.ui.utils.DeviceUtils;

/**
 * Listens to all progress updates triggered through {@link BroadcastReceiver}s
 */
public class ItemProgressReceiver extends BroadcastReceiver{
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = ItemProgressReceiver.class.getSimpleName();
	
	/**
	 * Listener notified on all incoming updates from the broadcasts
	 */
	private final SelectionTracker listener;
	
	/**
	 * Instantiates an {@link ItemProgressReceiver} with specific listener
	 * @param listener {@link SelectionTracker} to notify on updates
	 */
	public ItemProgressReceiver(SelectionTracker listener){
		// Receives every progress update for languages that are not special keys.
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context c, Intent i) {
        String lang = i.getStringExtra(ResourceActions.EXTRA_LANG);
	    // A missing progress extra reads as 0.
	    int progress = i.getIntExtra(ResourceActions.EXTRA_PROGRESS, 0);
	    // The mul, lib and equation resources never reach the tracker, so their progress is never
	    // counted.
	    if(!DeviceUtils.isSpecialLocale(lang)) {
		    // Update view through listener
	    	listener.updateCount(lang, progress);
        }
    }
}
