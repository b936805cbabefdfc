/*
 * Runnable that reports a failed download to its job by calling onComplete with the id, false and
 * an empty path.
 */
package com.zensatro.resourcemanager.download;

class DownloadFailureTask implements Runnable {

    final DownloadCompleteReceiver owner;

    final DownloadJob listener;

    final Long downloadId;

    DownloadFailureTask(DownloadCompleteReceiver owner, DownloadJob listener, Long downloadId) {
        this.owner = owner;
        this.listener = listener;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        listener.onComplete(downloadId, false, "");
    }

}
