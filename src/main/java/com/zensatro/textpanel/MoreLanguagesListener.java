/*
 * Opens the language download screen when the no-language dialog's button is pressed, then closes
 * the dialog.
 */
package com.zensatro.textpanel;

import android.content.DialogInterface;
import android.content.Intent;

import com.zensatro.resourcemanager.ui.activities.RMMoreLanguagesActivity;

/**
   * Listener for dialog accept: opens the more languages screen.
   *
   */
  class MoreLanguagesListener implements DialogInterface.OnClickListener {

    final TextPanelViews panel;

    MoreLanguagesListener(final TextPanelViews panel) {
      this.panel = panel;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
      final Intent intent = new Intent(panel.context, RMMoreLanguagesActivity.class);
      // Starting an activity from a context outside an activity task needs FLAG_ACTIVITY_NEW_TASK.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      panel.context.startActivity(intent);
      dialog.dismiss();
    }
  }
