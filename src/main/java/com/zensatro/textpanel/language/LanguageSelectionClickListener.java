/*
 * Sets the clicked dialog item as the current language, taken by position from the controller's
 * availableLanguages, and then closes the dialog.
 */
package com.zensatro.textpanel.language;

import android.content.DialogInterface;

class LanguageSelectionClickListener implements DialogInterface.OnClickListener {

    final LanguageController controller;

    LanguageSelectionClickListener(LanguageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.setCurrentLanguage(controller.availableLanguages.get(which));
        dialog.dismiss();
    }
}
