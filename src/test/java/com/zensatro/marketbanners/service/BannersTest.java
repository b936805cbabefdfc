/*
 * Drives the banners feature end to end under Robolectric. The IME service, or
 * StylusBannersManager.register, schedules a daily alarm; its saved intent is run through
 * BannersService, and the test checks the cache, images, notification and banners screen. Fetches
 * run synchronously: fetch calls onHandleIntent directly, then idles the main looper so broadcasts
 * the service posted are delivered. The singletons reset in setUp and tearDown let each test
 * register its own manager and see its own alarm and notification. The default locale is forced to
 * English so the cached images and texts are the English ones.
 */
package com.zensatro.marketbanners.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatro.ProcessStatics;
import com.zensatro.marketbanners.activity.BannersActivity;
import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.utils.ManifestUtils;
import com.zensatro.marketbanners.manager.BannersManager;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.stylusmobile.v3_2.R;
import com.zensatro.stylusmobile.v3_2.StylusIMService;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersActivity;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersManager;
import com.zensatro.stylusmobile.v3_2.notification.StylusNotification;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;


/** The banners jobs, from the IME's start of the banners manager to the banners screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {

	/**
	 * Captured before setUp changes the default, so tearDown can restore it.
	 */
	private final Locale locale = Locale.getDefault();
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Cached images and texts are chosen by language, e.g. the file "b1_en", so the tests pin
		// English.
		Locale.setDefault(Locale.ENGLISH);
		app = RuntimeEnvironment.getApplication();
		// the stand-in server, or while another test run on this machine holds its port, that run's
		SystemDownloads.serveStandIns();
		// The banners manager and the notification helper are process singletons: each test starts with its own
		StylusBannersManager.unregister();
		// StylusNotification keeps its instance in a private static field, so it is cleared by
		// reflection.
		ProcessStatics.set(StylusNotification.class, "sInstance", null);
	}

	@After
	public void tearDown() {
		// Also undone after each test, since the manager a test registered and the banners it
		// cached would otherwise reach the next test in the same JVM.
		StylusBannersManager.unregister();
		new BannersManager(app).removeLocalBanners();
		// Restores the default AsyncTask executor, which the screen test replaces with an inline
		// one.
		ShadowPausedAsyncTask.reset();
		Locale.setDefault(locale);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The intent of the scheduled banners fetch. */
	private Intent scheduledFetch() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The alarm must repeat daily: 24 * 60 * 60 * 1000 = 86,400,000 ms.
		assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
		// The alarm's PendingIntent holds the intent the service will receive; the tests run that
		// intent themselves instead of firing the alarm.
		return shadowOf(alarm.operation).getSavedIntent();
	}

	/** Runs the banners service on the intent, as its worker thread does, then delivers its broadcasts. */
	private void fetch(Intent intent) {
		// setupService creates the service, and onHandleIntent then runs on the test thread, so
		// the fetch has finished when it returns.
		Robolectric.setupService(BannersService.class).onHandleIntent(intent);
		// Broadcasts and notifications that the fetch posted to the main thread are handled here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> cachedIds() {
		List<String> ids = new ArrayList<String>();
		for (Banner banner : new BannersManager(app).getBanners())
			ids.add(banner.metadata.id);
		return ids;
	}

	@Test
	public void theImeStartSchedulesAFetchThatKeepsTheMatchingBannersWithTheirImagesAndNotifiesTheUnreadOnes() throws Exception {
		ServiceController<StylusIMService> ime = Robolectric.buildService(StylusIMService.class).create();
		Intent intent = scheduledFetch();
		assertEquals(BannersService.class.getName(), intent.getComponent().getClassName());
		// The server URL travels in the intent, so a test can point a single fetch at another URL,
		// as the locale test does.
		assertEquals(ManifestUtils.getBannersUrl(app), intent.getStringExtra(BannersService.BANNER_SERVER_URL));

		fetch(intent);

		// b3 is for iOS, b4 ended in 2013, b5 needs version 9; "custom" is the local Google+ banner
		assertEquals(Arrays.asList("b1", "b2", "custom"), cachedIds());
		// The image is cached under "<id>_<lang>" in the cache directory, byte for byte the
		// b1_mdpi.png that the server holds.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/banners/img/b1_mdpi.png").toPath()),
				Files.readAllBytes(new File(app.getCacheDir(), "b1_en").toPath()));
		// b2 has an image in German only
		assertFalse(new File(app.getCacheDir(), "b2_en").exists());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted with the title's string resource id as its id, so that id is
		// used to look it up.
		Notification notification = shadowOf(notifications).getNotification(R.string.vo_sm_notifications_new_available_title);
		assertEquals("Take notes by hand with Stylus Notes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(StylusBannersActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		ime.destroy();
	}

	@Test
	public void anImageIsDownloadedAgainOnlyWhenTheServerHasANewerOne() throws Exception {
		// Registering directly schedules the fetch, as the IME start does, without building the
		// IME service.
		StylusBannersManager.register(app);
		Intent intent = scheduledFetch();
		fetch(intent);
		File cached = new File(app.getCacheDir(), "b1_en");
		// Overwrites the cached image with marker bytes, so a fresh download can be told apart
		// from a kept copy.
		Files.write(cached.toPath(), "kept".getBytes());

		fetch(intent);
		// The cached file is newer than the server's image, so the second fetch leaves it alone.
		assertEquals("kept", new String(Files.readAllBytes(cached.toPath())));

		// Dating the copy one second after the epoch makes the server's image newer, so the next
		// fetch downloads it again.
		cached.setLastModified(1000L);
		fetch(intent);
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/banners/img/b1_mdpi.png").toPath()), Files.readAllBytes(cached.toPath()));
	}

	@Test
	public void aLocaleChangeRefetchesAndAFailedFetchKeepsTheCachedBanners() {
		// Checked within the last 24 hours: neither the start nor a connectivity change fetches
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong(app.getString(R.string.vo_sm_settings_key_last_banners_check), System.currentTimeMillis()).commit();
		// With a last check stored just now, register schedules no fetch, and a connectivity
		// broadcast schedules none either.
		StylusBannersManager.register(app);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// peekNextScheduledAlarm leaves any alarm in place; null means nothing was scheduled.
		assertNull(alarms().peekNextScheduledAlarm());

		app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A locale change schedules a fetch even within 24 hours of the last check.
		Intent intent = scheduledFetch();
		fetch(intent);
		assertEquals(Arrays.asList("b1", "b2"), cachedIds());

		// Pointing the same intent at a path the server does not have makes the fetch fail.
		intent.putExtra(BannersService.BANNER_SERVER_URL, ManifestUtils.getBannersUrl(app) + "missing/");
		fetch(intent);
		// The failed fetch leaves the earlier cache and its image in place instead of emptying
		// them.
		assertEquals(Arrays.asList("b1", "b2"), cachedIds());
		assertTrue(new File(app.getCacheDir(), "b1_en").exists());
	}

	private static View row(ListView list, int position) {
		// Builds the row from the adapter directly, with no recycled view, so the result does not
		// depend on the list's layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// A hidden TextView reads as null, so assertNull on it checks that the field is not shown.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private static boolean shows(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void theScreenListsTheBannersBySourceOpensTheirLinksAndMarksThemReadWhenLeft() {
		// Reached from the settings' entry
		assertEquals(StylusBannersActivity.class.getName(), app.getPackageManager()
				.resolveActivity(new Intent(app.getString(R.string.vo_tp_banners_settings_intent)), 0).activityInfo.name);
		StylusBannersManager.register(app);
		fetch(scheduledFetch());
		// Runs the screen's AsyncTasks inline on the calling thread, so loading completes within
		// setup and the idle below; tearDown resets this.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<StylusBannersActivity> screen = Robolectric.buildActivity(StylusBannersActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.get().findViewById(R.id.vo_mb_list);

		// Three rows: the local banner first, then b1 and b2 from the fetch.
		assertEquals(3, list.getAdapter().getCount());
		View google = row(list, 0);
		assertEquals(app.getString(R.string.vo_mb_source_myscript), text(google, R.id.vo_mb_banner_section));
		assertEquals(app.getString(R.string.vo_sm_notifications_google_plus, app.getString(R.string.vo_tp_app_name_full)),
				text(google, R.id.vo_mb_banner_text));
		// The local banner has no new flag, while both fetched banners are still unread after the
		// fetch.
		assertFalse(shows(google, R.id.vo_mb_banner_new_flag));
		View b1 = row(list, 1);
		// b1 shows no section title under the first row's title, while b2 opens the partners
		// section with a title of its own.
		assertNull(text(b1, R.id.vo_mb_banner_section));
		assertTrue(shows(b1, R.id.vo_mb_banner_image));
		// b1 is shown by its image, with its text hidden.
		assertNull(text(b1, R.id.vo_mb_banner_text));
		assertTrue(shows(b1, R.id.vo_mb_banner_new_flag));
		View b2 = row(list, 2);
		assertEquals(app.getString(R.string.vo_mb_source_partners), text(b2, R.id.vo_mb_banner_section));
		assertEquals("A partner offer for Stylus users", text(b2, R.id.vo_mb_banner_text));
		assertTrue(shows(b2, R.id.vo_mb_banner_new_flag));

		// A link banner starts an ACTION_VIEW activity on its URL.
		list.performItemClick(b1, 1, 1);
		Intent web = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.example.com/stylus-notes", web.getDataString());
		list.performItemClick(b2, 2, 2);
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// b2 sends a broadcast instead of starting an activity, so the last broadcast sent carries
		// its action.
		assertEquals("com.zensatro.stylusmobile.PARTNER_OFFER", broadcasts.get(broadcasts.size() - 1).getAction());
		list.performItemClick(google, 0, 0);
		// The local banner's link starts only after the main looper runs, hence the idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.vo_tp_url_google_plus), shadowOf(screen.get()).getNextStartedActivity().getDataString());

		// Leaving the screen marks the listed banners as read, so nothing unread is left to
		// notify.
		screen.pause().stop();
		assertFalse(new BannersManager(app).checkForUnreadNotifications());
		// a destroyed screen leaves none of its receivers registered
		screen.destroy();
		// Checks by class name that no receiver from the banners activity's package, or from
		// StylusBannersActivity and its inner classes (matched by the name prefix), is still
		// registered.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			String name = receiver.getBroadcastReceiver().getClass().getName();
			assertFalse(name, name.startsWith(BannersActivity.class.getPackage().getName()) || name.startsWith(StylusBannersActivity.class.getName()));
		}
	}
}
