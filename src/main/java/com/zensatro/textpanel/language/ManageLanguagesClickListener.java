/*
 * Opens the resource manager's language management activity from the settings button of the
 * language dialog, using the controller's context.
 */
package com.zensatro.textpanel.language;

import android.content.DialogInterface;
import android.content.Intent;

import com.zensatro.resourcemanager.ui.activities.RMManageLanguagesActivity;

class ManageLanguagesClickListener implements DialogInterface.OnClickListener {

    final LanguageController controller;

    ManageLanguagesClickListener(LanguageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(controller.context, RMManageLanguagesActivity.class);
        // The new-task flag lets the activity start from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }

}
