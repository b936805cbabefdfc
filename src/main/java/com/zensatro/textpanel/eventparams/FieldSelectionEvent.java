package com.zensatro.textpanel.eventparams;

import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Payload of FieldSelectionChangeEvent: the two selection flags and the cursor column, as
 * TextFieldController reports them.
 */
public class FieldSelectionEvent implements Payload {

	private boolean spaceTapped;

	private boolean released;

	private int index;

	public FieldSelectionEvent(boolean spaceTapped, boolean released, int index) {
		this.spaceTapped = spaceTapped;
		this.released = released;
		this.index = index;
	}

	/**
	 * @return the cursor column
	 */
	public int getType() {
		return index;
	}

	public boolean isSpaceTapped() {
		return spaceTapped;
	}

	public boolean isReleased() {
		return released;
	}
}
