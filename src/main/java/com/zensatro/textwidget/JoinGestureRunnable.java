package com.zensatro.textwidget;

/**
 * The Class JoinGestureRunnable is the runnable that reports the user's join gesture to the
 * gesture listener.
 */
class JoinGestureRunnable implements Runnable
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
    JoinGestureRunnable(TextWidgetBase textWidgetBase, float nx)
    {
        this.widget = textWidgetBase;
        this.position = nx;
    }

    /**
     * Sends the text index of the join gesture.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // Notify listener ( or Data-tracking )
        if (widget.dataTrackingListener != null)
        {
            // Data tracking is notified before the gesture listener, and each is called only when
            // set.
            widget.dataTrackingListener.onDataTrackingJoinGesture();
        }
        
        // call the listener of join event
        if (widget.gestureListener != null)
        {
            int index = widget.textLayout.getIndexAt(this.position, widget.boxMode);
            widget.gestureListener.onJoin(index);
        }

        // clear taps recognition
        widget.tapPending = false;
        // Tap flags are cleared even without listeners.
        widget.longPressPending = false;
    }
}
