package com.zensatro.textwidget;

/**
 * The Class MoveCursorRunnable is a runnable that reports a single tap to the gesture listener as
 * the text index under the tap.
 */
class MoveCursorRunnable implements Runnable
{
    /** The widget */
    final TextWidgetBase widget;

    /** The tap position */
    final float position;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param np the tap position
     */
    MoveCursorRunnable(TextWidgetBase textWidgetBase, float np)
    {
        this.widget = textWidgetBase;
        this.position = np;
    }

    /**
     * Sends the tapped index to the gesture listener.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        if (!widget.isWriteMode())
        {
            // The selection is updated outside write mode even when no listener is set.
            widget.updateSelection();
        }
        
        // call the listener for the tap
        if (widget.gestureListener != null)
        {
            // This uses getIndexAt with the box mode flag; the long press path uses
            // getBoxedIndexAt in box mode instead.
            int index = widget.textLayout.getIndexAt(this.position, widget.boxMode);
            widget.gestureListener.onTap(index);
        }
        
        // clear taps recognition
        widget.tapPending = false;
        // Tap flags are cleared whether or not a listener was called.
        widget.longPressPending = false;
    }
}
