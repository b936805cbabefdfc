/*
 * Receives the system DownloadManager's completion broadcast, finds the job registered for the
 * download id, reads that download's status and passes the outcome to the job's onComplete on a
 * new thread, so the job's work runs off the receiver's thread. Ids with no registered job are
 * ignored.
 */
package com.zensatro.resourcemanager.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final DownloadController owner;

    DownloadCompleteReceiver(DownloadController controller) {
        owner = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Long downloadId = (Long) intent.getSerializableExtra(DownloadManager.EXTRA_DOWNLOAD_ID);
        if (DownloadController.debug){
            Log.i(DownloadController.TAG, "> onReceive -download complete- " + downloadId);
        }

        // Without a job registered for this id there is nobody to notify, so processing stops
        // here.
        DownloadJob listener = DownloadScheduler.findJob(downloadId);
        if (listener == null) {
            if (DownloadController.debug){
                Log.i(DownloadController.TAG, "> onReceive -download complete- "+downloadId+" stop processing");
            }
            return;
        }

        // The group name is only used in log lines, so it is fetched only when debug is on.
        String name = null;
        if (DownloadController.debug){
            name = listener.getGroupName();
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = DownloadController.downloadManager.query(query);
        // An empty cursor, as for a download that was already removed, makes the receiver do
        // nothing.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(columnIndex);

            if (status == DownloadManager.STATUS_FAILED) {
                if (DownloadController.debug){
                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    Log.d(DownloadController.TAG, ">>> Download FAILED in " + name + ", reason " + reason);
                }
                new Thread(new DownloadFailureTask(this, listener, downloadId)).start();
            } else if (status == DownloadManager.STATUS_PAUSED) {
                if (DownloadController.debug){
                    Log.d(DownloadController.TAG, ">>> Download PAUSED in " + name);
                }
            } else if (status == DownloadManager.STATUS_PENDING) {
                if (DownloadController.debug){
                    Log.d(DownloadController.TAG, ">>> Download PENDING in " + name);
                }
            } else if (status == DownloadManager.STATUS_RUNNING) {
                if (DownloadController.debug){
                    Log.d(DownloadController.TAG, ">>> Download RUNNING in " + name);
                }
            } else {
                columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                String localPath = c.getString(columnIndex);
                if (DownloadController.debug){
                    Log.d(DownloadController.TAG, ">>> Download SUCCESSFUL in " + name + " " + localPath);
                }
                new Thread(new DownloadSuccessTask(this, listener, downloadId, localPath)).start();
            }
        }
        c.close();
    }

}
