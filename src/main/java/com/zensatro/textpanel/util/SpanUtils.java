package com.zensatro.textpanel.util;

import android.text.Spannable;
import android.text.style.CharacterStyle;

public final class SpanUtils {

	/**
	 * Removes every character style (underline, colour, ...) from the text. The editor's own spans,
	 * such as the selection and its watchers, stay.
	 */
	public static void clearSpans(Spannable text) {
		for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
			text.removeSpan(span);
		}
	}
}
