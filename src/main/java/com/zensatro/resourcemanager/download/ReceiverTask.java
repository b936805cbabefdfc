/*
 * Handles a cancel request for one language off the main thread. A language still waiting in the
 * service's pending list is removed there and reported at once with result -4. Otherwise the first
 * active job for the language is cancelled and put in stoppedJobs, which makes its later failure
 * broadcast report -4 as well.
 */
package com.zensatro.resourcemanager.download;

import android.content.Context;
import android.content.Intent;

import com.zensatro.resourcemanager.DataStorageProvider;
import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ResourceManagerService;

class ReceiverTask implements Runnable {

    final DownloadReceiver receiver;
    final Intent intent;
    final Context context;

    ReceiverTask(DownloadReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String language = intent.getStringExtra(ResourceActions.EXTRA_LANG);
        DownloadJob downloadJob = null;

        if (ResourceManagerService.getPendingLangs().contains(language)) {
            ResourceManagerService.removePending(language);

            Intent result = new Intent();
            result.setAction(ResourceActions.ACTION_UPDATE_LANG_RESULT);
            result.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, -4);
            result.putExtra(ResourceActions.EXTRA_LANG, language);
            context.sendBroadcast(result);

        } else {

            synchronized (DownloadScheduler.activeJobs) {
                for (DownloadJob job : DownloadScheduler.activeJobs) {
                    if (language.equals(job.getGroupName())) {
                        downloadJob = job;
                        break;
                    }
                }
                if (downloadJob == null) {
                    // With no active job for the language, nothing is cancelled and the storage is
                    // not marked dirty.
                    return;
                }

                // Stop all related jobs when updating new lib or mul.
                if (DownloadScheduler.activeJobs.size() == DownloadScheduler.readyLatch.getCount() + 1) {
                    for (DownloadJob jobs : DownloadScheduler.activeJobs) {
                        jobs.cancel();
                        DownloadScheduler.stoppedJobs.add(jobs);
                    }
                } else {
                    downloadJob.cancel();
                    DownloadScheduler.stoppedJobs.add(downloadJob);
                }
            }
        }
        DataStorageProvider.markDirty();
    }

}
