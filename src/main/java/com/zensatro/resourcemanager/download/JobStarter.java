/*
 * Runs DownloadScheduler.processJob for a single job. launch starts one per job on a new thread,
 * because processJob blocks until the job's downloads finish.
 */
package com.zensatro.resourcemanager.download;

class JobStarter implements Runnable {

    final DownloadScheduler scheduler;
    final DownloadJob job;

    JobStarter(DownloadScheduler scheduler, DownloadJob job) {
        this.scheduler = scheduler;
        this.job = job;
    }

    @Override
    public void run() {
        scheduler.processJob(job);
    }
}
