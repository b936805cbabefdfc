/*
 * Robolectric tests that launch each entry point the way Android would: the application, the
 * banners fetch and list, the user lexicon service, the language screens, the quick start and help
 * screens, the settings screen and the input method. Each test draws its screen to a PNG through
 * save and prints one line through report. Work that runs on other threads is awaited by idling
 * the main looper in real-time loops with ten-second deadlines, since results are posted back to
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatro.marketbanners.service.BannersService;
import com.zensatro.resourcemanager.ResourceManagerService;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.resourcemanager.ui.LanguageItem;
import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;
import com.zensatro.resourcemanager.ui.activities.RMMoreLanguagesActivity;
import com.zensatro.resourcemanager.ui.service.RMUpdateReceiverService;
import com.zensatro.stylusmobile.v3_2.ImeFixture;
import com.zensatro.stylusmobile.v3_2.StylusIMService;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersActivity;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersManager;
import com.zensatro.textpanel.quickstart.HelpActivity;
import com.zensatro.textpanel.quickstart.InstallationActivity;
import com.zensatro.userlexicon.UserLexiconService;
import com.zensatro.userlexicon.UserLexiconServiceTest.RowsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts each entry point of the program the way Android does (Robolectric is the host), saves what it
 * shows to target/start/&lt;name&gt;.png and prints one line per entry point. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void application() {
		Application app = RuntimeEnvironment.getApplication();
		// The package name must match the store build before the label is reported.
		assertEquals("com.zensatro.stylusmobile.v3_2_store", app.getPackageName());
		report("application", app.getPackageName() + " \"" + app.getApplicationInfo().loadLabel(app.getPackageManager()) + "\"");
	}

	/**
	 * The order matters here: serve the downloads, register the manager, run the fetch from its
	 * scheduled alarm, wait for the end broadcast, and only then open the list screen.
	 */
	@Test
	public void bannersActivity() throws Exception {
		// the stand-in server, or while another test run on this machine holds its port, that run's
		SystemDownloads.serveStandIns();
		Application app = RuntimeEnvironment.getApplication();
		// As the IME does when banners are enabled: the manager schedules the fetch, which runs on the service's thread
		StylusBannersManager.unregister();
		StylusBannersManager.register(app);
		// The intent that register scheduled sits inside the alarm's pending intent. Starting the
		// service with that intent reproduces what the alarm would deliver.
		Intent fetch = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildService(BannersService.class, fetch).create().startCommand(0, 1);
		// Polls every 10 ms for up to 10 s, idling the main looper so posted work runs. It stops
		// early once the service's end broadcast has been sent, and on timeout it carries on
		// regardless.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BannersService.BROADCAST_ON_BANNERS_SERVICE_ENDS.equals(i.getAction())))
				break;
		}
		StylusBannersActivity activity = Robolectric.buildActivity(StylusBannersActivity.class).setup().get();
		ListView list = activity.findViewById(com.zensatro.stylusmobile.v3_2.R.id.vo_mb_list);
		// The list fills asynchronously after setup. If the deadline passes first, the report
		// shows 0 banners instead of failing.
		for (long end = System.currentTimeMillis() + 10000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		report("StylusBannersActivity", list.getCount() + " banners");
		save(activity.getWindow().getDecorView(), "StylusBannersActivity");
		// Unregistering afterward leaves later tests without this manager's schedule.
		StylusBannersManager.unregister();
	}

	@Test
	public void userLexiconService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The host's contacts and user dictionary, with a few rows
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Anne Marie Dupont");
		// Registers a row provider under the contacts authority, so the service reads this one row
		// as the host's contacts.
		Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY).rows.add(contact);
		ContentValues word = new ContentValues();
		word.put(UserDictionary.Words.WORD, "Zensatro");
		word.put(UserDictionary.Words.FREQUENCY, 250);
		// No locale is put on this row, so UserDictionaryLexicon files it under the
		// "dictionary_xx_XX" key, which is requested below, and keeps it with frequency 250.
		Robolectric.setupContentProvider(RowsProvider.class, UserDictionary.AUTHORITY).rows.add(word);
		// As the text panel starts it
		Intent intent = new Intent();
		// The request names lexicon keys. "dictionary_xx_XX" makes UserDictionaryLexicon accept
		// words of every locale.
		intent.putExtra("lexicon-request", new String[]{"contact_name", "dictionary_xx_XX"});
		intent.setClassName(app, UserLexiconService.class.getName());
		Robolectric.buildService(UserLexiconService.class, intent).create().startCommand(0, 1);
		// Same polling pattern as above, ending on the service's "user-lexicon-updated" broadcast.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "user-lexicon-updated".equals(i.getAction())))
				break;
		}
		final StringBuilder lexicons = new StringBuilder();
		// The TreeMap sorts the lexicon keys, so the printed line comes out in the same order on
		// every run.
		UserLexiconService.flushCache(words -> lexicons.append(new TreeMap<String, Map<String, Integer>>(words)));
		report("UserLexiconService", "user-lexicon-updated " + lexicons);
	}

	@Test
	public void manageLanguages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemDownloads.serveStandIns();
		// the user opens "Manage languages"; the screen starts the resource manager's services
		Activity manage = Robolectric.buildActivity(RMManageLanguagesActivity.class).setup().get();
		// The screen's first started-service request is taken and built, but only created:
		// onStartCommand is not run here.
		Intent service = shadowOf(manage).getNextStartedService();
		Robolectric.buildService(ResourceManagerService.class, service).create();
		// Opening the screen must also have asked to start the update receiver service, as the
		// next recorded request.
		assertEquals(RMUpdateReceiverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		save(manage.getWindow().getDecorView(), "manage_languages");
		View update = manage.findViewById(com.zensatro.resourcemanager.ui.R.id.vo_rm_ui_update_language_layout);
		// The visibility of the update row shows whether any installed pack is older than the
		// server's.
		report("manage_languages", manage.getClass().getSimpleName() + " shown, update row "
				+ (update.getVisibility() == View.VISIBLE ? "shown" : "hidden (no installed pack is older than the server's)")
				+ "; started " + service.getComponent().getShortClassName() + " and RMUpdateReceiverService");
	}

	@Test
	public void installationActivity() throws IOException {
		// Launches the activity with the same main/launcher intent a home screen sends.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		InstallationActivity activity = Robolectric.buildActivity(InstallationActivity.class, launcher).setup().get();
		// Idling lets work posted during setup finish before the view is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "InstallationActivity");
		report("InstallationActivity", "quick start, step 1: "
				+ ((TextView) activity.findViewById(com.zensatro.textpanel.R.id.vo_tp_installation_button_title)).getText());
	}

	@Test
	public void helpActivity() throws IOException {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "HelpActivity");
		ViewPager pager = (ViewPager) activity.findViewById(com.zensatro.textpanel.R.id.vo_tp_view_pager);
		// The adapter's count gives the number of help pages.
		report("HelpActivity", pager.getAdapter().getCount() + " pages, the first: "
				+ ((TextView) activity.findViewById(com.zensatro.textpanel.R.id.vo_tp_help_welcome_title)).getText());
	}

	@Test
	public void stylusSettingsActivity() throws IOException {
		// The settings activity that the input method's xml names, as the system's input method list starts it
		PreferenceActivity activity = Robolectric.buildActivity(com.zensatro.stylusmobile.v3_2_store.settings.StylusSettingsActivity.class).setup().get();
		// Runs posted work so the preference list is populated before it is drawn and counted.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "StylusSettingsActivity");
		// getPreference(0) needs at least one preference on the screen.
		report("StylusSettingsActivity", activity.getListView().getCount() + " rows, first: " + activity.getPreferenceScreen().getPreference(0).getTitle());
	}

	@Test
	public void moreLanguages() throws Exception {
		SystemDownloads.serveStandIns();
		// opened from the text panel (a new task) or from "Manage languages"
		Activity more = Robolectric.buildActivity(RMMoreLanguagesActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
		ListView list = (ListView) more.findViewById(com.zensatro.resourcemanager.ui.R.id.vo_rm_ui_input_languages_list_remote);
		// Waits until the remote language list holds more than two rows before reading them.
		SystemDownloads.waitUntil(() -> list.getAdapter().getCount() > 2);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Joins the display names with ", " and puts no separator before the first one.
			rows.append(i == 0 ? "" : ", ").append(((LanguageItem) list.getAdapter().getItem(i)).getDisplayName());
		}
		save(more.getWindow().getDecorView(), "more_languages");
		report("more_languages", more.getClass().getSimpleName() + " lists " + rows);
	}

	@Test
	public void ime() throws IOException {
		// the system binds the input method and starts input on an editor of an app screen
		ImeFixture ime = new ImeFixture(StylusIMService.class, EditorInfo.IME_ACTION_SEND);
		// Waits for the dialog the engine shows about the certificate. Its message and
		// positive-button text go into the report.
		AlertDialog message = ime.awaitCertificateMessage();
		save(ime.panel(), "ime");
		report("ime", "StylusIMService shows its panel on an EditText; the engine refuses the certificate: \""
				+ shadowOf(message).getMessage() + "\" [" + message.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
		// Ends the input session and releases what the fixture set up.
		ime.finish();
	}

	/** Draws a laid out view into target/start/name.png. */
	static File save(View view, String name) throws IOException {
		// A view that has never been laid out is measured at exactly 480 px wide and at most 800
		// px tall, then placed at the origin. Views that are already laid out keep their size.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// The clamp to 1 matters because Bitmap.createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		// Creates target/start if needed; the result of mkdirs is not checked.
		file.getParentFile().mkdirs();
		// Try-with-resources closes the stream even when compressing throws.
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static void report(String entryPoint, String what) {
		// The "START" prefix lets the lines be picked out of the test output.
		System.out.println("START " + entryPoint + ": " + what);
	}
}
