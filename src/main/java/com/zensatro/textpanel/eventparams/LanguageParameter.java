/*
 * Holds one boolean set only in the constructor; LanguageChangeEvent attaches it as its payload,
 * read back through getFlag.
 */
package com.zensatro.textpanel.eventparams;

import com.zensatro.textpanel.util.dispatch.Payload;

public class LanguageParameter implements Payload {
	
	private boolean isLanguageChanged;
	
	public LanguageParameter(boolean languageChanged) {
		this.isLanguageChanged = languageChanged;
	}

	public boolean getFlag() {
		return isLanguageChanged;
	}
}
