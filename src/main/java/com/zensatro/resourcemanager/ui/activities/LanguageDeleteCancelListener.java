/*
 * Handles the cancel button of the delete confirmation dialog: it only dismisses the dialog,
 * leaving the selection and the language list as they were.
 */
package com.zensatro.resourcemanager.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation without deleting anything.
 */
class LanguageDeleteCancelListener implements DialogInterface.OnClickListener {

	final RMLanguageToDeleteActivity activity;

	LanguageDeleteCancelListener(final RMLanguageToDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
