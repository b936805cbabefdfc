/*
 * Forwards each language download or update result to a SelectionTracker, which marks the language
 * checked when the result code is 0 and unchecked otherwise. The special keys mul, lib and
 * equation are skipped.
 */
package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.SelectionTracker;
import com.zensatro.resourcemanager.ui.utils.DeviceUtils;

/**
 * Broadcast for finalizing language downloads and updates
 */
public class ResourceCompletionReceiver extends BroadcastReceiver{
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = ResourceCompletionReceiver.class.getSimpleName();
	
	private final SelectionTracker listener;
	
	public ResourceCompletionReceiver(SelectionTracker listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String lang = intent.getExtras().getString(ResourceActions.EXTRA_LANG);
		// Bundle.getInt returns 0 when the extra is missing, so a broadcast without a result code
		// counts as success.
		int result = intent.getExtras().getInt(ResourceActions.EXTRA_UPDATE_RESULT);
		
        if(!DeviceUtils.isSpecialLocale(lang)) {
        	// Update view through listener
        	listener.updateChecked(lang, result == 0);
        }
	}

}
