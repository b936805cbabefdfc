/*
 * Single callback with no arguments for a click on the quit button.
 */
package com.zensatro.textpanel.delegates;

public interface QuitBtListener {
	void onQuitBtClicked();
}
