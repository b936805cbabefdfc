package com.zensatro.textpanel.delegates;

/**
 * Single callback for a tap on the action key.
 */
public interface ToolbarActionKeyListener {
	/**
	 * Tap on the key described by the locale image buttons.
	 */
	void tapOnActionKeyButton();
}
