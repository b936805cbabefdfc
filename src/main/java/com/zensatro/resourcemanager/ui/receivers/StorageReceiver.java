/*
 * Reacts to device storage broadcasts on a LanguageListAdapter. When storage runs low, it applies
 * all pending changes and shows a short toast. When storage is back to normal, it ends editing
 * mode. Any other action is ignored.
 */
package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;

/**
 * {@link BroadcastReceiver} that listens to all storage related actions
 */
public class StorageReceiver extends BroadcastReceiver{
	
	/**
	 * Controller interface connected to the App
	 */
	private LanguageListAdapter manager;
	
	public StorageReceiver(LanguageListAdapter manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
        if ( action.equals( Intent.ACTION_DEVICE_STORAGE_LOW ) ) {
        	// apply all pending changes
        	manager.applyChanges();
            Toast.makeText(context, context.getResources().getString(R.string.vo_rm_ui_low_storage_notification), Toast.LENGTH_SHORT).show();
        } else if ( action.equals( Intent.ACTION_DEVICE_STORAGE_OK ) ) {
        	// Recovery only ends editing, and the changes applied on the low-storage event stay in
        	// place.
        	manager.endEditing();
        }
	}
}
