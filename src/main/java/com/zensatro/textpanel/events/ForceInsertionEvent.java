package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Message2;

public class ForceInsertionEvent extends Message2<InsertionIndexParameter> {

	public ForceInsertionEvent() {
		super("Force insertion");
	}

	/**
	 * The index is stored unchecked; negative or past-the-end values pass through as given.
	 */
	public ForceInsertionEvent(int index) {
		this();
		setPayload(new InsertionIndexParameter(index));
	}
}
