/*
 * Exercises DataStorageProvider and the clients that read it, against pack folders that install
 * lays out on disk and the server started by SystemDownloads.serveStandIns. Each test clears the
 * static storage directory and download manager, then sets up the provider as Android would at
 * process start. install writes a version's resources.txt and copies the 1.1 language files.
 * ResourceClient or LanguageController then read the installed languages, their resource files per
 * mode and the server's newer packs. A pack without its "checked" file is listed as stored but not
 * as installed.
 */
package com.zensatro.resourcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.zensatro.ProcessStatics;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.download.DownloadController;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.resourcemanager.ui.LanguagePack;
import com.zensatro.resourcemanager.ui.ResourceClient;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;
import com.zensatro.textpanel.language.LanguageController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider and its client give the panel the installed languages and their resource files, and
 * the server's packs that are new or newer.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStorageProviderTest {

	private Application app;

	@Before
	public void createProvider() throws Exception {
		SystemDownloads.serveStandIns();
		app = RuntimeEnvironment.getApplication();
		// A static field, so it would otherwise keep the path from an earlier test.
		StoragePaths.vodbDir = null;
		// The private static DownloadManager handle is cleared by reflection, so no earlier test's
		// handle is reused.
		ProcessStatics.set(DownloadController.class, "downloadManager", null);
		// Android creates the app's provider when the process starts
		Robolectric.setupContentProvider(DataStorageProvider.class, app.getString(com.zensatro.resourcemanager.custo.R.string.vo_rm_authority));
	}

	/** Lays out an installed, checked pack as a finished download leaves it. */
	public static File install(Application app, String version, String lang) throws IOException {
		// The server's files are read from the stubs folder under the working directory.
		File server = new File("stubs/server/rm");
		// The pack folder is "<storage dir><version>/<lang>", e.g. ".../1.1/en_US".
		File folder = new File(StoragePaths.resolveDir(app) + version + "/" + lang);
		folder.mkdirs();
		List<String> manifest = new ArrayList<String>(Files.readAllLines(new File(server, "latest.txt").toPath()));
		// The manifest's first line is its version, so the copy is rewritten to name the installed
		// one, e.g. 1.0.0 in the controller test.
		manifest.set(0, version);
		File resources = new File(folder.getParentFile(), "resources.txt");
		Files.write(resources.toPath(), manifest);
		// installed long ago: the cached manifest has expired, so the server is asked again
		resources.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		// The files come from the server's 1.1 folder whatever version is named, so the contents
		// match that folder's files.txt.
		for (File file : new File(server, "1.1/" + lang).listFiles()) {
			Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		}
		// The empty "checked" file marks the pack as verified; without it the pack is listed as
		// still downloading.
		new File(folder, "checked").createNewFile();
		// Called once the files are in place, so the provider's next query sees the new pack.
		DataStorageProvider.markDirty();
		return folder;
	}

	@Test
	public void thePanelGetsTheInstalledLanguagesAndTheirFiles() throws IOException {
		install(app, "1.1", "en_US");
		ResourceClient client = new ResourceClient(app);
		Map<String, LanguagePack> packs = client.getLanguagePacks();
		assertEquals(Arrays.asList("en_US"), new ArrayList<String>(packs.keySet()));
		assertEquals("1.1", packs.get("en_US").getVersion().toString());

		Cursor modes = app.getContentResolver().query(Uri.parse("content://" + ResourceProvider.getAuthority() + "/langs/en_US"), null, null, null, null);
		List<String> names = new ArrayList<String>();
		while (modes.moveToNext()) {
			names.add(modes.getString(modes.getColumnIndex("mode")));
		}
		modes.close();
		// One row per mode: text and email in the lang file's order, then langfile.
		assertEquals(Arrays.asList("text", "email", "langfile"), names);

		String folder = StoragePaths.resolveDir(app) + "1.1/en_US/";
		List<String> files = client.getResourceNames("en_US", "text");
		// Resource names come back as absolute paths, the shared ak file before the mode's own lk
		// file.
		assertEquals(Arrays.asList(new File(folder + "en_US-ak.res").getAbsolutePath(),
				new File(folder + "en_US-lk-text.res").getAbsolutePath()), files);
		assertEquals(Arrays.asList(folder + "en_US.lang"), client.getResourceNames("en_US", "langfile"));
		// A mode the pack lacks gives an empty list, not null.
		assertTrue(client.getResourceNames("en_US", "phone_number").isEmpty());

		// the server's 1.1 has French, which is not installed
		assertEquals(Arrays.asList("fr_FR"), new ArrayList<String>(client.getLanguageVersions().keySet()));
		// getStoredVersions lists packs still downloading, and the checked en_US is not among
		// them.
		assertTrue(client.getStoredVersions().isEmpty());
		assertEquals("1.2.3", client.getVersionInfo().versionName);
		client.release();
	}

	@Test
	public void anUnfinishedPackIsListedAsDownloading() throws IOException {
		install(app, "1.1", "en_US");
		// install returns the pack folder, and deleting its checked file leaves fr_FR as an
		// unfinished download.
		new File(install(app, "1.1", "fr_FR"), "checked").delete();
		ResourceClient client = new ResourceClient(app);
		assertEquals(Arrays.asList("en_US"), new ArrayList<String>(client.getLanguagePacks().keySet()));
		assertEquals("1.1", client.getStoredVersions().get("fr_FR").getVersion().toString());
		client.release();
	}

	@Test
	public void theLanguageControllerGivesThePanelTheCurrentLanguagesFiles() throws IOException {
		// the bundled English pack is in place from the first run
		File folder = install(app, "1.0.0", "en_US");
		// The preferences name en_US as both added and current, as after a first run.
		new PrefsStore(app).addLanguage("en_US");
		new PrefsStore(app).setLanguage("en_US");
		LanguageController controller = new LanguageController(app);
		controller.initialize();
		assertEquals("en_US", controller.getCurrentLanguageName());
		// getTextLanguages gives the text mode's resource files as absolute paths, in the lang
		// file's order.
		assertEquals(Arrays.asList(new File(folder, "en_US-ak.res").getAbsolutePath(),
				new File(folder, "en_US-lk-text.res").getAbsolutePath()), Arrays.asList(controller.getTextLanguages()));
		// the server has a newer English
		assertTrue(LanguageController.hasLanguageUpdates(app));
	}
}
