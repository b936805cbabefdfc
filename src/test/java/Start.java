import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.view.View;
import android.widget.ListView;

import com.zensatro.marketbanners.service.BannersService;
import com.zensatro.resourcemanager.download.SystemDownloads;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersActivity;
import com.zensatro.stylusmobile.v3_2.banners.StylusBannersManager;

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
		assertEquals("com.zensatro.stylusmobile.v3_2_store", app.getPackageName());
		report("application", app.getPackageName() + " \"" + app.getApplicationInfo().loadLabel(app.getPackageManager()) + "\"");
	}

	@Test
	public void bannersActivity() throws Exception {
		// the stand-in server, or while another test run on this machine holds its port, that run's
		SystemDownloads.serveStandIns();
		Application app = RuntimeEnvironment.getApplication();
		// As the IME does when banners are enabled: the manager schedules the fetch, which runs on the service's thread
		StylusBannersManager.unregister();
		StylusBannersManager.register(app);
		Intent fetch = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildService(BannersService.class, fetch).create().startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BannersService.BROADCAST_ON_BANNERS_SERVICE_ENDS.equals(i.getAction())))
				break;
		}
		StylusBannersActivity activity = Robolectric.buildActivity(StylusBannersActivity.class).setup().get();
		ListView list = activity.findViewById(com.zensatro.stylusmobile.v3_2.R.id.vo_mb_list);
		for (long end = System.currentTimeMillis() + 10000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		report("StylusBannersActivity", list.getCount() + " banners");
		save(activity.getWindow().getDecorView(), "StylusBannersActivity");
		StylusBannersManager.unregister();
	}

	@Test
	public void userLexiconService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The host's contacts and user dictionary, with a few rows
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Anne Marie Dupont");
		Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY).rows.add(contact);
		ContentValues word = new ContentValues();
		word.put(UserDictionary.Words.WORD, "Zensatro");
		word.put(UserDictionary.Words.FREQUENCY, 250);
		Robolectric.setupContentProvider(RowsProvider.class, UserDictionary.AUTHORITY).rows.add(word);
		// As the text panel starts it
		Intent intent = new Intent();
		intent.putExtra("lexicon-request", new String[]{"contact_name", "dictionary_xx_XX"});
		intent.setClassName(app, UserLexiconService.class.getName());
		Robolectric.buildService(UserLexiconService.class, intent).create().startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "user-lexicon-updated".equals(i.getAction())))
				break;
		}
		final StringBuilder lexicons = new StringBuilder();
		UserLexiconService.flushCache(words -> lexicons.append(new TreeMap<String, Map<String, Integer>>(words)));
		report("UserLexiconService", "user-lexicon-updated " + lexicons);
	}

	/** Draws a laid out view into target/start/name.png. */
	static File save(View view, String name) throws IOException {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static void report(String entryPoint, String what) {
		System.out.println("START " + entryPoint + ": " + what);
	}
}
