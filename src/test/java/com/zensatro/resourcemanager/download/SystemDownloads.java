package com.zensatro.resourcemanager.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.zensatro.resourcemanager.ResourceActions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInFileServer;

/**
 * Plays the system DownloadManager, which downloads nothing under Robolectric: for each queued
 * request it fetches the URI from the stand-in server into the request's destination, marks it
 * successful and sends ACTION_DOWNLOAD_COMPLETE. The project's code does the rest.
 */
public final class SystemDownloads {

	private SystemDownloads() {
	}

	/**
	 * Starts the stand-in server. Its port is fixed, so while another test run on this machine holds
	 * it, that run's server (the same tree) is used once it serves the packs, or the port is waited for.
	 */
	public static void serveStandIns() throws Exception {
		long end = System.currentTimeMillis() + 180000;
		while (true) {
			try {
				StandInFileServer.start();
				return;
			} catch (java.net.BindException e) {
				try (InputStream in = new URL("http://127.0.0.1:" + StandInFileServer.PORT + "/rm/latest.txt").openStream()) {
					return;
				} catch (IOException notServed) {
					if (System.currentTimeMillis() > end) {
						throw e;
					}
					Thread.sleep(200);
				}
			}
		}
	}

	/** Completes the requests queued so far; corrupt stores other bytes than the server sent. */
	public static int completeQueued(Context context, boolean corrupt) throws IOException {
		DownloadManager manager = DownloadController.downloadManager;
		if (manager == null) {
			return 0;
		}
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = manager.query(new DownloadManager.Query());
		while (cursor.moveToNext()) {
			ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
		}
		cursor.close();
		int completed = 0;
		for (long id : ids) {
			ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
			if (request == null || request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
				continue;
			}
			File destination = new File(request.getDestination().getPath());
			try (InputStream in = new URL(request.getUri().toString()).openStream()) {
				Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			if (corrupt) {
				Files.write(destination.toPath(), "corrupted".getBytes());
			}
			request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			completed++;
		}
		return completed;
	}

	/** The number of requests the system holds. */
	public static int queued() {
		DownloadManager manager = DownloadController.downloadManager;
		return manager == null ? 0 : shadowOf(manager).getRequestCount();
	}

	/** Records the result of each language update the application receives, by language. */
	public static Map<String, Integer> results(Context context) {
		final Map<String, Integer> results = new HashMap<String, Integer>();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.put(intent.getStringExtra(ResourceActions.EXTRA_LANG), intent.getIntExtra(ResourceActions.EXTRA_UPDATE_RESULT, 1));
			}
		}, new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_RESULT));
		return results;
	}

	/** Runs the main looper until the condition holds. */
	public static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		runUntil(null, false, done);
	}

	/** Runs the main looper until the condition holds, playing the downloads meanwhile if a context is given. */
	public static void runUntil(Context context, boolean corrupt, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			if (context != null) {
				completeQueued(context, corrupt);
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
