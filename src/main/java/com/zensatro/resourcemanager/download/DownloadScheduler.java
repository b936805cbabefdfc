/*
 * Turns a request for one language into download jobs and reports the outcome by broadcast and
 * notification. enqueue broadcasts failure when the manifest is unusable or lacks the language,
 * and success when the installed version is current. Otherwise it creates a DownloadJob, adding
 * jobs for the shared groups mul and lib when they need refreshing. Each job runs processJob on
 * its own thread, which downloads cached and remote files and the file list, then calls finishJob.
 * Static state is shared across instances and threads: activeJobs, stoppedJobs filled by
 * ReceiverTask, readyLatch, and a reference-counted manifest version.
 */
package com.zensatro.resourcemanager.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.zensatro.resourcemanager.DataStorageProvider;
import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.data.FileEntry;
import com.zensatro.resourcemanager.data.ResourceConfig;
import com.zensatro.resourcemanager.data.ResourceFile;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.utils.Version;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DownloadScheduler {

    private static final String TAG = DownloadScheduler.class.getSimpleName();
    /**
     * Jobs still running. This is a synchronized list, so loops over it hold its monitor, as
     * findJob and ReceiverTask do.
     */
    final static List<DownloadJob> activeJobs = Collections.synchronizedList(new ArrayList<DownloadJob>());
    /**
     * Jobs cancelled by ReceiverTask, created by the first constructor call. broadcastFailure
     * removes the matching job when it reports the cancel.
     */
    static List<DownloadJob> stoppedJobs;
    /**
     * One receiver object shared by all instances. Each constructor registers it, and finalize
     * unregisters it when the last instance goes.
     */
    public static BroadcastReceiver receiver = new DownloadReceiver();
    /**
     * Counts the mul and lib jobs still to finish. It starts at zero so a language job with no
     * shared run does not block. enqueue replaces it with a count of two when it launches them,
     * and each of their finishJob calls counts it down once.
     */
    static CountDownLatch readyLatch = new CountDownLatch(0);

    /**
     * currentVersion is the manifest version pinned by the first running job. versionUsers counts
     * the jobs holding it, and the version is cleared when the count drops back to zero.
     */
    private static int versionUsers = 0;
    private static Version currentVersion;
    /**
     * Gives each language job its own notification id.
     */
    private static int nextJobId = 0;

    private final DownloadController controller;
    private final Context context;
    private ResourceScanner index;
    private final ResourceManager resourceState;
    /**
     * Number of live instances, decremented in finalize.
     */
    private static int instanceCount = 0;

    public DownloadScheduler(Context context) {
        this.context = context;
        index = new ResourceScanner(context);
        resourceState = new ResourceManager(context);
        controller = new DownloadController(context);
        instanceCount++;

        context.registerReceiver(receiver, new IntentFilter(ResourceActions.ACTION_CANCEL_LANG_UPDATE));
        if (stoppedJobs == null) {
            stoppedJobs = Collections.synchronizedList(new ArrayList<DownloadJob>());
        }
    }

    @Override
    public void finalize() {
        instanceCount--;
        if (instanceCount <= 0) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Returns the first active job still waiting on the given download id, or null when there is
     * none.
     */
    public static DownloadJob findJob(long entryId) {
        synchronized (activeJobs) {
            for (DownloadJob job : activeJobs) {
                if (job.hasEntry(entryId)) {
                    return job;
                }
            }
        }
        return null;
    }

    /**
     * True when the manifest loaded without error and lists the language; enqueue treats false as
     * a failure.
     */
    private boolean isUpToDate(String lang) {
        return !resourceState.hasError() && resourceState.getResourceNames().contains(lang);
    }

    /**
     * True when the language is not installed or the manifest offers a strictly newer version.
     */
    private boolean needsUpdate(String lang) {
        Version installed = index.getResourceVersion(lang);
        Version available = resourceState.getManifest();
        return installed == null || available.compareTo(installed) > 0;
    }

    /**
     * Decides whether mul and lib are fetched alongside a language. It answers false while an
     * earlier shared run keeps readyLatch above zero, so a second language enqueued meanwhile does
     * not launch them again. Otherwise it answers true when mul is missing or at another version.
     * It also answers true when mul is at the manifest version and its path lies in the current
     * storage directory, so the only false case left is a current mul stored elsewhere.
     */
    private boolean shouldRunDownload(String lang) {
        boolean result = false;
        Version mulInstalled = index.getResourceVersion("mul");
        Version availableVersion = resourceState.getManifest();

        if (readyLatch.getCount() == 0) {
            if (mulInstalled == null || !mulInstalled.equals(availableVersion)) {
                result = true;
            } else if (mulInstalled.equals(availableVersion) && matchesPlatform()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * False when either path is null; otherwise a plain substring test of the mul path against the
     * current directory.
     */
    private boolean matchesPlatform() {
        String mulPath = index.getResourcePath("mul");
        return mulPath != null && StoragePaths.getCurrentDir() != null
                ? mulPath.contains(StoragePaths.getCurrentDir()) : false;
    }

    /**
     * Pins the manifest version for this run. The first caller sets currentVersion, and callers
     * with the same version join by raising versionUsers. A job seeing a different version, or a
     * manifest error, gets false, and processJob then fails it. Each true result must be matched
     * by one releaseVersion.
     */
    private boolean acquireVersion() {
        if (!resourceState.hasError()) {
            Version version = resourceState.getManifest();

            synchronized (DownloadScheduler.class) {
                if (currentVersion == null) {
                    currentVersion = version;
                }
                if (version.equals(currentVersion)) {
                    versionUsers++;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops one user; at zero the next job may pin a new version.
     */
    private void releaseVersion() {
        synchronized (DownloadScheduler.class) {
            versionUsers--;
            if (versionUsers == 0) {
                currentVersion = null;
            }
        }
    }

    public void enqueue(String lang, PendingIntent pendingIntent, String title, String successMessage,
            String failureMessage) {

        if (!isUpToDate(lang)) {
            broadcastFailure(lang);

        } else if (!needsUpdate(lang)) {
            broadcastSuccess(lang);

        } else {
            // Only this branch creates jobs; the two earlier branches broadcast at once without
            // starting a thread.
            Version version = resourceState.getManifest();
            DownloadJob job = new DownloadJob(lang, version, controller);

            job.setPendingIntent(pendingIntent);
            job.setTitle(title);
            job.setSuccessMessage(successMessage);
            job.setFailureMessage(failureMessage);
            // mul and lib jobs keep notification id 0 and no title, so showNotification posts
            // nothing for them.
            job.setNotificationId(nextJobId);

            activeJobs.add(job);
            nextJobId++;

            if (shouldRunDownload(lang)) {
                // Set before either shared job starts, so the language job launched after them can
                // wait for both. Because the latch is static, it also gates shouldRunDownload for
                // later requests.
                readyLatch = new CountDownLatch(2);

                DownloadJob mulJob = new DownloadJob("mul", version, controller);
                DownloadJob libJob = new DownloadJob("lib", version, controller);

                activeJobs.add(mulJob);
                activeJobs.add(libJob);

                launch(mulJob);
                launch(libJob);
            }
            // Launched after mul and lib. On success its thread blocks in finishJob until both
            // have counted the latch down.
            launch(job);
        }
    }

    private void launch(DownloadJob job) {
        Runnable task = new JobStarter(this, job);
        new Thread(task).start();

    }

    /**
     * Runs on a JobStarter thread for each job and blocks while the job downloads.
     */
    void processJob(DownloadJob job) {
        String lang = job.getGroupName();

        // A version change while other jobs run fails this job. No release is due, since nothing
        // was acquired.
        if (!acquireVersion()) {
            finishJob(job, false);
            return;
        }

        Version version = resourceState.getManifest();
        String versionFolder = ResourceScanner.getVersionFolder(context, version);
        File folder = new File(versionFolder + File.separator + lang + File.separator);

        // The group folder is made readable and traversable by all users. mkdir leaves an existing
        // folder in place, so a rerun reuses it.
        folder.mkdir();
        folder.setExecutable(true, false);
        folder.setReadable(true, false);

        List<ResourceFile> cachedFiles = new ArrayList<ResourceFile>();
        List<ResourceFile> remoteFiles = new ArrayList<ResourceFile>();

        HashMap<String, FileEntry> installedIndex = index.getResourceFiles(lang);
        HashMap<String, FileEntry> availableIndex = resourceState.fetchFiles(lang);

        // Without a remote file index the job fails: finishJob deletes its folder, and then the
        // version is released.
        if (availableIndex == null) {
            finishJob(job, false);
            releaseVersion();
            return;

        } else {
            if (installedIndex == null) {
                // For a language with nothing installed, every available file is treated as
                // remote.
                installedIndex = new HashMap<String, FileEntry>();
            }
            String existingPath = index.getResourcePath(lang);

            for (String filename : availableIndex.keySet()) {
                String dest = versionFolder + File.separator + lang + File.separator + filename;
                FileEntry target = availableIndex.get(filename);
                FileEntry installedFile = installedIndex.get(filename);

                // A file is reused when the installed copy has the same md5. Its source is the
                // existing install path and its destination the new version folder.
                if (installedFile != null && installedFile.getMd5().equals(target.getMd5())) {
                    String name = existingPath + File.separator + filename;
                    cachedFiles.add(new ResourceFile(name, dest, installedFile));
                } else {
                    String name;

                    // lib files are fetched per processor ABI. For lib, file a.so and ABI
                    // armeabi-v7a, the URL ends in version/lib/armeabi-v7a/a.so after the base
                    // path.
                    if (lang.equals("lib")) {
                        name = ResourceConfig.getInstance().getBasePath() + version + File.separator + lang
                                + File.separator + Build.CPU_ABI + File.separator + filename;
                    } else {
                        name = ResourceConfig.getInstance().getBasePath() + version + File.separator + lang
                                + File.separator + filename;
                    }
                    remoteFiles.add(new ResourceFile(name, dest, target));
                }
            }
        }

        job.setItems(cachedFiles);
        job.buildEntries(remoteFiles);

        // Blocks until every remote entry has finished, or the job is cancelled or fails.
        boolean success = job.download();

        if (success) {
            // The group succeeds only if its files-list file also downloads into the version
            // folder.
            String url = resourceState.buildUrl(lang);
            success = ResourceManager.downloadFile(url, ResourceScanner.getFilesListPath(versionFolder, lang));
        }
        // finishJob runs before releaseVersion, so the version stays pinned while markers and
        // broadcasts are handled.
        finishJob(job, success);
        releaseVersion();
    }

    /**
     * Settles a job's outcome. Groups that FileUtils.isValidType accepts write their checked
     * marker on success and count readyLatch down whether or not they succeeded, so a waiting
     * language job is not left blocked by their failure. Other groups, on success, wait for the
     * latch and then require a checked marker in each existing mul and lib folder, deleting both
     * folders if either lacks one. Any failure deletes this group's folder. Every path removes the
     * job from activeJobs and calls showNotification.
     */
    private void finishJob(DownloadJob job, boolean success) {
        String lang = job.getGroupName();
        String folder = ResourceScanner.getVersionFolder(context, job.getVersion()) + File.separator + lang
                + File.separator;

        if (FileUtils.isValidType(lang)) {
            if (success) {
                success= markChecked(folder,lang);
            }
            readyLatch.countDown();
        } else {
            if (success) {
                try {
                    // An interrupt is ignored, and the checks below run anyway.
                    readyLatch.await();
                } catch (InterruptedException e1) {
                }
                if (success) {
                    String mulFolder = ResourceScanner.getVersionFolder(context, job.getVersion()) + File.separator
                            + "mul" + File.separator;
                    String libFolder = ResourceScanner.getVersionFolder(context, job.getVersion()) + File.separator
                            + "lib" + File.separator;

                    File mulChecked = new File(mulFolder + "checked");
                    File libChecked = new File(libFolder + "checked");
                    File mulFolderFile = new File(mulFolder);
                    File libFolderFile = new File(libFolder);

                    // A shared folder that does not exist is not required to carry a marker.
                    if (mulFolderFile.exists()) {
                        success = (mulChecked.exists()) ? true : false;
                    }
                    if (success && libFolderFile.exists()) {
                        success = (libChecked.exists()) ? true : false;
                    }
                    if (!success) {
                        FileUtils.deletePath(mulFolder);
                        FileUtils.deletePath(libFolder);
                        success = false;
                    }
                }
                if (success) {
                    success = markChecked(folder, lang);
                }
            }
        }
        if (success) {
            broadcastSuccess(lang);
        } else {
            FileUtils.deletePath(folder);
            broadcastFailure(lang);
        }
        activeJobs.remove(job);
        showNotification(job, success);
    }

     /**
      * Posts nothing unless the job has a title and the matching message and the device runs API
      * 11 or later. The notification cancels itself when tapped and opens the job's intent if one
      * was set.
      */
     @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void showNotification(DownloadJob job, boolean success) {
        String title = job.getTitle();
        String message = success ? job.getSuccessMessage() : job.getFailureMessage();

        if (title != null && message != null && Build.VERSION.SDK_INT >= 11) {
            PendingIntent intent = job.getPendingIntent();

            Notification.Builder builder = new Notification.Builder(context);

            builder.setAutoCancel(true);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setContentTitle(title);
            builder.setContentText(message);

            if (intent != null) {
                builder.setContentIntent(intent);
            }

            // API 16 and later build the notification with build(); API 11 to 15 use the older
            // getNotification().
            if (Build.VERSION.SDK_INT >= 16) {
                postNotification(job, builder);
            } else if (Build.VERSION.SDK_INT >= 11) {
                postLegacyNotification(job, builder);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void postNotification(
            DownloadJob job, Notification.Builder builder) {

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // Reusing the job's id replaces any earlier notification with the same id.
                notificationManager.notify(job.getNotificationId(), builder.build());
            }
        }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) @SuppressWarnings("deprecation") private void postLegacyNotification(
            DownloadJob job, Notification.Builder builder) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.notify(job.getNotificationId(), builder.getNotification());
            }
        }

    /**
     * Writes an empty checked marker file into the group folder and returns false if it cannot be
     * created; a marker that already exists still counts as written. For groups that
     * FileUtils.isValidType rejects, it then deletes the previously installed copy when that copy
     * lies under the storage directory.
     */
    private boolean markChecked(String folder, String lang) {
        boolean markStatus = true;
        File checkedFlag = new File(folder + "checked");

        try {
            checkedFlag.createNewFile();
        } catch (IOException e) {
            return false;
        }

        if (!FileUtils.isValidType(lang)) {
            String existingPath = index.getResourcePath(lang);

            if (existingPath != null && existingPath.startsWith(StoragePaths.resolveDir(context))) {
                FileUtils.deletePath(existingPath);

                String baseFolder = existingPath.substring(0, existingPath.lastIndexOf(File.separator));
                String[] files = new File(baseFolder).list();

                // If the old version folder then holds exactly three entries, its resources file,
                // mul, lib and the folder itself are removed.
                if (files != null && files.length == 3) // only 3 files are expected
                {
                    File resourcesFile = new File(baseFolder + File.separator
                            + ResourceConfig.getInstance().getResourcesFileName());

                    resourcesFile.delete();

                    FileUtils.deletePath(baseFolder + File.separator + "mul");
                    FileUtils.deletePath(baseFolder + File.separator + "lib");
                    FileUtils.deletePath(baseFolder);

                }
            }
            // Rebuilt so later lookups through index see the state after the deletions.
            index = new ResourceScanner(context);
        }
        return markStatus;
    }

    /**
     * Result code 0 means success, and the data storage is marked dirty before listeners hear of
     * it.
     */
    private void broadcastSuccess(String lang) {
        DataStorageProvider.markDirty();
        Intent updateIntent = new Intent();
        updateIntent.setAction(ResourceActions.ACTION_UPDATE_LANG_RESULT);
        updateIntent.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, 0);
        updateIntent.putExtra(ResourceActions.EXTRA_LANG, lang);
        context.sendBroadcast(updateIntent);
    }

    /**
     * Failure codes are checked in this order: -4 when the group has a stopped job, -3 when
     * external storage is removed, -2 when FileUtils reports low space, and -1 otherwise.
     */
    private void broadcastFailure(String lang) {
        DataStorageProvider.markDirty();
        Intent updateIntent = new Intent();
        updateIntent.setAction(ResourceActions.ACTION_UPDATE_LANG_RESULT);
        DownloadJob foundJob = null;
        boolean cancelled = false;

        synchronized (stoppedJobs) {
            for (DownloadJob job : stoppedJobs) {
                if (job.getGroupName().equals(lang)) {
                    foundJob = job;
                    cancelled = true;
                    break;
                }

            }
        }
        if (cancelled) {
            // The stopped job is removed, so only one failure per cancel is reported as -4.
            stoppedJobs.remove(foundJob);
            updateIntent.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, -4);
        } else if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
            // External storage is removed.
            updateIntent.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, -3);
        } else if (FileUtils.lowSpace) {
            updateIntent.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, -2);
        } else {
            updateIntent.putExtra(ResourceActions.EXTRA_UPDATE_RESULT, -1);
        }
        updateIntent.putExtra(ResourceActions.EXTRA_LANG, lang);
        context.sendBroadcast(updateIntent);
    }

    /**
     * DownloadJob.download uses this to stop tracking new ids and stop waiting once a job has been
     * cancelled.
     */
    public static boolean isStopped(DownloadJob job) {
        return stoppedJobs.contains(job);
    }

    /**
     * True while a cancelled job for the language has not yet been reported by broadcastFailure.
     */
    public static boolean hasStoppedJob(String language) {

        synchronized (stoppedJobs) {
            for (DownloadJob job : stoppedJobs) {
                if (job.getGroupName().equals(language)) {
                    return true;
                }
            }
        }
        return false;
    }

}
