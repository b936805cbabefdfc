/*
 * Listens, for as long as the service is alive, for broadcasts that report the result of a
 * language update, and records languages that report success in the preference store. onCreate
 * registers one receiver for that action and onDestroy unregisters the same instance. Nothing
 * binds to the service, so it runs only while started.
 */
package com.zensatro.resourcemanager.ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.resourcemanager.utils.FileUtils;

/**
 * Background service which stores languages whose update succeeded
 */
public class RMUpdateReceiverService extends Service {

	private UpdateReceiver	receiver;

	@Override
	public IBinder onBind(final Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final IntentFilter intentFilter = new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_RESULT);
		receiver = new UpdateReceiver();
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// Releases the receiver registered in onCreate, so onCreate must have run first and set
		// the field.
		unregisterReceiver(receiver);
		super.onDestroy();
	}


	private class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String lang = intent.getExtras().getString(ResourceActions.EXTRA_LANG);
			// A result of 0 counts as success, and Bundle.getInt also returns 0 when the extra is
			// absent.
			if (intent.getExtras().getInt(ResourceActions.EXTRA_UPDATE_RESULT) == 0) {
				PrefsStore prefs = new PrefsStore(context);
				// Append the language to the stored language list; the first one also becomes the current language
				if (!FileUtils.isValidType(lang)) {
					prefs.addLanguage(lang);
					// The size is read after adding, so if the list was empty before, it is now 1
					// and this language also becomes the current one.
					int langNumber = prefs.getLanguageList().size();
					if (langNumber == 1) {
						prefs.setLanguage(lang);
					}
				}
			}
		}
	}
}
