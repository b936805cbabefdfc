/*
 * Turns a selection in the text size radio group into a size index and passes it to the
 * preference's showSize.
 */
package com.zensatro.textpanel.settings.writing;

import android.widget.RadioGroup;

class TextSizeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final TextSizeDlgPref pref;

    TextSizeCheckedListener(TextSizeDlgPref pref) {
        this.pref = pref;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Index 0 is the automatic size, so the fixed sizes small to large map to 1 through 3. An
        // id that matches no button does nothing.
        if (pref.autoButton.getId() == checkedId) {
            pref.showSize(0);
        } else if (pref.smallButton.getId() == checkedId) {
            pref.showSize(1);
        } else if (pref.mediumButton.getId() == checkedId) {
            pref.showSize(2);
        } else if (pref.largeButton.getId() == checkedId) {
            pref.showSize(3);
        }
    }
}
