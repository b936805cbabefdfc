/*
 * Turns a selection in the text color radio group into a color index and passes it to the
 * preference's showColor. These indexes run from 1 to 4, not from 0.
 */
package com.zensatro.textpanel.settings.writing;

import android.widget.RadioGroup;

class TextColorCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final TextColorDlgPref pref;

    TextColorCheckedListener(TextColorDlgPref pref) {
        this.pref = pref;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id that matches none of the four radios is ignored, for example -1 after the check is
        // cleared.
        if (this.pref.colorRadio1.getId() == checkedId) {
            this.pref.showColor(1);
        } else if (this.pref.colorRadio2.getId() == checkedId) {
            this.pref.showColor(2);
        } else if (this.pref.colorRadio3.getId() == checkedId) {
            this.pref.showColor(3);
        } else if (this.pref.colorRadio4.getId() == checkedId) {
            this.pref.showColor(4);
        }
    }
}
