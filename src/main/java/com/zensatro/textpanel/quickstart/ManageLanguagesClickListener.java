/*
 * Click handler for step one: it marks languages as launched on the activity, which unlocks step
 * two on the next refresh, then opens the language management screen.
 */
package com.zensatro.textpanel.quickstart;

import android.content.Intent;
import android.view.View;

import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;

class ManageLanguagesClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    ManageLanguagesClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        activity.languageLaunched = true;
        activity.startActivity(new Intent(activity, RMManageLanguagesActivity.class));
    }
}
