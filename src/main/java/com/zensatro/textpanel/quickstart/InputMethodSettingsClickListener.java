/*
 * Opens the system input method settings screen from step two, where the user can enable this
 * keyboard; the clicked view is ignored.
 */
package com.zensatro.textpanel.quickstart;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class InputMethodSettingsClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    InputMethodSettingsClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
