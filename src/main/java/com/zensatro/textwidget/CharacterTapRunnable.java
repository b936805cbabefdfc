package com.zensatro.textwidget;

import com.zensatro.textwidget.model.Word;

/**
 * The Class CharacterTapRunnable is a runnable that reports a tap on a word to the gesture listener
 * as the start and end indexes of that word.
 */
class CharacterTapRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The tap position */
    final float position;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param nx the tap position
     */
    CharacterTapRunnable(TextWidgetBase textWidgetBase, float nx)
    {
        this.widget = textWidgetBase;
        this.position = nx;
    }

    /**
     * Sends the range of the tapped word.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // call the listener to report the range of the selected word
        if (widget.gestureListener != null)
        {
            // getWordAt returns null when no word lies at the position, and then nothing is
            // reported.
            Word w = widget.textLayout.getWordAt(this.position, false);
            
            if (w != null)
            {
                // retrieve start and end indexes of word
                int wordStart = widget.textLayout.getWordStart(w);
                int wordEnd = widget.textLayout.getWordEnd(w);
                // The range comes from the layout's own start and end indexes for the word.
                widget.gestureListener.onSelectionGesture(wordStart, wordEnd);
            }
        }

        // clear taps recognition
        widget.tapPending = false;
        // Tap flags are cleared even when there is no listener or no word.
        widget.longPressPending = false;
    }
}
