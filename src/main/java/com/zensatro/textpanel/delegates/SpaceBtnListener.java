package com.zensatro.textpanel.delegates;

/**
 * Callback executed when the space button is clicked
 */
public interface SpaceBtnListener {
    void onSpaceBtnClicked();
}
