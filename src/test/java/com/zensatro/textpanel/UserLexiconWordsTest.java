/*
 * Checks that the words the user lexicon service gathers reach the recognizer configuration for
 * the panel's current language. The test clears process singletons, fills two fake content
 * providers with one contact and three dictionary words, and builds the panel. It then swaps the
 * configuration controller's text widget for a proxy that keeps each lexicon passed to
 * loadRecognitionData. Finally it runs the service the panel asked Android to start, lets its
 * background work settle, and checks the last lexicon.
 */
package com.zensatro.textpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import com.zensatro.ProcessStatics;
import com.zensatro.myscript.certificate.MyCertificate;
import com.zensatro.textpanel.settings.SettingsTesting;
import com.zensatro.textwidget.TextWidgetListener;
import com.zensatro.userlexicon.LexiconFileStore;
import com.zensatro.userlexicon.UserLexiconService;
import com.zensatro.userlexicon.UserLexiconServiceTest;
import com.zensatro.userlexicon.UserLexiconServiceTest.RowsProvider;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The panel receives the user lexicon from the service it starts and configures the recognizer with it. */
@RunWith(RobolectricTestRunner.class)
public class UserLexiconWordsTest {

	/**
	 * A null locale leaves the LOCALE column out. The test expects such a word to be kept for
	 * en_US.
	 */
	private static ContentValues row(String column, String value, String locale) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		if (locale != null)
			values.put(UserDictionary.Words.LOCALE, locale);
		return values;
	}

	@Test
	public void theWordsOfTheServiceGoToTheRecognizerConfigurationForTheCurrentLanguage() throws Exception {
		SettingsTesting.newProcess();
		// The panel and the lexicon store are process singletons: an earlier test's hold its application and words
		ProcessStatics.set(TextPanelController.class, "sInstance", null);
		ProcessStatics.set(LexiconFileStore.class, "instance", null);
		UserLexiconService.flushCache(null);
		Application app = RuntimeEnvironment.getApplication();
		// The contact name "Anne Marie" is expected back as two lower-case words, "anne" and
		// "marie".
		Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY).rows.add(row(ContactsContract.Contacts.DISPLAY_NAME, "Anne Marie", null));
		List<ContentValues> words = Robolectric.setupContentProvider(RowsProvider.class, UserDictionary.AUTHORITY).rows;
		// Only the en_US word and the word without locale belong to the current language, so
		// "bonjour" must not appear.
		words.add(row(UserDictionary.Words.WORD, "New York", "en_US"));
		words.add(row(UserDictionary.Words.WORD, "bonjour", "fr_FR"));
		words.add(row(UserDictionary.Words.WORD, "Zensatro", null));
		TextPanelController panel = new TextPanelController(app, MyCertificate.getBytes());
		panel.getView(true);
		for (int i = 0; i < 500 && !panel.languageLoaded.get(); i++)
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		final List<String[]> lexicons = new ArrayList<String[]>();
		// The proxy is installed after the language has loaded, so it records only loads that
		// follow the service's run. The lexicon is the third argument.
		panel.getConfigurationController().setTextWidget((TextWidgetListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {TextWidgetListener.class}, (proxy, method, args) -> {
					if (method.getName().equals("loadRecognitionData"))
						lexicons.add((String[]) args[2]);
					return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
				}));

		// Android starts the service the panel asks for
		Intent request = shadowOf(app).getNextStartedService();
		// Async tasks now run inline on the calling thread, so the service's work happens within
		// startCommand. This is undone by the reset below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildService(UserLexiconService.class, request).create().startCommand(0, 1);
		UserLexiconServiceTest.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		// The comparison uses sets, so word order and duplicates do not matter. Only the last load
		// counts.
		assertEquals(new HashSet<String>(Arrays.asList("anne", "marie", "New York", "Zensatro")),
				new HashSet<String>(Arrays.asList(lexicons.get(lexicons.size() - 1))));
		ShadowPausedAsyncTask.reset();
		panel.release();
	}
}
