package com.zensatro.textwidget;

/**
 * The Class CursorPositionRunnable is a runnable that reports a long press to the gesture listener
 * as the text index under the press.
 */
class CursorPositionRunnable implements Runnable
{
    /** The widget */
    final TextWidgetBase widget;

    /** The long press position */
    final float position;

    /**
     * Instantiates a new runnable.
     *
     * @param widget the widget
     * @param np the long press position
     */
    CursorPositionRunnable(TextWidgetBase widget, float np)
    {
        this.widget = widget;
        this.position = np;
    }

    /**
     * Sends the long-pressed index to the gesture listener.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // Call the listener with the index under the long press
        if (widget.gestureListener != null)
        {
            // Box mode uses the boxed lookup, so the else branch always passes false for box mode.
            int index = (widget.boxMode) ?
                    widget.textLayout.getBoxedIndexAt(this.position)
                    : widget.textLayout.getIndexAt(this.position, widget.boxMode);
            widget.gestureListener.onInsertGesture(index);
        }
        
        // clear taps recognition
        widget.tapPending = false;
        // Tap flags are cleared whether or not a listener was called.
        widget.longPressPending = false;
    }
}
