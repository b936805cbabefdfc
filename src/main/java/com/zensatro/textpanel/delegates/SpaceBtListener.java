package com.zensatro.textpanel.delegates;

/**
 * Notified when the space button is clicked.
 */
public interface SpaceBtListener {
	/**
	 * A space character should be input
	 */
	void onSpaceBtClicked();
}
