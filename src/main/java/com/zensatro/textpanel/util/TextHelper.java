/*
 * Word utilities. splitWords cuts text at regex word boundaries and splits any non-space piece
 * that holds a CJK character into single characters. The counting methods take that array and
 * count a piece as a word only if it matches \S*.
 */
package com.zensatro.textpanel.util;

import android.content.Context;
import android.content.res.Configuration;

import com.zensatro.stylus.core.VoString;

import java.util.ArrayList;
import java.util.List;

public final class TextHelper {
	public static boolean isPortrait(Context ctx) {
		return (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}
	
	public static String[] splitWords(String text) {
		// \b splits between word and non-word characters. "hi, you" gives "hi", ", ", "you", and
		// the middle piece mixes punctuation and space, so it is kept but never counted as a word.
		String[] words = text.split("\\b");
		List<String> result = new ArrayList<String>();
		
		for (String word : words) {
			if (word.length() > 0) {
				
				// Split CJK strings
				if (word.matches("\\s*")) {
					
					result.add(word);
					
				} else {
					
					VoString vostring = new VoString(word);
					int length = vostring.length();
					boolean hasCJK = false;
					
					for (int i = 0; i < length && !hasCJK; i++) {
						hasCJK = vostring.at(i).isCJCharacter();
					}
					
					if (!hasCJK) {
						
						result.add(word);
						
					} else {
						
						for (int charPos = 0; charPos < length; charPos++) {
							char c = (char) vostring.at(charPos).unicode();
							result.add(c + "");
						}
						
					}
				}
			}
		}
		
		return result.toArray(new String[result.size()]);
	}
	
	/**
	 * Walks back from the last piece, subtracting each piece's length, including whitespace, until
	 * nbWords word pieces are passed. With pieces "a", " ", "bc", a length of 4 and nbWords 1, the
	 * result is 2.
	 */
	public static int lengthExcludingLastWords(String[] words, int length, int nbWords) {
		int i = words.length - 1;
		int nbFound = 0;
		for (; i >= 0 && nbFound < nbWords; i--) {
			String word = words[i];
			length -= word.length();
			
			if (word.matches("\\S*")) {
				nbFound++;
			}
		}
		
		return length;
	}
	
	/**
	 * With pieces "a", " ", "bc" and nbWords 2, the result is 4, since the whitespace before the
	 * last counted word is included.
	 */
	public static int lengthOfFirstWords(String[] words, int nbWords) {
		int nbFound = 0;
		int length = 0;
		/*
		 * We gather words from the beginning until we reach the number of
		 * words that we want to exclude
		 */
		for (int i = 0; i < words.length && nbFound < nbWords; i++) {
			String word = words[i];
			length += word.length();
			
			// We increment the counter only if it is indeed a word.
			if (word.matches("\\S*")) {
				nbFound++;
			}
		}
		
		return length;
	}
	
	public static int countWords(String[] words) {
		
		int count = 0;
		
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			if (word.matches("\\S*")) {
				count++;
			}
		}
		
		return count;
	}
}
