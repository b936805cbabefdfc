/*
 * Keeps a broadcast receiver registered for the service's lifetime: onCreate registers one
 * ActionReceiver for the update-result and update-confirm actions, and onDestroy unregisters it.
 * Result broadcasts go to handleUpdateIntent, which records a successfully updated language
 * through LanguageManager. Confirm broadcasts are received but ignored.
 */
package com.zensatro.resourcemanager.ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zensatro.resourcemanager.ResourceConstants;
import com.zensatro.resourcemanager.util.StringUtils2;
import com.zensatro.resourcemanager.ui.language.LanguageManager;

/**
 * Service listening for the result of an update request and refreshing the languages on success
 */
public class UpdateReceiverService extends Service {

    private ActionReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter updateResult = new IntentFilter(ResourceConstants.ACTION_UPDATE_RESULT);
        IntentFilter updateConfirm = new IntentFilter(ResourceConstants.ACTION_UPDATE_CONFIRM);
        // The same receiver instance is registered for both filters, so onDestroy can release both
        // with a single unregister call.
        receiver = new ActionReceiver();

        registerReceiver(receiver, updateResult);
        registerReceiver(receiver, updateConfirm);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Handle the result of an update intent.
     */
    private void handleUpdateIntent(Context context, Intent intent) {

        String languageCode = intent.getExtras().getString(ResourceConstants.EXTRA_LANGUAGE);
        // A result code of 0 counts as success; any other code leaves the language list untouched.
        if (intent.getExtras().getInt(ResourceConstants.EXTRA_RESULT_CODE) == 0) {

            LanguageManager language = new LanguageManager(context);

            // When StringUtils2.isEmpty reports the code as empty, nothing is added or selected.
            if (!StringUtils2.isEmpty(languageCode)) {
                language.addLanguage(languageCode);
                // The only available language becomes the selected one
                if (language.getLanguages().size() == 1) {
                    language.selectLanguage(languageCode);
                }
            }
        }
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Dispatch is by action string, because both filters deliver to this one receiver.
            String action = intent.getAction();

            if (ResourceConstants.ACTION_UPDATE_RESULT.equals(action)) {
                handleUpdateIntent(context, intent);

            } else if (ResourceConstants.ACTION_UPDATE_CONFIRM.equals(action)) {
                // Nothing to do on confirmation
            }
        }

    }

}
