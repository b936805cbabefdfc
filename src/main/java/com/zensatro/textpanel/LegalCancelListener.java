package com.zensatro.textpanel;

import android.content.DialogInterface;

/**
 * Listener for license dialog cancel. Shows the quit dialog.
 *
 */
class LegalCancelListener implements DialogInterface.OnCancelListener {
  final TextPanelViews panel;

  LegalCancelListener(final TextPanelViews panel) {
    super();
    this.panel = panel;
  }

  /**
   * Cancelling does not accept the license; the quit dialog follows instead.
   */
  @Override
  public void onCancel(final DialogInterface dialog) {
    panel.showQuitDialog();
  }
}
