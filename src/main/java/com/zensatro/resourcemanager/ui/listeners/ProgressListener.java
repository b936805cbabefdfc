package com.zensatro.resourcemanager.ui.listeners;

/**
 * Progress listener for item views
 */
public interface ProgressListener {
	/**
	 * Called to update the progress of an item view
	 * @param progress progress value of the item
	 */
	public void onProgress(int progress);
}
