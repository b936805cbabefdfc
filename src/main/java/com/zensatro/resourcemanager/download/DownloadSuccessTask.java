/*
 * Runnable that reports a finished download to its job by calling onComplete with the id, true and
 * the local URI string read from DownloadManager.
 */
package com.zensatro.resourcemanager.download;

class DownloadSuccessTask implements Runnable {

    final DownloadCompleteReceiver owner;

    final DownloadJob listener;

    final Long downloadId;

    final String localPath;

    DownloadSuccessTask(DownloadCompleteReceiver owner, DownloadJob listener, Long downloadId, String localPath) {
        this.owner = owner;
        this.listener = listener;
        this.downloadId = downloadId;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        listener.onComplete(downloadId, true, localPath);
    }
}
