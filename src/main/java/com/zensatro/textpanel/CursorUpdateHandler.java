package com.zensatro.textpanel;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Receive and process window cursor update messages.
 *
 */
class CursorUpdateHandler implements HandlerFactory.MessageCallback {
  final TextPanelController controller;

  CursorUpdateHandler(final TextPanelController controller) {
    super();
    this.controller = controller;
  }

  /**
   * Only message 100 is handled; any other message is ignored. In append mode the correction mode
   * is forced and then append mode is set again, so the correction shows and the append icon
   * stays.
   */
  @Override
  public void onMessage(final Message msg) {
    // Cursor update message
    if(msg.what==100) {
      // Force boxes masks synchro
      if(controller.updateBoxesMasksAtCursorIndex()) {
        // If a correction will apply on box insertion
        // and we are in append mode (append icon displayed)
        if(controller.editionModeDelegate.isAppendMode()) {
          // Force correction display
          controller.editionModeDelegate.forceWritingCorrectionMode();
          // Place back the append icon
          controller.editionModeDelegate.forceWritingAppendMode();
        }
      }
    }
  }
}
