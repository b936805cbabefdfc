package com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding;

import android.util.Log;
import android.view.inputmethod.InputConnection;

/**
 * Fetches the text before the cursor through the InputConnection.
 */
public class TextBeforeCursorReader {

	private static final String tag = TextBeforeCursorReader.class.getSimpleName();

	private final int length;

	/**
	 * A negative count is accepted here and only rejected, with a log, when text is fetched.
	 */
	public TextBeforeCursorReader(int numberOfChars) {
		this.length = numberOfChars;
	}
	
	/**
	 * Returns the text before the cursor using the InputConnection's getTextBeforeCursor. Will return null if length is invalid.
	 */
	public CharSequence fetchTextBeforeCursor(InputConnection inputConnectionEvent) {
		CharSequence ret = null;
		if (length < 0) {
			Log.e(tag, "Invalid length of text, cancelling getTextBeforeCursor");
		} else {
			// Flags 0 ask for plain text; near the start of the field the result is shorter than
			// length, and it may be null.
			ret = inputConnectionEvent.getTextBeforeCursor(length, 0);
		}
		return ret;
	}
	


}
