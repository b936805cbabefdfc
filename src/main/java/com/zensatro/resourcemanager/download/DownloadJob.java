/*
 * Downloads one group of resource files and blocks the calling thread until every download has
 * finished or failed. The scheduler supplies cached files through setItems and remote ones through
 * buildEntries, then calls download. download verifies the cached files, queues each remote entry
 * with the controller and waits on lock. Download ids map to entries in pendingEntries. Poller
 * threads feed onProgress and onComplete, and onComplete removes ids and wakes the waiting thread
 * once the map is empty. One failed entry or a cancel fails the whole job and cancels the rest.
 */
package com.zensatro.resourcemanager.download;

import android.app.PendingIntent;
import android.net.Uri;
import android.util.Log;

import com.zensatro.resourcemanager.data.ResourceFile;
import com.zensatro.resourcemanager.data.UriResource;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.utils.Version;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadJob implements DownloadPoller.DownloadListener {

    private static final String TAG = DownloadJob.class.getSimpleName();

    private final String groupName;
    private final Version version;
    private final List<ResourceFile> items;
    private final List<UriResource> entries;
    /**
     * Maps each queued download id to its entry. download() waits until this map is empty, and the
     * poller reads its key set through getEntryIds.
     */
    private final Map<Long, UriResource> pendingEntries;
    private final DownloadController controller;
    private PendingIntent pendingIntent;
    private String title;
    private String successMessage;
    private String failureMessage;
    /**
     * Highest percent already sent, so progress reported to the controller never goes backwards.
     */
    private int lastPercent = 0;
    /**
     * Sum of the sizes of entries that have finished. updateProgress adds the sizes and byte
     * counts of still pending entries to it.
     */
    private int completedBytes = 0;
    private int notificationId;

    private boolean success;
    private boolean cancelled;

    /**
     * Monitor used only for the wait in download() and the notify in onComplete once no entries
     * remain.
     */
    private final Object lock;

    public DownloadJob(String groupName, Version version, DownloadController controller) {
        this.groupName = groupName;
        this.version = version;
        this.items = new CopyOnWriteArrayList<ResourceFile>();
        this.entries = new CopyOnWriteArrayList<UriResource>();
        this.pendingEntries = new ConcurrentHashMap<Long, UriResource>();
        this.success = true;
        this.lock = new Object();
        this.controller = controller;
        this.cancelled = false;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSuccessMessage(String message) {
        successMessage = message;
    }

    public void setFailureMessage(String message) {
        failureMessage = message;
    }

    public void setNotificationId(int id) {
        notificationId = id;
    }

    /**
     * Sets the already available resource items.
     * 
     * @param items
     *            Resource items
     */
    public void setItems(List<ResourceFile> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Prepare a list of entries to download.
     * 
     * @param partial
     *            Resource items
     */
    public void buildEntries(List<ResourceFile> partial) {
        entries.clear();
        for (ResourceFile item : partial) {
            // The item name holds the remote URL. The file is fetched under a fresh temporary name
            // in the controller's download directory, and the item's dest, md5 and size are
            // carried over.
            Uri uri = Uri.parse(item.getName());
            String path = controller.getDownloadDir() + File.separator + FileUtils.createTempName();
            UriResource entry = new UriResource(path, item.getDest(), item.getMd5(), item.getSize(), uri);

            entries.add(entry);
        }
    }

    /**
     * Performs the actual download, and waits for the completion of all
     * downloads.
     * 
     * @return true if the download was successful
     */
    public boolean download() {
        // If FileUtils.verifyAll rejects the cached files, nothing is queued and that result is
        // returned. With no remote entries, the verification result alone decides the job.
        success = FileUtils.verifyAll(items);

        if (success && !entries.isEmpty()) {
            // The job listens to the controller only while its downloads are in flight. It is
            // removed again below on every path out of the try block.
            controller.addListener(this);

            try {
                for (UriResource entry : entries) {
                    long id = controller.startFileDownload(this, entry);

                    // An id is tracked only while the job is not in stoppedJobs. Once ReceiverTask
                    // has stopped the job, newly started downloads are left out of pendingEntries.
                    if (!DownloadScheduler.isStopped(this)) {
                        pendingEntries.put(id, entry);
                    }
                }

                synchronized (lock) {
                    // The condition sits in a loop because wait can return early. The loop ends
                    // when onComplete has emptied the map and notified, or when the job is found
                    // in stoppedJobs after a wake-up.
                    while (!pendingEntries.isEmpty() && !DownloadScheduler.isStopped(this)) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the job; a SecurityException while queuing,
                // caught below, does the same.
                Log.d(TAG, "InterruptedException while waiting for download: " + e.toString());

                success = false;
            } catch (SecurityException e) {
                Log.d(TAG, "SecurityException while queuing for download: " + e.toString());

                success = false;
            }

            controller.removeListener(this);
            return success;
        }
        return success;
    }

    public void cancel() {
        cancelled = true;

        // Cancels every queued download, then reports a failure for id -1. That id matches no
        // entry, so onComplete takes its failure path: it marks the job failed, clears the pending
        // map and wakes download().
        for (Long entryId : pendingEntries.keySet()) {
            controller.cancelDownload(entryId);
        }
        onComplete(-1L, false, "");
    }

    /**
     * Called by the poller when a download fails and by cancel. A failure here fails the whole
     * job. Each completion arrives on a thread of its own; they are handled one at a time, so no
     * file is copied into the group folder after a failure has emptied the pending map.
     */
    @Override
    public synchronized void onComplete(long entryId, boolean success, String localPath) {

        // rename and verify the downloaded entry
        UriResource entry = pendingEntries.remove(entryId);

        if (entry != null && success) {
            File file = new File(entry.getPath());

            file.renameTo(new File(entry.getPath() + FileUtils.suffix));

            // the reported local path is used instead of the entry path
            if (localPath != null && !localPath.equals("")) {

                if (localPath.startsWith("file://")) {
                    localPath = localPath.substring("file://".length());
                }
                if (!entry.getPath().equals(localPath)) {

                    // A new entry is built instead of changing the queued one. It keeps the md5,
                    // size and URI but points at the reported file.
                    entry = new UriResource(localPath, entry.getDest(), entry.getMd5(), entry.getSize(),
                            entry.getUri());
                }
            }
            // This overwrites the parameter, so a file that downloaded but fails verification
            // takes the failure branch below and fails the job.
            success = FileUtils.verifyEntry(entry);
            file.delete();

            // The finished bytes move from the pending sum into completedBytes, so the total in
            // updateProgress stays steady.
            completedBytes += entry.getSize();
        }
        controller.cancelDownload(entryId);
        if (success) {
            pendingEntries.remove(entryId);
        } else {
            // this.success is the job-wide result; the parameter of the same name describes only
            // this entry.
            this.success = false;
            // This is a live view of the key set. ConcurrentHashMap iterators tolerate the
            // removals made in the loop, so every remaining id is cancelled and dropped.
            Set<Long> entryIds = pendingEntries.keySet();

            // Cancel all remaining downloads
            controller.cancelDownload(entryId);
            pendingEntries.remove(entryId);
            for (Long f : entryIds) {
                controller.cancelDownload(f);
                pendingEntries.remove(f);
            }

        }

        // Runs only when no entries remain. A successful job reports 100 percent with
        // completedBytes as both done and total, and the thread blocked in download() is woken.
        if (pendingEntries.size() == 0) {
            if (this.success) {
                controller.sendProgress(groupName, 100, completedBytes, completedBytes);
            }
            synchronized (lock) {
                lock.notify();
            }

        }
    }

    public boolean hasEntry(Long entryId) {
        return pendingEntries.containsKey(entryId);
    }

    public String getGroupName() {
        return groupName;
    }

    public Version getVersion() {
        return version;
    }

    @Override
    public void onProgress(long entryId, int downloaded, int total) {
        // Ids that are no longer pending, because they finished, failed or were never tracked, are
        // ignored.
        UriResource entry = pendingEntries.get(entryId);

        if (entry != null) {

            // A total of -1 means the size is still unknown. In that case the recorded size only
            // grows to match the bytes received, e.g. a size of 500 with 800 bytes received
            // becomes 800.
            if (total != -1) {
                entry.setSize(total);
            } else if (downloaded > entry.getSize()) {
                entry.setSize(downloaded);
            }
            // setAttempts stores the bytes received so far, and updateProgress sums it as the
            // completed count.
            entry.setAttempts(downloaded);
            updateProgress();
        }
    }

    private void updateProgress() {
        int total = completedBytes;
        int completed = completedBytes;

        for (long id : pendingEntries.keySet()) {
            UriResource entry = pendingEntries.get(id);
            if (entry != null) {
                total += entry.getSize();
                completed += entry.getAttempts();
            }
        }
        // The product is computed as a long so it cannot overflow int. For example, 30,000,000
        // bytes done of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
        int percent = (int) ((long) completed * 100 / total);

        if (percent > lastPercent) { // might be called multiple times
            lastPercent = percent;
            controller.sendProgress(groupName, percent, completed, total);
        }
    }

    @Override
    public Set<Long> getEntryIds() {
        // Returns the live key set, so the poller sees entries that onComplete removes without any
        // copying.
        return pendingEntries.keySet();
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getTitle() {
        return title;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public String toString() {
        return groupName + "(" + version + ")";
    }
}
