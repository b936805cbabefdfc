package com.zensatro.textwidget;

/**
 * The Class InsertionRunnable is a runnable that reports the user's split gesture to the gesture
 * listener.
 */
class InsertionRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The gesture position  */
    final float position;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param nx the gesture position
     */
    InsertionRunnable(TextWidgetBase textWidgetBase, float nx)
    {
        this.widget = textWidgetBase;
        this.position = nx;
    }

    /**
     * Sends the text index of the split gesture.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // call the listener of split event
        if (widget.gestureListener != null)
        {
            // Unlike the join gesture, no data tracking call is made.
            int index = widget.textLayout.getIndexAt(this.position, widget.boxMode);
            widget.gestureListener.onSplit(index);
        }
        
        // clear taps recognition
        widget.tapPending = false;
        // Tap flags are cleared even without a listener.
        widget.longPressPending = false;
    }
}
