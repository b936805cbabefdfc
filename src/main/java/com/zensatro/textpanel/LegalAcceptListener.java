/*
 * Handles the license dialog's accept button: it closes the dialog, then stores acceptance so
 * checkLicense stops showing the license dialog.
 */
package com.zensatro.textpanel;

import android.content.DialogInterface;

import com.zensatro.textpanel.settings.LicenseDlgPref;

/**
 * Listener for dialog accept.
 *
 */
class LegalAcceptListener implements DialogInterface.OnClickListener {
  final TextPanelViews panel;

  LegalAcceptListener(final TextPanelViews panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Dismissed first, whatever button index arrives.
    dialog.dismiss();
    // Mark the license as accepted
    LicenseDlgPref.setLegalAccepted(panel.context);
  }
}
