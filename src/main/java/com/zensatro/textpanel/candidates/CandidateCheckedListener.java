/*
 * Forwards the stored label to the group's click listener whenever the button becomes checked;
 * CandidatesGroup attaches it to text buttons, and unchecking or a missing listener does nothing.
 */
package com.zensatro.textpanel.candidates;

import android.widget.CompoundButton;

class CandidateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CandidatesGroup group;
    final String text;
    
    CandidateCheckedListener(CandidatesGroup group, String text) {
        this.group = group;
        this.text = text;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && group.clickListener != null) {
            group.clickListener.onCandidateClicked(text);
        }
    }
}
