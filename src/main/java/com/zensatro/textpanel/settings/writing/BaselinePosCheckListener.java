package com.zensatro.textpanel.settings.writing;

import android.widget.RadioGroup;

/**
 * This class is used to associate an image to the selected baseline position
 *
 */

class BaselinePosCheckListener implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Updates the dialog only through showPosition.
	 */
	final BaselinePosDlgPref pref;

	BaselinePosCheckListener(BaselinePosDlgPref pref) {
		this.pref = pref;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Going through showPosition changes the preview image and the pending value together. An
		// unmatched id changes neither.
		if (pref.lowButton.getId() == checkedId) {
			pref.showPosition(0);
		} else
		if (pref.mediumButton.getId() == checkedId) {
			pref.showPosition(1);
		} else
		if (pref.highButton.getId() == checkedId) {
			pref.showPosition(2);
		}
	}
}
