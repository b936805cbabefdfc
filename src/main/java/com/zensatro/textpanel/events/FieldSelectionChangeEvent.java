/*
 * Message whose three-argument constructor first sets the name via this(), then packs the two mode
 * flags and the index into one FieldSelectionEvent payload.
 */
package com.zensatro.textpanel.events;

import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Message;

public class FieldSelectionChangeEvent extends Message<FieldSelectionEvent> {

	public FieldSelectionChangeEvent() {
		super("Field selection change");
	}

	public FieldSelectionChangeEvent(boolean insertionMode, boolean correctionMode, int index) {
		this();
		setPayload(new FieldSelectionEvent(insertionMode, correctionMode, index));
	}
}
