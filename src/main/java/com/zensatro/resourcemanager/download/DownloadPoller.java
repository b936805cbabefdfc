/*
 * Polls the platform DownloadManager once a second for every download id of every registered
 * listener. It passes byte counts on through onProgress and reports downloads whose status is
 * STATUS_FAILED through onComplete with an empty path. Listeners are added and removed from other
 * threads while run iterates, which the copy-on-write list allows. run never returns, so it
 * occupies the thread that runs it for good.
 */
package com.zensatro.resourcemanager.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadPoller implements Runnable {

    /**
     * Implemented by DownloadJob. getEntryIds returns the ids the poller queries on each pass.
     */
    public static interface DownloadListener {
        public void onProgress(long id, int downloaded, int total);
        public void onComplete(long id, boolean success, String localPath);
        public Set<Long> getEntryIds();
    }

    private static boolean debug = false;
    private static final String TAG = DownloadPoller.class.getSimpleName();

    private final DownloadManager downloadManager;
    private final List<DownloadListener> jobs = new CopyOnWriteArrayList<DownloadListener>();

    public DownloadPoller(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void addJob(DownloadJob job) {
        jobs.add(job);
    }

    public void removeJob(DownloadJob job) {
        jobs.remove(job);
    }

    @Override
    public void run() {
        // A single query object is reused, and setFilterById narrows it to the current id before
        // each query.
        DownloadManager.Query query = new DownloadManager.Query();

        while (true) {
            try {
                // An interrupt only cuts the current pause short; the loop carries on.
                Thread.sleep(1000);

            } catch (InterruptedException e) {
            }

            for (DownloadListener job : jobs) {
                for (long id : job.getEntryIds()) {
                    query.setFilterById(id);

                    Cursor cursor = downloadManager.query(query);

                    // An id the DownloadManager no longer knows gives an empty cursor and is
                    // skipped for this pass.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        int downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        if (debug) {
                            Log.i(TAG, " Download progress on " + id + " : " + downloaded + "/" + total);
                        }
                        // Progress is reported before the failure check, so the job records the
                        // last byte counts before it fails.
                        job.onProgress(id, downloaded, total);

                        // Successful completion is not reported from here; the poller ends an
                        // entry only when it fails.
                        if (status == DownloadManager.STATUS_FAILED) {
                            if (debug) {
                                Log.i(TAG, " Cannot download file reason " + reason);
                            }
                            job.onComplete(id, false, "");
                        }
                    }
                    cursor.close();     //closing the cursor, prevent out of memory exception(OOM)
                }
            }
        }
    }
}
