/*
 * Click handler for step three: it asks the system InputMethodManager to show its input method
 * picker dialog, where the user can make this keyboard the default.
 */
package com.zensatro.textpanel.quickstart;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowInputMethodPickerClickListener implements View.OnClickListener
{
    final InstallationActivity activity;

    ShowInputMethodPickerClickListener(final InstallationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        final InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }
}
