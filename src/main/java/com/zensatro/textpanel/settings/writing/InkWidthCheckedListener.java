/*
 * Turns a selection in the ink width radio group into a width index from 0 (small) to 3 (extra
 * large) and passes it to the preference's showWidth.
 */
package com.zensatro.textpanel.settings.writing;

import android.widget.RadioGroup;

class InkWidthCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final InkWidthDlgPref pref;

    InkWidthCheckedListener(InkWidthDlgPref pref) {
        this.pref = pref;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id that matches none of the four buttons is ignored and shows nothing, for example -1
        // after the selection is cleared.
        if (this.pref.smallButton.getId() == checkedId) {
            this.pref.showWidth(0);
        } else if (this.pref.mediumButton.getId() == checkedId) {
            this.pref.showWidth(1);
        } else if (this.pref.largeButton.getId() == checkedId) {
            this.pref.showWidth(2);
        } else if (this.pref.xlargeButton.getId() == checkedId) {
            this.pref.showWidth(3);
        }
    }
}
