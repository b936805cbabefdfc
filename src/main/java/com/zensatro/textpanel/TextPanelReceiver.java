package com.zensatro.textpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receive broadcast messages and make the controller update the user lexicon.
 *
 */
class TextPanelReceiver extends BroadcastReceiver {
  final TextPanelController controller;

  TextPanelReceiver(final TextPanelController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
      // Any broadcast delivered here, whatever its action, triggers a user lexicon update.
      controller.updateUserLexicon();
  }
}
