package com.zensatro.userlexicon.tertiary;

import android.content.Context;

import com.zensatro.userlexicon.LexiconReader;
import com.zensatro.userlexicon.LexiconSource;

import java.util.HashSet;
import java.util.Set;

/**
 * A third lexicon source. Nothing in the program names its data yet: it serves no lexicon and
 * writes no words.
 */
public class TertiaryLexiconSource extends LexiconSource {

	public TertiaryLexiconSource(Context androidContext) {
		super(androidContext);
	}

	@Override
	public void bindListener(LexiconReader.LexiconWordListener l) {
		controller = new LexiconReader(context, l) {
			@Override
			public Set<String> readWords() {
				return new HashSet<String>();
			}

			@Override
			public void writeWords(Set<String> words) {
			}
		};
	}
}
