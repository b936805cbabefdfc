package com.zensatro.textwidget;

import com.zensatro.textwidget.model.Word;

/**
 * The Class CharacterLongPressRunnable is a runnable that reports a long press on a word to the
 * gesture listener as the start and end indexes of that word.
 */
class CharacterLongPressRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The long press position */
    final float position;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param nx the long press position
     */
    CharacterLongPressRunnable(TextWidgetBase textWidgetBase, float nx)
    {
        this.widget = textWidgetBase;
        this.position = nx;
    }

    /**
     * Sends the range of the long-pressed word.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // call the listener to report the range of the long-pressed word
        if (widget.gestureListener != null)
        {
            // When no word is found at the position, the listener gets no call at all.
            Word w = widget.textLayout.getWordAt(this.position, false);
            if (w != null)
            {
                // retrieve start and end indexes of word
                int wordStart = widget.textLayout.getWordStart(w);
                int wordEnd = widget.textLayout.getWordEnd(w);
                // The range is reported with onUnderlineGesture, not onSelectionGesture, so listeners can
                // tell a long press from a tap.
                widget.gestureListener.onUnderlineGesture(wordStart, wordEnd);
            }
        }

        // clear taps recognition
        widget.tapPending = false;
        // Both flags are cleared on every run, whether or not a range was reported.
        widget.longPressPending = false;
    }
}
