/*
 * Handles the confirm button of the delete dialog: each selected language is removed through the
 * activity's languageManager, then dropped from the adapter's items before the list and the
 * options menu are refreshed.
 */
package com.zensatro.resourcemanager.ui.activities;

import android.content.DialogInterface;

import com.zensatro.resourcemanager.ui.LanguageItem;

import java.util.List;

/**
 * Deletes the selected languages once the user confirms, and takes them off the list.
 */
class LanguageDeleteConfirmListener implements DialogInterface.OnClickListener {

	final RMLanguageToDeleteActivity activity;

	LanguageDeleteConfirmListener(final RMLanguageToDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final List<LanguageItem> selected = activity.adapter.getSelectedItems();
		for (LanguageItem item : selected) {
			activity.languageManager.removeLanguage(item);
		}
		// The same selected list drives both steps, so the rows taken off are exactly the
		// languages just removed.
		activity.adapter.getItems().removeAll(selected);
		activity.adapter.notifyDataSetChanged();
		activity.invalidateOptionsMenu();
		dialog.dismiss();
	}
}
