/*
 * Takes the cancel broadcast the scheduler registers it for and hands the intent to a ReceiverTask
 * on a new thread, so onReceive returns at once.
 */
package com.zensatro.resourcemanager.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {
   
    @Override
    public void onReceive(Context context, Intent intent) {
        Runnable task = new ReceiverTask(this, intent, context);
        new Thread(task).start();
    }
}
