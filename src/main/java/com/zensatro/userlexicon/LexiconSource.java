package com.zensatro.userlexicon;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LexiconSource implements LexiconUpdateThread.UpdateListener
{
	/**
	 * The interface to be implemented by the lexicon creator to be notified when synchronization finish or start
	 *
	 */
	public static interface LexiconListener {
		public void onSourceFinished();
		public void onSourceStarted(LexiconSource source);
	}
	
	private LexiconListener listener;
	private static final String TAG = LexiconSource.class.getName();
	/**
	 * Shared by every source. Each startSync adds one, each onUpdated removes one. isIdle is true
	 * only at zero.
	 */
	private static AtomicInteger activeCount = new AtomicInteger(0);
	/**
	 * Thread that reads the source. It takes as attributes
	 * a reader, a set of requested words and a listener interface
	 */
	private LexiconUpdateThread worker;
	/**
	 * Context containing information relative the application's environment.
	 */
	protected Context context;
	/**
	 * Abstract Reader specific to each lexicon source.
	 */
	protected LexiconReader controller;
	/**
	 * The set of the requested words, passed to the thread that reads the source.
	 */
	protected Set<String> requestedWords;
	/**
	 * Observer for a lexicon source, will call the function {@link LexiconSource#startSync(Set)} whenever
	 * there is the indication that the Source is changed. 
	 */
	protected ContentObserver observer;
	
	public LexiconSource(Context context)
	{
		worker = null;
		controller = null;
		requestedWords = new HashSet<String>();
		listener = null;
		this.context = context;
		observer = createObserver();
	}
	
	public void setListener(LexiconListener listener) {
		this.listener = listener;
	}
	
	public void startSync(Set<String> requestedLexicons)
	{
		// A null request starts no worker and leaves the active count unchanged.
		if (requestedLexicons == null) {
			Log.d(TAG, "Service not yet started");
			return;
		}
		if (controller == null) {
			Log.d(TAG, "Controller not initialized");
			return;
		}
		// Kept so the content observer can restart with the same request.
		requestedWords = requestedLexicons;
		if (worker != null) {
			worker.cancel();
			worker = null;
		}
		worker = new LexiconUpdateThread(controller, this, requestedWords);
		// Counted before the thread starts, so the count cannot reach zero before this worker is
		// recorded.
		activeCount.incrementAndGet();
		if(listener != null) {
			listener.onSourceStarted(this);
		}
		worker.start();
	}
	@Override
	public void onUpdated()
	{
		activeCount.decrementAndGet();
		if(listener != null)
			listener.onSourceFinished();
	}
	
	public static boolean isIdle() {
		return activeCount.intValue() == 0;
	}
	
	public void dispose()
	{
		if (worker != null && worker.isRunning()) {
			worker.cancel();
			// The reader is closed below, so the worker must be out of writeWords first.
			try {
				worker.join();
			} catch (InterruptedException e) {
			}
			worker = null;
		}
		if (controller != null)
			controller.close();
		// Without this, the observer would keep restarting syncs after dispose.
		context.getContentResolver().unregisterContentObserver(observer);
	}
	/**
	 * This is a factory method that allows subclasses to register their own ContentObservers 
	 * to detect and react to changes to the corresponding stores of tracked words.
	 */
	protected ContentObserver createObserver() {
		return new LexiconObserver(this, null);
	}
	
	public abstract void bindListener(LexiconReader.LexiconWordListener listener);
	public Set<String> getWords() {
		// Null while no reader has been set.
		return controller != null ? controller.readWords() : null; 
	}
}
