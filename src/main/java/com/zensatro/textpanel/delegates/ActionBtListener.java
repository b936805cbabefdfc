/*
 * Single-method callback for an action-button click, taking no arguments.
 */
package com.zensatro.textpanel.delegates;

public interface ActionBtListener {
	void onActionBtClicked();
}
