package com.zensatro.userlexicon;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Simple subclass that calls {@link LexiconSource#startSync(java.util.Set)} to synchronize the lexicon when
 * it is notified about changes in the dataset of words.
 */
class LexiconObserver extends ContentObserver
{
	final LexiconSource source;
	LexiconObserver(LexiconSource source, Handler handler)
	{
		// With a null handler, onChange runs on whichever thread delivers the notification.
		super(handler);
		this.source = source;
	}
	
	/**
	 * Called when a change is notified.
	 * It restarts synchronization of the source with its set of requested words.
	 */
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Restarts with the last requested set, which stays an empty set until startSync has
		// stored one.
		source.startSync(source.requestedWords);
	}
}
