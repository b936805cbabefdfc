package com.zensatro.resourcemanager.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the language chosen in the active language list; the footer row below the languages is
 * left to its own onClick.
 */
class ActiveLanguageItemClickListener implements AdapterView.OnItemClickListener {

	final RMActiveLanguageActivity activity;

	ActiveLanguageItemClickListener(final RMActiveLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (position < activity.languages.size()) {
			activity.saveLanguage(activity.languages.get(position));
		}
	}
}
