/*
 * Starts and cancels downloads through the system DownloadManager and broadcasts progress for a
 * language group. Most state is static and set once per process by the first controller: the
 * device-based user agent, the public Downloads folder, the DownloadManager, and a DownloadPoller
 * on its own thread that jobs are added to and removed from. Completion reaches jobs through the
 * registered DownloadCompleteReceiver, keyed by the id that startFileDownload returns.
 */
package com.zensatro.resourcemanager.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.data.UriResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DownloadController {

    final static String TAG = DownloadController.class.getSimpleName();
    private final Context context;
    //singleton, initialized in first instance
    static DownloadManager downloadManager;
    private static String deviceId;
    private static String userAgent;
    private static File downloadDir;
    private static DownloadPoller poller;

    /**
     * Shared flag that turns on the log lines here and in DownloadCompleteReceiver.
     */
    static boolean debug = false;

    public BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);

    /**
     * Shared by all controllers and appended to the user agent, so each request carries a new
     * number.
     */
    private static int requestCounter = 0;

    public DownloadController(Context context) {
        this.context = context;
        // Only the first controller builds the user agent; later ones reuse the static value.
        if (deviceId == null) {
            try {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String mac = manager.getConnectionInfo().getMacAddress();
                // The device id is the Md5Hasher hash of the Wi-Fi MAC address bytes, so the raw
                // address is not put in the header.
                deviceId = com.zensatro.resourcemanager.utils.Md5Hasher.hashStream(new ByteArrayInputStream(mac.getBytes()));
                // Colon-separated device fields ending in ':request:', to which startFileDownload
                // appends the request number, e.g. ':request:1' for the first request in the
                // process.
                userAgent = deviceId + ":RM-Version:1.2.3.54:"
                                + android.os.Build.DEVICE
                                + ":" + android.os.Build.ID
                                + ":" + android.os.Build.MANUFACTURER
                                + ":" + android.os.Build.MODEL
                                + ":" + android.os.Build.PRODUCT
                                + ":sdk:" + android.os.Build.VERSION.SDK_INT + ":request:";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                // no MAC address available: use a random identifier instead
                UUID uuid = UUID.randomUUID();
                // 'GSMOnly' plus the first 8 hex characters of a random UUID, so this id differs
                // in each process.
                String myRandom = "GSMOnly" + uuid.toString().substring(0, 8);
                userAgent = myRandom + ":RM-Version:1.2.3.54:"
                        + android.os.Build.DEVICE
                        + ":" + android.os.Build.ID
                        + ":" + android.os.Build.MANUFACTURER
                        + ":" + android.os.Build.MODEL
                        + ":" + android.os.Build.PRODUCT
                        + ":sdk:" + android.os.Build.VERSION.SDK_INT + ":request:";
            }
        }
        if (downloadDir == null) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Creates the folder if needed before any download can target it.
            downloadDir.mkdirs();
        }

        // Only the first controller creates the poller and its thread, and registers its completion
        // receiver, once for the process, on the application context: one receiver reports each
        // completed download, whatever the number of controllers.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (debug){
                Log.i(TAG, "> register downloadManager -> OK");
            }
            this.context.getApplicationContext().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            poller = new DownloadPoller(downloadManager);
            new Thread(poller).start();
        }
    }

    /**
     * Only the first controller's receiver is registered, and it stays for the process; for the
     * others, the IllegalArgumentException of an unregistered receiver is ignored.
     */
    @Override
    public void finalize() {
        try {
            context.unregisterReceiver(completeReceiver);
        } catch(IllegalArgumentException e) {
            if (debug){
                Log.d(TAG, "Cannot unregister onCancel receiver");
            }
        }
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void addListener(DownloadJob downloadJob){
        // Jobs are watched by the one shared poller, whichever controller adds them.
        poller.addJob(downloadJob);
    }

    public void removeListener(DownloadJob downloadJob){
        poller.removeJob(downloadJob);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public long startFileDownload(DownloadJob share, UriResource source) {
        if (debug){
            Log.i(TAG, "> startFileDownload");
            Log.i(TAG, source.toString());
        }
        // The file is written straight to the path the resource gives, as a file URI.
        Uri destination = Uri.fromFile(new File(source.getPath()));
        DownloadManager.Request request = new DownloadManager.Request(source.getUri())
                .setVisibleInDownloadsUi(false)
                .setMimeType("application/octet-stream")
                .addRequestHeader("user-agent", userAgent + ++requestCounter)
                .setDestinationUri(destination);
        String title = share.getTitle();
        // A job with a title gets a visible notification showing it; without one the notification
        // is hidden, which needs API 11 or later.
        if (title != null) {
            request.setTitle(title);
        } else if (android.os.Build.VERSION.SDK_INT >= 11) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        // The returned id is what the completion broadcast carries and what cancelDownload takes.
        return downloadManager.enqueue(request);
    }

    public int cancelDownload(long downloadId) {
        // -1 stands for no download, so nothing is removed and 0 is returned; otherwise the result
        // is DownloadManager's count of removed downloads.
        if (downloadId != -1){
            return downloadManager.remove(downloadId);
        }
        return 0;
    }

    public void sendProgress(String group, int progress, int progressSize, int totalSize) {
        if (debug){
            Log.d(TAG, "DownloadProgress of " + group + " " + progress + "/100 (" + totalSize + ")");
        }
        final Intent intent = new Intent();
        intent.setAction(ResourceActions.ACTION_UPDATE_LANG_PROGRESS);
        intent.putExtra(ResourceActions.EXTRA_LANG, group);
        intent.putExtra(ResourceActions.EXTRA_PROGRESS, progress);
        intent.putExtra(ResourceActions.EXTRA_PROGRESS_SIZE, progressSize);
        intent.putExtra(ResourceActions.EXTRA_TOTAL_SIZE, totalSize);
        context.sendBroadcast(intent);
    }
}
