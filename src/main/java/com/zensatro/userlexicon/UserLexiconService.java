package com.zensatro.userlexicon;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import com.zensatro.userlexicon.contacts.ContactsLexiconSource;
import com.zensatro.userlexicon.secondary.SecondaryLexiconSource;
import com.zensatro.userlexicon.tertiary.TertiaryLexiconSource;

/**
 * @description Service keeping track of the words used on the device
 * 
 */
public class UserLexiconService extends Service
implements LexiconSource.LexiconListener, LexiconReader.LexiconWordListener
{
	/**
	 * The cache to which all sources write
	 */
	private static final Map<String, Map<String, Integer>> wordCache = Collections.synchronizedMap(
			new Hashtable<String, Map<String, Integer>>());
	/**
	 * pendingSources holds sources started since the last update. Their words are not reloaded
	 * from the store by UpdateTask.
	 */
	private Set<LexiconSource> sources;
	private Set<LexiconSource> pendingSources;
	/**
	 * Used to save the words.
	 */
	private LexiconFileStore store = null;
	/**
	 * The set of all the requested lexicons.
	 */
	private Set<String> requestedLexicons;
	/**
	 * Set by every start command, so the next update refills the cache and broadcasts even when
	 * the store is unchanged.
	 */
	private boolean dirty;
	
	public UserLexiconService()
	{
		requestedLexicons = new HashSet<String>();
		dirty = false;
		sources = new HashSet<LexiconSource>();
		pendingSources = new HashSet<LexiconSource>();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		store = LexiconFileStore.getInstance(this);
		final float start = SystemClock.elapsedRealtime();
		sources.add(new ContactsLexiconSource(this));
		sources.add(new SecondaryLexiconSource(this));
		sources.add(new TertiaryLexiconSource(this));
		for(LexiconSource source: sources){
			source.setListener(this);
			source.bindListener(this);
		}
		final float end = SystemClock.elapsedRealtime();
	}
	
	/**
	 * Starts synchronization of the requested lexicons.
	 */
	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId)
	{
		// Each command replaces the previous request. A missing, null or wrongly typed extra falls
		// back to the words of every source.
		requestedLexicons = new HashSet<String>();
		if (intent != null && intent.getExtras() != null) {
			try{
				// The extra must be a String[]. Any other type throws ClassCastException, which is
				// logged, and the request stays empty.
				final String[] extras = (String[]) intent.getExtras().get("lexicon-request");
				if (extras != null)
					requestedLexicons.addAll(Arrays.asList(extras));
			} catch(ClassCastException exception) {
				Log.w("UserLexiconService", "No extras lexicon request");
				exception.printStackTrace();
			}
		}
		if (requestedLexicons.isEmpty()) {
			for (LexiconSource source: sources) {
				requestedLexicons.addAll(source.getWords());
			}
		}
		final float start = SystemClock.elapsedRealtime();
		dirty = true;
		for(LexiconSource source: sources){
			source.startSync(requestedLexicons);
		}
		final float end = SystemClock.elapsedRealtime();
		// After a kill the system may restart the service with a null intent, which takes the
		// all-words path above.
		return START_STICKY;
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		for(LexiconSource source: sources){
			source.dispose();
		}
		sources.clear();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
 /**
  * Saves the words of a lexicon source to the store.
  * 
  * @param lexicon The name of the lexicon.
  * @param words The list of the specified lexicon's words, including duplicates.
  */
	@Override
	public void saveWords(final String lexicon, final Map<String, Integer> words)
	{
		// Holds the cache lock so store writes do not interleave with UpdateTask.
		synchronized(wordCache) {
			store.addWords(lexicon, words);
		}
	}
	
	/**
	 * Passes the cached words to the given sink, then removes all cached words from RAM.
	 * @param sink The sink to which the words should be passed.
	 */
	public static void flushCache(final LexiconSink sink) {
		synchronized(wordCache) {
			if (sink != null)
				sink.consume(wordCache);
			// The cache is cleared even with no sink. A sink must copy anything it keeps before
			// consume returns.
			wordCache.clear();
		}
	}
	
	/**
	 * Receives the cached words.
	 */
	public static interface LexiconSink {
		public void consume(Map<String, Map<String, Integer>> lexiconWords);
	}
	
	/**
	 * Method called when a source has finished. When all the sources are idle, it updates the 
	 * {@link LexiconFileStore} by running an {@link UpdateTask}.
	 */
	@Override
	public synchronized void onSourceFinished() {
		// The counter is shared by all sources, so the update runs only once the last active
		// source finishes.
		if (LexiconSource.isIdle()) {
			final float start = SystemClock.elapsedRealtime();
			new UpdateTask().execute();
			final float end = SystemClock.elapsedRealtime();
		}
	}
	/**
	 * Method called when a source is started
	 */
	@Override
	public void onSourceStarted(LexiconSource source){
		synchronized(wordCache) {
			pendingSources.add(source);
		}
	}
	
	/**
	 * Updates the store and the cache in the background. If the store changed or a sync was
	 * requested, the cache is refilled from the store, the store is saved and a broadcast is sent.
	 */

	private class UpdateTask extends AsyncTask<Void, Void, Void>
	{
		private boolean changed;
		
		@Override
		protected Void doInBackground(Void... params) {
			return updateCache(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after updateCache, so the broadcast follows the cache
			// refill.
			notifyUpdated(result);
		}
		
		protected Void updateCache(Void... params) {
			synchronized(wordCache) {
				// load all words that have not explicitly been updated
				for (LexiconSource source: sources) {
					if (!pendingSources.contains(source))
						store.loadFiltered(source.getWords());
				}
				pendingSources.clear();
				changed = store.hasChanged() || dirty;
				dirty = false;
				if(changed) {
					// The cache is replaced wholesale from the store, and only then is the store
					// saved and emptied.
					wordCache.clear();
					store.copyInto(wordCache);
					store.saveAndClear();
				}
			}
			return null;
		}
		
		
		protected void notifyUpdated(Void result) {
			if(changed) {
				final Intent updatedIntent = new Intent();
				updatedIntent.setAction("user-lexicon-updated");
				sendBroadcast(updatedIntent);
			}
		}

	}
}
