package com.zensatro.userlexicon;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.Map;
import java.util.Set;

/**
 * @description  Abstract class that describe the behavior of a reader from one specific lexicon source
 *
 */
public abstract class LexiconReader
{
	private static final String TAG = LexiconReader.class.getName();
     /**
     * Context containing information relative to the application's environment.
     */
	protected Context context;
	 /**
     * Provide access to other applications Content Providers
     */
	protected ContentResolver resolver;
	/**
	 * Cursor : indexed set of data rows that provides random read-write access to the result set returned by a database query.
	 */
	protected Cursor cursor;
	/**
	 * Listener that receives the words read.
	 */
	protected LexiconWordListener listener;
	
	public LexiconReader(Context context, LexiconWordListener listener)
	{
		this.context = context;
		this.listener = listener;
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Closes the cursor if it's not closed already
	 */
	public void close() {
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		// The resolver is dropped, so a closed reader no longer holds it.
		resolver = null;
	}
	
	/**
	 *  Receives the words read from a lexicon source.
	 *
	 */
	public static interface LexiconWordListener {
		/**
		 * Saves the words of a lexicon.
		 * @param lexicon
		 *            The name of the lexicon.
		 * @param words
		 *            The list of the specified lexicon's words, including duplicates.
		 */
		public void saveWords(String lexicon, Map<String, Integer> words);
	}
	/**
	 * Read the set of words from the lexicon sources.
	 */
	public abstract Set<String> readWords();
	/**
	 * Write the given words.
	 * @param words The set of words to write
	 */
	public abstract void writeWords(Set<String> words);

	/**
	 * Counts the words in a string adding them to a map.
	 * @param text The string containing words.
	 * @param counts The target map counting the number of occurrences of lexicon words.
	 */
	protected static void countWords(Map<String, Integer> counts, String text) {
		// Null or empty input leaves the map unchanged.
		if (counts == null || text == null || text.length() == 0)
			return;
		// Splits on runs of whitespace. Leading whitespace yields an empty first token, which is
		// skipped.
		final String[] words = text.split("\\s+");
		for(String word: words) {
			if (word.isEmpty())
				continue;
			// Counts ignore case: "Hello hello world" gives hello=2 and world=1.
			final String lower = word.toLowerCase();
			final Integer key = counts.get(lower);
			if (key == null)
				counts.put(lower, 1);
			else
				counts.put(lower, key + 1);
		}
	}
}
