package com.zensatro.userlexicon.secondary;

import android.content.Context;
import android.provider.UserDictionary.Words;
import android.text.TextUtils;

import com.zensatro.userlexicon.LexiconReader;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Reads the user dictionary into one lexicon per locale, keyed "dictionary_" plus the locale, with
 * "dictionary_xx_XX" for the words of every locale. Each word keeps its spaces and counts its
 * frequency.
 */
public class UserDictionaryLexicon extends LexiconReader {

	// Key of the lexicon of the words with no locale; requesting it requests every dictionary
	public static final String	allLocalesKey	= "dictionary_xx_XX";

	public UserDictionaryLexicon(Context context, LexiconWordListener l) {
		super(context, l);
	}

	@Override
	public Set<String> readWords() {
		return Collections.singleton(allLocalesKey);
	}

	@Override
	public void writeWords(Set<String> words) {
		if (resolver == null)
			return;
		Map<String, Map<String, Integer>> lexicons = new Hashtable<String, Map<String, Integer>>();
		try {
			cursor = resolver.query(Words.CONTENT_URI, new String[] { Words.WORD, Words.FREQUENCY, Words.LOCALE }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String word = cursor.getString(0);
				String locale = cursor.getString(2);
				String key = "dictionary_" + (TextUtils.isEmpty(locale) ? "xx_XX" : locale);
				if (TextUtils.isEmpty(word) || !(words.contains(allLocalesKey) || words.contains(key)))
					continue;
				Map<String, Integer> lexicon = lexicons.get(key);
				if (lexicon == null) {
					lexicon = new Hashtable<String, Integer>();
					lexicons.put(key, lexicon);
				}
				lexicon.put(word, cursor.getInt(1));
			}
		}
		catch (Exception ignored) {}
		finally {
			if (cursor != null) cursor.close();
		}
		for (Map.Entry<String, Map<String, Integer>> lexicon : lexicons.entrySet())
			listener.saveWords(lexicon.getKey(), lexicon.getValue());
	}
}
