package com.zensatro.resourcemanager.ui.activities;

/**
 * Closes the dialog telling that no language is selected.
 */
class LanguageDeleteDismissListener extends LanguageDeleteCancelListener {

	LanguageDeleteDismissListener(final RMLanguageToDeleteActivity activity) {
		super(activity);
	}
}
