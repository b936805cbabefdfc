package com.zensatro.textwidget;

/**
 * The Class OverwriteGestureRunnable is the runnable that handles the user's overwrite gesture.
 */
class OverwriteGestureRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     */
    OverwriteGestureRunnable(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Handles the overwrite gesture.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // Notify listener ( or Data-tracking )
        if (widget.dataTrackingListener != null)
        {
            widget.dataTrackingListener.onDataTrackingOverwriteGesture();
        }

        // Unlike the erase gesture, no dirty flags are set and no erase mark is made. Only the
        // gesture marker is invalidated.
        widget.insertHandle.reset();

        widget.gestureMarker.invalidate();

        // Clear taps recognition
        widget.tapPending = false;
        // Clearing both flags stops a tap or long press that is still pending from being reported
        // after this gesture.
        widget.longPressPending = false;
    }
}
