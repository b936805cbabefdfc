package com.zensatro.resourcemanager.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.ResourceListModel;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;
import com.zensatro.resourcemanager.ui.utils.DeviceUtils;

/**
 * {@link BroadcastReceiver} which finalizes software updates
 */
public class ResourceActionReceiver extends BroadcastReceiver{
	/**
	 * Class Tag for logging purposes
	 */
	@SuppressWarnings("unused")
	private static final String TAG = ResourceActionReceiver.class.getSimpleName();
	
	/**
	 * Controller interface connected to the App
	 */
	private final LanguageListAdapter manager;
	
	/**
	 * Callback notified when a language item update has failed
	 */
	private final Callback callback;
	
	/**
	 * Instantiates a new {@link ResourceActionReceiver} with an associated callback
	 * @param manager adapter holding the language items
	 * @param callback callback to notify, may be null
	 */
	public ResourceActionReceiver(LanguageListAdapter manager, Callback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String lang = intent.getExtras().getString(ResourceActions.EXTRA_LANG);
		int result = intent.getExtras().getInt(ResourceActions.EXTRA_UPDATE_RESULT);
		// The language leaves the selection whatever the result. Positive non-zero results do
		// nothing beyond this.
		manager.getLanguageGroups().unselect(lang);
		if(result == 0) { // Update successful
			markReady(lang);
		} else {
			// Any negative result reverts the item. -4 reverts it without calling the callback.
			if(result <= -1){ // Update Error
				handleResult(lang, result == -4);
			}
		}
	}


	/**
	 * Convenience method for marking a language as ready in the language manager
	 * @param lang full Locale language
	 */
	public void markReady(String lang) {
		// Only items in the available group are marked. An unknown name changes nothing and
		// triggers no redraw.
		if(!DeviceUtils.isSpecialLocale(lang)) { // skip specialKey for mul/lib/equation
			LanguageItem item = manager.getLanguageGroups().getAvailableByName(lang);
			if(item != null){
				// The state is set before the reload and addLanguage, so the item carries state 0
				// when it is added.
				item.setState(0);
				manager.reloadLanguages();
				manager.addLanguage(item);
				manager.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Reverts the state of a language whose update has failed
	 * @param lang full Locale language
	 * @param silent whether to skip the callback
	 */
	private void handleResult(String lang, boolean silent) {
    	// Special keys are never reverted and never reach the callback.
    	if(!DeviceUtils.isSpecialLocale(lang)) { // skip specialKey for mul/lib/equation
        	ResourceListModel groups = manager.getLanguageGroups();
        	// An installed item goes back to state 0. Otherwise an available item gets state 2.
        	LanguageItem item = groups.getInstalledByName(lang);
        	if(item != null) {
        		// Revert item state
    			item.setState(0);
	    	} else {
	    		item = groups.getAvailableByName(lang);

	    		if(item != null) {
	    			item.setState(2);
	    		}
	    	}

        	// A name found in neither group gets no reload, no redraw and no callback.
        	if(item != null){
        		// reset progress
		        item.setProgress(0);
		        manager.reloadLanguages();
		        // Update view
		        manager.notifyDataSetChanged();
		        // The callback may be null and is skipped when silent is set.
		        if(callback != null && !silent) {
					callback.onDone(lang);
				}
	    	}
        }
	}
	
	/**
	 * Receives notifications from update outcome
	 */
	public interface Callback {
		
		/**
		 * Called when updating a language resource has failed
		 * @param lang full Locale name
		 */
		public void onDone(String lang);
		
	}
}
