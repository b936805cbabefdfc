/*
 * Handles both buttons of the quit confirmation dialog that appears after the license dialog is
 * cancelled.
 */
package com.zensatro.textpanel;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.zensatro.textpanel.settings.LicenseDlgPref;

/**
 * Listener for dialog confirm or cancel.
 *
 */
class LegalQuitListener implements DialogInterface.OnClickListener {
  final TextPanelViews panel;

  LegalQuitListener(final TextPanelViews panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // The quit flag is cleared on either button, so the back branch's checkLicense shows the
    // license dialog again rather than reopening this one.
    dialog.dismiss();
    // Reset quit legal acceptance
    LicenseDlgPref.setShowingQuitLegalAcceptance(panel.context, false);
    // Positive means quit: the panel hides itself and the system input method picker opens so the
    // user can switch keyboards. If the service lookup returns null, nothing beyond clearing the
    // flag happens.
    if(which==DialogInterface.BUTTON_POSITIVE) {
      // quit
      final InputMethodManager imm = (InputMethodManager) panel.context
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if(imm!=null) {
        panel.inputMethodService.requestHideSelf(0);
        imm.showInputMethodPicker();
      }
    } else {
      // go back
      panel.checkLicense();
    }
  }
}
