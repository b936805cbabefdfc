package com.zensatro.textpanel.delegates;

/**
 * Observer for delete clicks. It tells keyboard long presses apart from plain clicks.
 */
public interface DeleteBtListener {
	/**
	 * @param keyboardLongPress true if received from a long press keyboard action
	 */
	void onDeleteBtClicked(boolean keyboardLongPress);
}
