/*
 * Initializes the language manager on whatever thread runs this and tells the language handler
 * when initialization is done.
 */
package com.zensatro.textpanel;

class PendingTaskRunnable implements Runnable {
  final TextPanelController controller;

  PendingTaskRunnable(final TextPanelController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void run()  {

    try {
      controller.languageLoaded.set(false);
      // compareAndSet lets only one run initialize at a time; a run that finds installingLanguage
      // already true skips the work and sends nothing.
      if(controller.installingLanguage.compareAndSet(false, true)) {
        controller.languageManager.initialize();
        controller.installingLanguage.set(false);
        controller.languageHandler.sendEmptyMessage(0);
      }
    }
    catch(final Throwable t) {
      // Clearing the flag on failure lets a later run try again.
      controller.installingLanguage.set(false);
      t.printStackTrace();
    } finally {
      // Restored whether initialization succeeded, failed or was skipped.
      controller.languageLoaded.set(true);
    }
  }
}
