package com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding;

import android.util.Log;
import android.view.inputmethod.InputConnection;

/**
 * Fetches the text after the cursor through the InputConnection.
 */
public class TextAfterCursorReader {
	private static final String tag = TextAfterCursorReader.class.getSimpleName();

	/**
	 * Maximum number of chars fetched using InputConnection.getTextAfterCursor.
	 */
	private final int length;

	/**
	 * A negative count is accepted here and only rejected, with a log, when text is fetched.
	 */
	public TextAfterCursorReader(int numberOfChars) {
		this.length = numberOfChars;
	}
		
	
	/**
	 * Returns the text after the cursor using the InputConnection's getTextAfterCursor. Will return null if length is invalid.
	 */
	public CharSequence fetchTextAfterCursor(InputConnection inputConnection) {
		CharSequence ret = null;
		if (length < 0) {
			Log.e(tag, "Invalid length of text, cancelling getTextAfterCursor");
		} else {
			// Flags 0 ask for plain text without styling; near the end of the field the result is
			// shorter than length, and it may be null.
			ret = inputConnection.getTextAfterCursor(length, 0);
		}
		return ret;
	}
	

}
