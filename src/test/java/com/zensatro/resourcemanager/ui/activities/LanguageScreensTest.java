/*
 * Drives the language manager's activities under Robolectric against a local pack server, and
 * checks what they show, which broadcasts they send and what ends up in PrefsStore and on disk.
 * setUp clears the cached storage directory and download manager, creates the content provider and
 * both services, and registers the receiver that fills results. Each test then starts from the
 * packs it installs with DataStorageProviderTest.install and the languages it stores with
 * activate. Screens are built with Robolectric.buildActivity, often from the intent the previous
 * screen started. Where downloads happen, SystemDownloads.runUntil completes queued requests and
 * runs the main looper until the wanted language's result arrives.
 */
package com.zensatro.resourcemanager.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatro.ProcessStatics;
import com.zensatro.resourcemanager.DataStorageProvider;
import com.zensatro.resourcemanager.DataStorageProviderTest;
import com.zensatro.resourcemanager.ResourceActions;
import com.zensatro.resourcemanager.ResourceManagerService;
import com.zensatro.resourcemanager.data.StoragePaths;
import com.zensatro.resourcemanager.download.DownloadController;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.adapters.LanguageListAdapter;
import com.zensatro.resourcemanager.ui.service.RMUpdateReceiverService;
import com.zensatro.resourcemanager.ui.utils.PrefsStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The language manager's screens, each started as Android starts it, over the stand-in pack server. */
@RunWith(RobolectricTestRunner.class)
public class LanguageScreensTest {

	private Application app;
	private PrefsStore prefs;
	/**
	 * Filled by the receiver registered in setUp: the language from EXTRA_LANG maps to
	 * EXTRA_UPDATE_RESULT, or to 1 when that extra is missing. A later result for the same
	 * language overwrites the earlier one.
	 */
	private Map<String, Integer> results;

	@Before
	public void setUp() throws Exception {
		// Returns once the server starts here or another run's server answers on its fixed port;
		// until then it retries every 200 ms for up to 180 s.
		SystemDownloads.serveStandIns();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// Both are cleared before any component below is created, so nothing from an earlier test
		// in this process carries over. SystemDownloads.queued and completeQueued treat a null
		// download manager as having no requests.
		StoragePaths.vodbDir = null;
		ProcessStatics.set(DownloadController.class, "downloadManager", null);
		// Android creates the provider with the process, and runs the services the screens start
		Robolectric.setupContentProvider(DataStorageProvider.class, app.getString(R.string.vo_rm_authority));
		Robolectric.buildService(ResourceManagerService.class).create();
		Robolectric.buildService(RMUpdateReceiverService.class).create();
		prefs = new PrefsStore(app);
		// Registered before any screen starts, so every result broadcast sent during the test is
		// recorded.
		results = SystemDownloads.results(app);
	}

	/**
	 * Adds the languages in the given order and makes the first one active; at least one must be
	 * given, since languages[0] is read.
	 */
	private void activate(String... languages) {
		for (String language : languages) {
			prefs.addLanguage(language);
		}
		prefs.setLanguage(languages[0]);
	}

	/**
	 * Scans the broadcasts the shadow application recorded, in sending order, and keeps EXTRA_LANG
	 * from those with this action, so a repeated send shows up more than once.
	 */
	private List<String> sentFor(String action) {
		List<String> languages = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				languages.add(intent.getStringExtra(ResourceActions.EXTRA_LANG));
			}
		}
		return languages;
	}

	@Test
	public void manageLanguagesShowsTheActiveOneAndTheChoiceIsStored() throws Exception {
		DataStorageProviderTest.install(app, "1.1", "en_US");
		DataStorageProviderTest.install(app, "1.1", "fr_FR");
		activate("en_US", "fr_FR");
		RMManageLanguagesActivity manage = Robolectric.buildActivity(RMManageLanguagesActivity.class).setup().get();
		assertEquals("English (United States)", ((TextView) manage.findViewById(R.id.vo_rm_ui_subtitle_active_lang)).getText().toString());

		manage.findViewById(R.id.vo_rm_ui_change_active_language_layout).performClick();
		Intent change = shadowOf(manage).getNextStartedActivity();
		RMActiveLanguageActivity active = Robolectric.buildActivity(RMActiveLanguageActivity.class, change).setup().get();
		ListView list = (ListView) active.findViewById(R.id.vo_rm_list_lang_selected);
		// Position 0 is en_US, the language activate made active.
		assertEquals(0, list.getCheckedItemPosition());
		// Picking the second row stores fr_FR at once, with no confirmation step.
		shadowOf(list).performItemClick(1);
		assertEquals("fr_FR", prefs.getLanguage());
	}

	@Test
	public void updateAllUpdatesTheOlderLanguagesWithTotalProgress() throws Exception {
		File old = DataStorageProviderTest.install(app, "1.0", "en_US");
		// one file of the old pack differs from the server's
		File files = new File(old, "files.txt");
		// replaceFirst changes only the first entry for en_US-ak.res: $1 puts back the name and
		// the tab, and the zeros replace the word characters that followed.
		Files.write(files.toPath(), new String(Files.readAllBytes(files.toPath()), StandardCharsets.UTF_8)
				.replaceFirst("(en_US-ak.res\t)\\w+", "$100000000000000000000000000000000").getBytes(StandardCharsets.UTF_8));
		activate("en_US");
		RMManageLanguagesActivity manage = Robolectric.buildActivity(RMManageLanguagesActivity.class).setup().get();
		View update = manage.findViewById(R.id.vo_rm_ui_update_language_layout);
		// Visible because the installed pack is at 1.0, while the test expects 1.1 after the
		// update.
		assertEquals(View.VISIBLE, update.getVisibility());

		update.performClick();
		assertEquals(Arrays.asList("en_US"), sentFor(ResourceActions.ACTION_UPDATE_LANG));
		ProgressBar progress = (ProgressBar) manage.findViewById(R.id.vo_rm_ui_input_all_languages_progress);
		assertEquals(100, progress.getMax());
		assertEquals("Update 1 language", ((TextView) manage.findViewById(R.id.vo_rm_ui_update_label)).getText().toString());
		// The stored update state is 1 while the update runs, and the test expects it back at 0
		// once the update ends.
		assertEquals(1, prefs.getUpdateState(0));

		// Completes each queued download with the server's bytes and broadcasts its completion,
		// idling the looper every 10 ms until the en_US result is recorded; fails after 20 s.
		SystemDownloads.runUntil(app, false, () -> results.containsKey("en_US"));
		assertEquals(Integer.valueOf(0), results.get("en_US"));
		assertEquals(100, progress.getProgress());
		// The new version's directory holds a checked file once the pack is installed, and the 1.0
		// directory is expected to be removed.
		assertTrue(new File(StoragePaths.resolveDir(app) + "1.1/en_US/checked").exists());
		assertFalse(old.exists());
		assertEquals(0, prefs.getUpdateState(0));
	}

	@Test
	public void updateAllCanBeCancelled() throws Exception {
		DataStorageProviderTest.install(app, "1.0", "en_US");
		activate("en_US");
		RMManageLanguagesActivity manage = Robolectric.buildActivity(RMManageLanguagesActivity.class).setup().get();
		manage.findViewById(R.id.vo_rm_ui_update_language_layout).performClick();
		View cancel = manage.findViewById(R.id.vo_rm_ui_update_all_cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		cancel.performClick();
		// No download is completed here, so cancelling only sends the broadcast and hides the
		// button.
		assertEquals(Arrays.asList("en_US"), sentFor(ResourceActions.ACTION_CANCEL_LANG_UPDATE));
		assertEquals(View.INVISIBLE, cancel.getVisibility());
	}

	private LanguageListAdapter loaded(RMMoreLanguagesActivity more, int rows) throws Exception {
		LanguageListAdapter adapter = (LanguageListAdapter) ((ListView) more.findViewById(R.id.vo_rm_ui_input_languages_list_remote)).getAdapter();
		// The remote list fills asynchronously. waitUntil idles the main looper, completing no
		// downloads, until the adapter holds exactly rows items, and fails after 20 s.
		SystemDownloads.waitUntil(() -> adapter.getCount() == rows);
		return adapter;
	}

	private static View row(RMMoreLanguagesActivity more, LanguageListAdapter adapter, int position) {
		ListView list = (ListView) more.findViewById(R.id.vo_rm_ui_input_languages_list_remote);
		// populateItems lays out the list's children so that getChildAt returns views. The
		// position is a child index, which matches the adapter position while the list is scrolled
		// to the top.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void moreLanguagesDownloadsCancelsAndInstallsALanguage() throws Exception {
		DataStorageProviderTest.install(app, "1.1", "en_US");
		activate("en_US");
		RMMoreLanguagesActivity more = Robolectric.buildActivity(RMMoreLanguagesActivity.class).setup().get();
		// With one language installed the list has four rows, and the item at 3 is fr_FR.
		LanguageListAdapter adapter = loaded(more, 4);
		LanguageItem french = adapter.getItemAt(3);
		assertEquals("fr_FR", french.getName());
		assertEquals(2, french.getState());
		assertEquals(0, adapter.getItemAt(1).getState());

		row(more, adapter, 3).performClick();
		assertEquals(3, french.getState());
		// The click only posts the work; waiting until the system holds a request makes sure the
		// cancel below has a download to cancel.
		SystemDownloads.waitUntil(() -> SystemDownloads.queued() > 0);
		row(more, adapter, 3).findViewById(R.id.vo_rm_ui_input_languages_cancel_button).performClick();
		assertEquals(Arrays.asList("fr_FR"), sentFor(ResourceActions.ACTION_CANCEL_LANG_UPDATE));
		// Requests still queued are completed while waiting, yet the result reported for fr_FR is
		// -4 and the row goes back to state 2.
		SystemDownloads.runUntil(app, false, () -> results.containsKey("fr_FR"));
		// remove, not get, so the wait after the second click looks for a new fr_FR result instead
		// of returning at once on this one.
		assertEquals(Integer.valueOf(-4), results.remove("fr_FR"));
		assertEquals(2, french.getState());

		row(more, adapter, 3).performClick();
		SystemDownloads.runUntil(app, false, () -> results.containsKey("fr_FR"));
		assertEquals(Integer.valueOf(0), results.get("fr_FR"));
		// After the install the same item moves from position 3 to 2.
		assertEquals(french, adapter.getItemAt(2));
		assertEquals(0, french.getState());
		// fr_FR is appended after the already active en_US.
		assertEquals(Arrays.asList("en_US", "fr_FR"), prefs.getLanguageList());
		assertTrue(new File(StoragePaths.resolveDir(app) + "1.1/fr_FR/checked").exists());
	}

	@Test
	public void moreLanguagesTurnsLanguagesOffAndOnAndReordersThem() throws Exception {
		DataStorageProviderTest.install(app, "1.1", "en_US");
		DataStorageProviderTest.install(app, "1.1", "fr_FR");
		activate("en_US", "fr_FR");
		RMMoreLanguagesActivity more = Robolectric.buildActivity(RMMoreLanguagesActivity.class).setup().get();
		// With both languages installed the list has three rows.
		LanguageListAdapter adapter = loaded(more, 3);

		// Unticking fr_FR removes it from the stored list. The same language then sits at position
		// 3 with state 6, and clicking that row adds it back at the end.
		row(more, adapter, 2).findViewById(R.id.vo_rm_ui_input_languages_checkbox_button).performClick();
		assertEquals(Arrays.asList("en_US"), prefs.getLanguageList());
		assertEquals(6, adapter.getItemAt(3).getState());
		row(more, adapter, 3).performClick();
		assertEquals(Arrays.asList("en_US", "fr_FR"), prefs.getLanguageList());

		// long-press French and drop it on English
		adapter = loaded(more, 3);
		View french = row(more, adapter, 2);
		View english = ((ViewGroup) french.getParent()).getChildAt(1);
		// The long click starts the drag. The started and drop events then reach English in the
		// order the system sends them.
		french.performLongClick();
		english.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED));
		english.dispatchDragEvent(drag(DragEvent.ACTION_DROP));
		assertEquals(Arrays.asList("fr_FR", "en_US"), prefs.getLanguageList());
		// the list is rebuilt in the stored order
		LanguageListAdapter reordered = adapter;
		// The lambda needs an effectively final variable because adapter was reassigned above;
		// waitUntil idles the looper until position 1 holds fr_FR.
		SystemDownloads.waitUntil(() -> "fr_FR".equals(reordered.getItemAt(1).getName()));
	}

	private static DragEvent drag(int action) {
		// A drag event of the given action at 0,0, with no data and a result of true.
		return DragEvent.obtain(action, 0, 0, 0, 0, 0, null, null, null, null, null, true);
	}

	@Test
	public void theDeleteScreenFromTheMenuRemovesTheChosenPacks() throws Exception {
		DataStorageProviderTest.install(app, "1.1", "en_US");
		File french = DataStorageProviderTest.install(app, "1.1", "fr_FR");
		activate("en_US", "fr_FR");
		RMMoreLanguagesActivity more = Robolectric.buildActivity(RMMoreLanguagesActivity.class).setup().get();
		// The menu item starts the delete screen, which the test builds from the intent the shadow
		// recorded.
		shadowOf(more).clickMenuItem(R.id.vo_rm_ui_delete_menu);
		Intent delete = shadowOf(more).getNextStartedActivity();
		RMLanguageToDeleteActivity toDelete = Robolectric.buildActivity(RMLanguageToDeleteActivity.class, delete).setup().get();
		// Two rows, one for each installed pack.
		assertEquals(2, toDelete.adapter.getCount());
		ListView list = (ListView) toDelete.findViewById(R.id.vo_rm_ui_input_languages_list_remote);
		shadowOf(list).populateItems();

		// the current language can't be chosen
		list.getChildAt(0).performClick();
		list.getChildAt(1).performClick();
		// Of the two clicks, only the one on fr_FR selects a row.
		assertEquals(1, toDelete.adapter.getSelectedItems().size());
		// The OK item asks for confirmation. Its positive button does the deletion, and idling
		// runs what that posts to the main looper.
		shadowOf(toDelete).clickMenuItem(R.id.vo_rm_ui_ok_delete_menu);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// fr_FR leaves the stored list and the screen, and its pack directory is deleted.
		assertEquals(Arrays.asList("en_US"), prefs.getLanguageList());
		assertEquals(1, toDelete.adapter.getCount());
		assertFalse(french.exists());
	}
}
