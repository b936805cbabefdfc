/*
 * Runs on the thread made by startLanguageInstall: it initializes the activity's language
 * controller, then sends empty message 0 so the activity refreshes; on any failure it logs the
 * error and sends no message.
 */
package com.zensatro.textpanel.quickstart;

import android.util.Log;

class LanguageInstallRunnable implements Runnable {
    final InstallationActivity activity;

    LanguageInstallRunnable(final InstallationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.languageManager.initialize();
            activity.handler.sendEmptyMessage(0);
        } catch (final Throwable t) {
            t.fillInStackTrace();
            Log.e("LanguageInstallRunnable", "Language manager initialization failed", t);
        }
    }
}
