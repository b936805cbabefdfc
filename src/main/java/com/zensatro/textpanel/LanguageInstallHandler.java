package com.zensatro.textpanel;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Receive and process messages notifying of a language install end.
 *
 */
class LanguageInstallHandler implements HandlerFactory.MessageCallback {
  final TextPanelController controller;

  LanguageInstallHandler(final TextPanelController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void onMessage(final Message msg) {
    // Set current language
    controller.applyCurrentLanguage();
    // Update the toolbar
    controller.toolbarController.onLanguageInstall();

    // The language and toolbar are refreshed on every message. The language state is refreshed
    // only while a load is flagged as in progress.
    if (controller.languageLoading) {
      controller.updateLanguageState();
    }
  }
}
