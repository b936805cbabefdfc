package com.zensatro.textwidget;

import com.zensatro.textwidget.util.DelayedEvent;

/**
 * A delayed event listener that resumes recognition input.
 */
class RecognitionCallbackA implements DelayedEvent.Listener
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new Callback.
     *
     * @param textWidgetBase the widget
     */
    RecognitionCallbackA(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Cancels the event when the widget is stopped outside box mode, otherwise resumes recognition.
     *
     * @see DelayedEvent.Listener#onFired
     */
    @Override
    public void onFired(DelayedEvent event)
    {
        // Outside box mode a stopped widget cancels the event. In box mode, recognition resumes
        // even when the widget is stopped.
        if (widget.isStopped() && (!widget.boxMode))
        {
            event.cancel();
        }
        else
        {
            widget.resumeRecognition();
            
            // The stroke timer and tap detector restart only after recognition has resumed.
            widget.resetStrokeTimer();
            
            widget.tapDetector.reset();
            
            // Only the tap flag is cleared here; a pending long press is kept.
            widget.tapPending = false;
        }
    }
}
