/*
 * Guide entry on the welcome screen: it opens HelpActivity on top of this activity; the clicked
 * view is not used.
 */
package com.zensatro.textpanel.quickstart;

import android.content.Intent;
import android.view.View;

class ShowHelpClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    ShowHelpClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }
}
