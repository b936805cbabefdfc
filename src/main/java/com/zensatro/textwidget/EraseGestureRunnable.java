package com.zensatro.textwidget;

/**
 * The Class EraseGestureRunnable is the runnable that handles the user's erase gesture.
 */
class EraseGestureRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     */
    EraseGestureRunnable(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Handles the erase gesture.
     * 
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // Notify listener ( or Data-tracking )
        if (widget.dataTrackingListener != null)
        {
            widget.dataTrackingListener.onDataTrackingEraseGesture();
        }

        // The insert handle is reset before the widget is marked dirty.
        widget.insertHandle.reset();

        // set dirty flags
        widget.updatePending = true;
        // Setting both dirty flags makes the next update and refresh passes process the erase even
        // if neither interface reports a change.
        widget.refreshPending = true;

        widget.gestureMarker.invalidate();
        // A pending erase mark lets the update listener choose a full rebuild when an interface
        // also needs a refresh.
        widget.eraseMarker.mark();

        // Clear taps recognition
        widget.tapPending = false;
        widget.longPressPending = false;
    }
}
