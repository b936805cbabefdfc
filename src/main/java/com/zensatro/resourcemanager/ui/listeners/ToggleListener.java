package com.zensatro.resourcemanager.ui.listeners;

/**
 * Element status toggling listener
 */
public interface ToggleListener {
	/**
	 * Called when an item has been toggled
	 * @param checked yes if the item is checked
	 */
	public void onToggle(boolean checked);
}
