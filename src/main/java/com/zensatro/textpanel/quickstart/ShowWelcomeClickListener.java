/*
 * Done button handler: it switches the installation activity to its welcome layout in place,
 * without starting another activity.
 */
package com.zensatro.textpanel.quickstart;

import android.view.View;

class ShowWelcomeClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    ShowWelcomeClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        activity.showWelcomeLayout();
    }
}
