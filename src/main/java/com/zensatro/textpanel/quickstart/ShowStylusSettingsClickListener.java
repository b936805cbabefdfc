/*
 * Settings entry on the welcome screen: it opens StylusSettingsActivity with
 * FLAG_ACTIVITY_NEW_TASK, as InstallationActivity's onCreate does when skipping the wizard, but
 * without finishing the installation activity.
 */
package com.zensatro.textpanel.quickstart;

import android.content.Intent;
import android.view.View;

import com.zensatro.textpanel.settings.StylusSettingsActivity;

class ShowStylusSettingsClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    ShowStylusSettingsClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        final Intent mainIntent = new Intent(activity,
                                             StylusSettingsActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mainIntent);
    }
}
