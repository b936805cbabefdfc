package com.zensatro.resourcemanager.ui.listeners;

/**
 * Element state change listener 
 */
public interface StateListener {
	/**
	 * Called to inform that an element has changed its state
	 * @param position position of the element
	 */
	public void onStateChanged(int position);
}
