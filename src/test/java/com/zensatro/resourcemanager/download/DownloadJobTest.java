/*
 * Runs ResourceManagerService and RMUpdateReceiverService as Robolectric services and drives
 * language downloads through LanguageManager broadcasts. setUp starts the server with
 * SystemDownloads, mounts external storage and clears the static storage path and download
 * manager. It then creates the manager service, followed by the update service that the manager
 * asked the system to start. Tests wait with SystemDownloads.runUntil until the results map holds
 * an entry for each requested language. They then check the pack folder, each file's md5 and the
 * language preferences.
 */
package com.zensatro.resourcemanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ResourceManagerService;
import com.zensatro.resourcemanager.utils.Md5Hasher;
import com.zensatro.resourcemanager.data.ManifestReader;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.LanguageManager;
import com.zensatro.resourcemanager.ui.service.RMUpdateReceiverService;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The download service as Android starts it: a request for a language fetches its files from the
 * stand-in server (through a played DownloadManager), checks each md5 and marks the pack checked;
 * the list of languages follows while no screen is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

	private Application app;
	private Map<String, Integer> results;
	private ServiceController<ResourceManagerService> manager;
	private ServiceController<RMUpdateReceiverService> updates;

	@Before
	public void startServices() throws Exception {
		SystemDownloads.serveStandIns();
		// Marks external storage as mounted for the download path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// Both are statics that would otherwise keep an earlier test's storage path and
		// DownloadManager handle.
		StoragePaths.vodbDir = null;
		DownloadController.downloadManager = null;
		manager = Robolectric.buildService(ResourceManagerService.class).create();
		// the system starts the services the resource manager asks for
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RMUpdateReceiverService.class.getName(), started.getComponent().getClassName());
		updates = Robolectric.buildService(RMUpdateReceiverService.class, started).create();
		// Result codes per language as they arrive: 0 on success, -1 on a failed check.
		results = SystemDownloads.results(app);
	}

	@Test
	public void aDownloadedLanguageIsCheckedInstalledAndActive() throws Exception {
		new LanguageManager(app).broadcastLanguageSelected("en_US");
		SystemDownloads.runUntil(app, false, () -> results.containsKey("en_US"));

		assertEquals(Integer.valueOf(0), results.get("en_US"));
		File pack = new File(StoragePaths.resolveDir(app) + "1.1/en_US");
		assertTrue(new File(pack, "checked").exists());
		// The installed files.txt lists four files, and each file on disk matches its md5.
		ManifestReader files = new ManifestReader(new File(pack, "files.txt").getPath());
		assertEquals(4, files.getNames().size());
		for (String name : files.getNames()) {
			assertEquals(files.getDest(name), Md5Hasher.hashFile(new File(pack, name).getPath()));
		}
		PrefsStore prefs = new PrefsStore(app);
		// A successful download adds the language and makes it current.
		assertEquals(Arrays.asList("en_US"), prefs.getLanguageList());
		assertEquals("en_US", prefs.getLanguage());
	}

	@Test
	public void oneReceiverReportsTheFinishedFilesOfEveryRequest() throws Exception {
		LanguageManager languages = new LanguageManager(app);
		languages.broadcastLanguageSelected("en_US");
		languages.broadcastLanguageSelected("fr_FR");
		SystemDownloads.runUntil(app, false, () -> results.containsKey("en_US") && results.containsKey("fr_FR"));

		assertEquals(Integer.valueOf(0), results.get("en_US"));
		assertEquals(Integer.valueOf(0), results.get("fr_FR"));
		// The two requests share one DOWNLOAD_COMPLETE receiver instead of registering one each.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
	}

	@Test
	public void servicesCreatedAgainHandleEachRequestOnce() throws Exception {
		// the system destroys the services, then creates them again in the same process
		manager.destroy();
		updates.destroy();
		// The new instances are created after the old ones were destroyed, and the counts below
		// show the old instances' receivers gone.
		Robolectric.buildService(ResourceManagerService.class).create();
		Robolectric.buildService(RMUpdateReceiverService.class).create();

		// removeLanguage sends a delete request; idling the main looper delivers it and its result
		// broadcast.
		new LanguageManager(app).removeLanguage(new LanguageItem("en_US", 0, null, "English"));
		shadowOf(Looper.getMainLooper()).idle();
		int deleted = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (ResourceActions.ACTION_DELETE_LANG_RESULT.equals(intent.getAction())) {
				deleted++;
			}
		}
		// A single delete result: a receiver left behind by the destroyed services would have
		// handled the request twice.
		assertEquals(1, deleted);
		// one receiver each for the results: the install queue's, the language list's and this test's
		assertEquals(3, shadowOf(app).getReceiversForIntent(new Intent(ResourceActions.ACTION_UPDATE_LANG_RESULT)).size());
	}

	@Test
	public void aFileWithAnotherMd5FailsTheLanguage() throws Exception {
		new LanguageManager(app).broadcastLanguageSelected("fr_FR");
		SystemDownloads.runUntil(app, true, () -> results.containsKey("fr_FR"));

		// -1: a file whose md5 differs from files.txt fails the whole language.
		assertEquals(Integer.valueOf(-1), results.get("fr_FR"));
		// The failed pack's folder is removed and the language is not added.
		assertFalse(new File(StoragePaths.resolveDir(app) + "1.1/fr_FR").exists());
		assertTrue(new PrefsStore(app).getLanguageList().isEmpty());
	}
}
