package com.zensatro.textpanel.delegates;

/**
 * Visibility observer. onViewAppear and onViewGone mark the start and end of the visible period.
 */
public interface ViewStateListener {

	/**
	 * Called top notify the observer when the view is visible
	 */
	void onViewAppear();

	/**
	 * Called to notify the observer when the view is hidden
	 */
	void onViewGone();
}
