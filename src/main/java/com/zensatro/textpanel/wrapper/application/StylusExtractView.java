/*
 * Lays out the extract edit text with an action button, forwarding the edit text's events and the
 * action button's clicks to one StylusExtractListener. bindViews must run after the children exist
 * and before the text, selection, button and underline methods, which use the fields it sets.
 */
package com.zensatro.textpanel.wrapper.application;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.util.SpanUtils;

public class StylusExtractView extends LinearLayout {

    public interface StylusExtractListener {
        void onStylusExtractEditTextFocusChanged(boolean hasFocus);
        void onStylusExtractEditTextClicked();
        void onStylusExtractEditTextSelectionChanged(int selStart, int selEnd);
        void onStylusExtractViewActionClicked();
    }

    private StylusExtractListener stylusListener = null;
    private StylusExtractEditText editText = null;
    private Button actionButton = null;

    public StylusExtractView(final Context context) {
        super(context);
    }

    public StylusExtractView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStylusListener(StylusExtractListener listener) {
        stylusListener = listener;
    }

    final void notifyActionClicked() {
        if (stylusListener != null) {
            stylusListener.onStylusExtractViewActionClicked();
        }
    }

    /**
     * The listener is handed to the edit text here, so setStylusListener must be called first; a
     * later call only changes who receives action clicks.
     */
    protected void bindViews() {
        editText = (StylusExtractEditText) findViewById(R.id.vo_tp_sample_extract_edit_text);
        editText.setStylusListener(stylusListener);
        editText.attachListeners();

        actionButton = (Button) findViewById(R.id.vo_tp_sample_extract_button_action);
        actionButton.setOnClickListener(new StylusExtractClickListener(this));
    }

    /**
     * Clamps both positions to the new text length and sets the selection only when neither is -1;
     * for a length of 3, 1 and 8 become 1 and 3. setSelection is called directly, so the listener
     * hears this change.
     */
    public void setEditableText(final Editable editable, int selStart, int selEnd) {
        editText.setText(editable);
        if (selStart > editText.length()) {
            selStart = editText.length();
        }

        if (selEnd > editText.length()) {
            selEnd = editText.length();
        }

        if (selStart != -1 && selEnd != -1) {
            editText.setSelection(selStart, selEnd);
        }
    }

    /**
     * Clamps like selectSafely and then delegates to it, so the listener is not told about this
     * change.
     */
    public void setSelectionSafely(final int startPosition, final int endPosition) {
        int textLength = 0;
        if (editText != null && editText.getText() != null) {
            textLength = editText.getText().length();
        }
        int selStart = startPosition;
        int selEnd = endPosition;
        if (selStart > textLength) {
            selStart = textLength;
        }

        if (selEnd > textLength) {
            selEnd = textLength;
        }

        editText.selectSafely(selStart, selEnd);
    }

    public void setActionButtonText(CharSequence text) {
        actionButton.setText(text);
    }

    public void underlineRange(int start, int end) {
        final Spannable text = editText.getText();

        if (text != null) {
            // The new UnderlineSpan is set with flags 0 after SpanUtils.clearSpans has run on the
            // same text.
            SpanUtils.clearSpans(text);

            // Underline the given range.
            text.setSpan(new UnderlineSpan(), start, end, 0);
        }
    }

}
