package com.zensatro.textpanel.settings.writing;

import android.widget.RadioGroup;

/**
 * This class updates the auto-scroll value selected in the dialog when one of the radio buttons is checked.
 *
 */


class AutoScrollCheckListener implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Writes the dialog's package-private selected field directly.
	 */
	final AutoScrollDlgPref pref;

	AutoScrollCheckListener(AutoScrollDlgPref pref) {
		this.pref = pref;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to 0, 1 or 2. An id that matches no button, such as -1 when the
		// group is cleared, leaves selected unchanged.
		if (pref.slowButton.getId() == checkedId) {
			pref.selected = 0;
		} else
		if (pref.mediumButton.getId() == checkedId) {
			pref.selected = 1;
		} else
		if (pref.fastButton.getId() == checkedId) {
			pref.selected = 2;
		}
	}
}
