/*
 * Forwards the stored label to the owning group's click listener when the button becomes checked;
 * CandidatesGroup attaches it to the space and newline symbol buttons.
 */
package com.zensatro.textpanel.candidates;

import android.widget.CompoundButton;

class CandidateChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CandidatesGroup group;
	final String text;

	CandidateChangeListener(CandidatesGroup group, String text) {
		this.group = group;
		this.text = text;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && (group.clickListener != null)) {
			group.clickListener.onCandidateClicked(this.text);
		}
	}
}
