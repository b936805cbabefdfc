/*
 * Single callback notified, with no arguments, when the view's size changes.
 */
package com.zensatro.textpanel.delegates;

public interface OnViewSizeListener {
    void onViewSizeChange();
}
