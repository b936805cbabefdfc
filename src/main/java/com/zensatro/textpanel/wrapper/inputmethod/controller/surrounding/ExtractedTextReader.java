package com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Fetches the text field's content as extracted text through the InputConnection.
 */
public class ExtractedTextReader {
	
	private static final String tag = ExtractedTextReader.class.getSimpleName();
	
		public ExtractedText fetchExtractedText(InputConnection inputConnection) {
			// Flags 0 ask for a one-time snapshot rather than ongoing updates; the editor may
			// return null instead of a result.
			return inputConnection.getExtractedText(new ExtractedTextRequest(), 0);

		}
		
	
	
}
