package com.zensatro.userlexicon.secondary;

import android.content.Context;
import android.provider.UserDictionary;

import com.zensatro.userlexicon.LexiconReader;
import com.zensatro.userlexicon.LexiconSource;

/**
 * Reads the words of the user dictionary to dump them into lexicons for the recognizer.
 */
public class SecondaryLexiconSource extends LexiconSource {

	public SecondaryLexiconSource(Context androidContext) {
		super(androidContext);
	}

	@Override
	public void bindListener(LexiconReader.LexiconWordListener l) {
		// Creates the reader of the user dictionary
		controller = new UserDictionaryLexicon(context, l);
		// Watches changes in the user dictionary
		context.getContentResolver().registerContentObserver(UserDictionary.Words.CONTENT_URI, true, observer);
	}
}
