package com.zensatro.userlexicon;

import android.os.SystemClock;

import java.util.Set;

/**
 * Runs one writeWords pass at minimum priority, then calls the listener on this worker thread
 * rather than on the starting thread.
 */
public class LexiconUpdateThread extends Thread {
	
	// Tag for LOG
	private static final String 		logTag	= LexiconUpdateThread.class.getName();
	
	// Notified when the update job is done
	public interface UpdateListener {
		public void onUpdated();
	}

	// Reader of the lexicon data to update
	private LexiconReader						source		= null;
	// Notification on complete
	private UpdateListener						listener 	= null;
	// Keys of the lexicons to update
	private Set<String>							words		= null;
	// Thread status
	private boolean								running	= false;

	// -----------------------------------------------------------------------
	// Construction/Destruction

	/**
	 * Sets the lexicon update job in a new thread.
	 * @param writer The lexicon source to update.
	 * @param listener The listener to handle what to do at the end of the job.
	 * @param words The keys of the lexicons to update.
	 */
	public LexiconUpdateThread(LexiconReader writer, UpdateListener listener, Set<String> words) {
		super();
		source = writer;
		this.listener = listener;
		this.words = words;
		// Runs in background
		setPriority(MIN_PRIORITY);
	}

	// -----------------------------------------------------------------------
	// Thread management

	@Override
	public void run() {
		super.run();
		// Marks as running
		running = true;
		// Updates the words of the selected lexicons
		float t1 = SystemClock.elapsedRealtime();
		// writeWords runs synchronously, so onUpdated is only reached once every requested lexicon
		// has been handed over.
		source.writeWords(words);
		float t2 = SystemClock.elapsedRealtime();
		// Update done
		running = false;
		// Notifies the listener that work is done
		listener.onUpdated();
	}

	/**
	 * Tells whether the update job is running.
	 */
	public boolean isRunning() {
		// True only between the start of run and the end of writeWords, unless cancel has reset
		// it.
		return running;
	}

	/**
	 * Interrupts the update job and marks it as not running.
	 */
	public void cancel() {
		// interrupt only sets the thread's flag; writeWords stops early only if it checks that
		// flag.
		interrupt();
		running = false;
	}

}
