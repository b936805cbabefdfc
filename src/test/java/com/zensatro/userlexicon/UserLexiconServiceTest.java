package com.zensatro.userlexicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.UserDictionary;
import android.provider.UserDictionary.Words;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.zensatro.ProcessStatics;
import com.zensatro.userlexicon.contacts.ContactsLexicon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UserLexiconServiceTest {

	/** A contacts or user dictionary provider holding its rows; an insert notifies the change, as the platform's do. */
	public static class RowsProvider extends ContentProvider {
		public final List<ContentValues> rows = new ArrayList<ContentValues>();
		/** Counted down by each query; while busy is set, a query waits for it, as a slow provider does. */
		public final CountDownLatch queried = new CountDownLatch(1);
		public CountDownLatch busy;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			queried.countDown();
			// a query answered by another process is not cut short by an interrupt
			boolean interrupted = false;
			while (busy != null && busy.getCount() > 0) {
				try {
					busy.await();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted)
				Thread.currentThread().interrupt();
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private Application app;
	private RowsProvider contacts;
	private RowsProvider dictionary;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The store is a process singleton: each test starts with its own
		ProcessStatics.set(LexiconFileStore.class, "instance", null);
		// The update task runs on the worker that finishes last, so joining the workers waits for it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		contacts = Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
		dictionary = Robolectric.setupContentProvider(RowsProvider.class, UserDictionary.AUTHORITY);
		contacts.rows.add(contact("Anne Marie Dupont"));
		contacts.rows.add(contact("Marie  Curie"));
		dictionary.rows.add(word("New York", 200, "en_US"));
		dictionary.rows.add(word("bonjour", 100, "fr_FR"));
		dictionary.rows.add(word("Zensatro", 250, null));
		UserLexiconService.flushCache(null);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private static ContentValues contact(String name) {
		ContentValues values = new ContentValues();
		values.put(Contacts.DISPLAY_NAME, name);
		return values;
	}

	private static ContentValues word(String word, int frequency, String locale) {
		ContentValues values = new ContentValues();
		values.put(Words.WORD, word);
		values.put(Words.FREQUENCY, frequency);
		values.put(Words.LOCALE, locale);
		return values;
	}

	/** Starts the service as the text panel does. */
	private ServiceController<UserLexiconService> startService() throws InterruptedException {
		Intent intent = new Intent();
		intent.putExtra("lexicon-request", new String[]{"contact_name", "dictionary_xx_XX"});
		intent.setClassName(app, UserLexiconService.class.getName());
		ServiceController<UserLexiconService> service = Robolectric.buildService(UserLexiconService.class, intent).create().startCommand(0, 1);
		settle();
		return service;
	}

	/** Waits for the sources' workers, then delivers what they posted to the main thread. */
	public static void settle() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof LexiconUpdateThread)
				thread.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int updates() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if ("user-lexicon-updated".equals(intent.getAction()))
				count++;
		return count;
	}

	private String file(String key) throws Exception {
		File file = new File(app.getFilesDir(), "ul_" + key + ".txt");
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	@Test
	public void contactsAndUserDictionaryBecomeSavedWordListsAndTheCache() throws Exception {
		startService();

		assertTrue(updates() > 0);
		assertEquals(new HashSet<String>(Arrays.asList("anne 1", "marie 2", "dupont 1", "curie 1")),
				new HashSet<String>(Arrays.asList(file("contact_name").split("\n"))));
		assertEquals("New York 200\n", file("dictionary_en_US"));
		assertEquals("bonjour 100\n", file("dictionary_fr_FR"));
		assertEquals("Zensatro 250\n", file("dictionary_xx_XX"));
		assertNull(file("contact_email"));
		final Map<String, Map<String, Integer>> cache = new HashMap<String, Map<String, Integer>>();
		UserLexiconService.flushCache(new UserLexiconService.LexiconSink() {
			@Override
			public void consume(Map<String, Map<String, Integer>> lexiconWords) {
				cache.putAll(lexiconWords);
			}
		});
		assertEquals(Integer.valueOf(2), cache.get("contact_name").get("marie"));
		assertEquals(Integer.valueOf(200), cache.get("dictionary_en_US").get("New York"));
		assertEquals(new HashSet<String>(Arrays.asList("contact_name", "dictionary_en_US", "dictionary_fr_FR", "dictionary_xx_XX")), cache.keySet());
	}

	@Test
	public void aChangeInContactsOrTheUserDictionaryResyncsAndBroadcastsOnlyWhatChanged() throws Exception {
		startService();
		int updates = updates();

		// A change notified with the same rows: synced again, nothing to tell
		app.getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
		settle();
		assertEquals(updates, updates());

		app.getContentResolver().insert(Contacts.CONTENT_URI, contact("Zoe Curie"));
		settle();
		assertEquals(updates + 1, updates());
		assertTrue(file("contact_name").contains("curie 2\n"));
		assertTrue(file("contact_name").contains("zoe 1\n"));

		app.getContentResolver().insert(Words.CONTENT_URI, word("Zürich", 180, "de_CH"));
		settle();
		assertEquals(updates + 2, updates());
		assertEquals("Zürich 180\n", file("dictionary_de_CH"));
		assertTrue(file("contact_name").contains("zoe 1\n"));
	}

	@Test
	public void theServiceDestroyedWhileContactsAreReadLetsTheReadFinish() throws Exception {
		contacts.busy = new CountDownLatch(1);
		Intent intent = new Intent();
		intent.putExtra("lexicon-request", new String[]{"contact_name", "contact_email"});
		ServiceController<UserLexiconService> service = Robolectric.buildService(UserLexiconService.class, intent).create().startCommand(0, 1);
		assertTrue(contacts.queried.await(5, TimeUnit.SECONDS));
		// the contacts provider answers a moment after the system destroys the service
		new Thread(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			contacts.busy.countDown();
		}).start();
		service.destroy();
		settle();

		assertTrue(file("contact_name").contains("marie 2\n"));
		assertNotNull(file("contact_email"));
	}

	@Test
	public void aRequestWithoutKeysReadsEveryKeyOfEverySource() throws Exception {
		Robolectric.buildService(UserLexiconService.class, new Intent()).create().startCommand(0, 1);
		settle();

		List<String> keys = new ArrayList<String>(Arrays.asList(ContactsLexicon.contactKeys));
		keys.addAll(Arrays.asList("dictionary_en_US", "dictionary_fr_FR", "dictionary_xx_XX"));
		for (String key : keys)
			assertTrue(key, new File(app.getFilesDir(), "ul_" + key + ".txt").exists());
	}

	@Test
	public void wordsAreSplitOnWhitespaceAndCountedIgnoringCase() {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		LexiconReader.countWords(counts, "  Anne\tMarie anne\nDUPONT ");
		LexiconReader.countWords(counts, null);
		LexiconReader.countWords(counts, "Dupont");
		Map<String, Integer> expected = new HashMap<String, Integer>();
		expected.put("anne", 2);
		expected.put("marie", 1);
		expected.put("dupont", 2);
		assertEquals(expected, counts);
	}

	@Test
	public void aLexiconFileHoldsOneWordAndCountALineAndReadsBackWhatItWrote() throws Exception {
		LexiconFileStore store = LexiconFileStore.getInstance(app);
		Map<String, Integer> words = new HashMap<String, Integer>();
		words.put("New York", 3);
		store.addWords("dictionary_en_US", words);
		store.saveAndClear();
		assertEquals("New York 3\n", file("dictionary_en_US"));

		// Lines with no count, or with a space at either end, are skipped
		Files.write(new File(app.getFilesDir(), "ul_contact_name.txt").toPath(), "anne 2\nmarie\n 4\ncurie \n".getBytes());
		store.loadFiltered(new HashSet<String>(Arrays.asList("contact_name", "dictionary_xx_XX")));
		Map<String, Map<String, Integer>> cache = new HashMap<String, Map<String, Integer>>();
		store.copyInto(cache);
		Map<String, Integer> names = new HashMap<String, Integer>();
		names.put("anne", 2);
		assertEquals(names, cache.get("contact_name"));
		assertEquals(words, cache.get("dictionary_en_US"));
		assertFalse(store.hasChanged());
	}

	@Test
	public void theFilteredLoadKeepsTheRequestedKeysAndEveryDictionaryForTheGenericOne() throws Exception {
		for (String key : new String[]{"contact_name", "contact_email", "dictionary_fr_FR", "dictionary_xx_XX"})
			Files.write(new File(app.getFilesDir(), "ul_" + key + ".txt").toPath(), "word 1\n".getBytes());
		LexiconFileStore store = LexiconFileStore.getInstance(app);
		Map<String, Map<String, Integer>> cache = new HashMap<String, Map<String, Integer>>();

		store.loadFiltered(new HashSet<String>(Arrays.asList("contact_name", "dictionary_fr_FR")));
		store.copyInto(cache);
		assertEquals(new HashSet<String>(Arrays.asList("contact_name")), cache.keySet());
		assertTrue(store.hasChanged());

		store.loadFiltered(new HashSet<String>(Arrays.asList("dictionary_xx_XX")));
		store.copyInto(cache);
		assertEquals(new HashSet<String>(Arrays.asList("contact_name", "dictionary_fr_FR", "dictionary_xx_XX")), cache.keySet());
	}
}
