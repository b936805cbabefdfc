/*
 * Named message; the boolean constructor chains to the no-argument one via this() and wraps the
 * flag in a LanguageParameter payload, read through getFlag.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.LanguageParameter;
import com.zensatro.textpanel.util.dispatch.Message;

public class LanguageChangeEvent extends Message<LanguageParameter> {

	public LanguageChangeEvent() {
		super("Language change");
	}
	
	public LanguageChangeEvent(boolean languageChange) {
		this();
		setPayload(new LanguageParameter(languageChange));
	}
}
