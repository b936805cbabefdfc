/*
 * Replaces the controller's dictionary map with the received user lexicon; a null lexicon leaves
 * the map empty. In text input mode the current language is then reapplied.
 */
package com.zensatro.textpanel;

import com.zensatro.textpanel.language.InputMode;
import com.zensatro.userlexicon.UserLexiconService;

import java.util.Map;

/**
 * Listen to requests about user lexicon reading.
 *
 */
class UserLexiconListener implements UserLexiconService.LexiconSink {
  final TextPanelController controller;

  UserLexiconListener(final TextPanelController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void consume(final Map<String, Map<String, Integer>> lexicon) {
    synchronized (controller.dictionaryMap) {
      // Clearing and refilling under the map's own lock means code synchronizing on it never sees
      // a half-filled map.
      controller.dictionaryMap.clear();
      if(lexicon!=null) {
        controller.dictionaryMap.putAll(lexicon);
      }
    }
    // The language is reapplied after the lock is released, and only in text input mode.
    if(controller.languageManager.getInputMode().equals(InputMode.TEXT)) {
      controller.applyCurrentLanguage();
    }
  }
}
