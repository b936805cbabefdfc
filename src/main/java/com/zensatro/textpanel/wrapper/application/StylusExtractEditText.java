/*
 * Extends EditText for the extract view, forwarding focus, click and selection changes to a
 * StylusExtractView.StylusExtractListener once attachListeners has run. selectSafely clamps a
 * selection to the text and keeps that one change from being reported. The focus queries answer
 * with the enabled state.
 */
package com.zensatro.textpanel.wrapper.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class StylusExtractEditText extends EditText implements View.OnClickListener, View.OnFocusChangeListener {

    private StylusExtractView.StylusExtractListener stylusListener = null;
    private boolean selectionCallbackEnabled = true;

    public StylusExtractEditText(final Context context) {
        super(context);
    }

    public StylusExtractEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StylusExtractEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStylusListener(StylusExtractView.StylusExtractListener listener) {
        stylusListener = listener;
    }

    private void notifyFocusChanged(boolean focused) {
        if (stylusListener != null) {
            stylusListener.onStylusExtractEditTextFocusChanged(focused);
        }
    }

    private void notifyClicked() {
        if (stylusListener != null) {
            stylusListener.onStylusExtractEditTextClicked();
        }
    }

    private void notifySelectionChanged(int selStart, int selEnd) {
        if (stylusListener != null) {
            stylusListener.onStylusExtractEditTextSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * The constructors do not call this; StylusExtractView.bindViews calls it after passing on the
     * listener.
     */
    protected void attachListeners() {
        setOnFocusChangeListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        notifyFocusChanged(hasFocus);
    }

    @Override
    public void onClick(final View view) {
        notifyClicked();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (selectionCallbackEnabled) {
            notifySelectionChanged(selStart, selEnd);
        }

        // The flag is reset after every selection change, so a suppression covers exactly one
        // change.
        selectionCallbackEnabled = true;
    }

    /**
     * Only the upper bound is clamped: with a text length of 4, 2 and 9 become 2 and 4, while
     * negative values pass through unchanged.
     */
    public void selectSafely(final int startPosition, final int endPosition) {
        final int textLength = getText() != null ? getText().length() : 0;
        int selStart = startPosition;
        int selEnd = endPosition;
        if (selStart > textLength) {
            selStart = textLength;
        }

        if (selEnd > textLength) {
            selEnd = textLength;
        }

        selectionCallbackEnabled = false;
        setSelection(selStart, selEnd);
        // Also reset here in case setSelection did not lead to onSelectionChanged.
        selectionCallbackEnabled = true;
    }

    /**
     * These focus queries answer with isEnabled, so an enabled view reports window focus and focus
     * whether or not it has them.
     */
    @Override
    public boolean hasWindowFocus() {
        return isEnabled();
    }

    @Override
    public boolean isFocused() {
        return isEnabled();
    }

    @Override
    public boolean hasFocus() {
        return isEnabled();
    }
}
