package com.zensatro.textpanel.wrapper.application;

import android.view.View;

/**
 * Reports a click on the extract view's action button to the view's listener.
 */
final class StylusExtractClickListener implements View.OnClickListener {

    final StylusExtractView view;

    StylusExtractClickListener(final StylusExtractView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        view.notifyActionClicked();
    }
}
