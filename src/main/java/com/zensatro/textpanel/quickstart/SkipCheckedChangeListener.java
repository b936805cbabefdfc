/*
 * Skip checkbox on the welcome screen: it stores the inverse of the checked state as the
 * show-overview setting, so with the box checked, the next launch goes straight to settings when
 * this keyboard is the default.
 */
package com.zensatro.textpanel.quickstart;

import android.widget.CompoundButton;

class SkipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final InstallationActivity activity;

    SkipCheckedChangeListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
                                 final boolean isChecked)
    {
        activity.settings.setShowOverview(!isChecked);
    }
}
