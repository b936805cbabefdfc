/*
 * Fired by a delayed event, pushes pending refreshes into the field interface and then the
 * pseudo-text interface, with the same ready and stopped guards as the update listener. Both
 * blocks are skipped while recognition is running. A block is fully rebuilt only when a gesture
 * marker is pending and that interface also needs an update. Recognition is cancelled only in that
 * case; otherwise the block just refreshes. A change clears refreshPending and the handle and tap
 * state, and a field rebuild also clears updatePending.
 */
package com.zensatro.textwidget;

import com.zensatro.textwidget.util.DelayedEvent;

/**
 * A delayed event listener that pushes pending refreshes to the field and pseudo-text interfaces.
 */
class TextChangeRecognitionListener implements DelayedEvent.Listener
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new Listener.
     *
     * @param textWidgetBase the widget
     */
    TextChangeRecognitionListener(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Applies pending refreshes, then marks the event as pending again.
     *
     * @see DelayedEvent.Listener#onFired
     */
    @Override
    public void onFired(DelayedEvent event)
    {
        if (!widget.recognitionState.isReady())
        {
            event.cancel();
        }
        else if (widget.isStopped() && (!widget.boxMode))
        {
            event.cancel();
        }
        else
        {
            boolean changed = false;
            boolean fieldReset = false;
            boolean recognized = widget.recognitionState.isRecognizing();

            // field
            if ((!recognized) && (widget.refreshPending || widget.fieldInterface.needsRefresh()))
            {
                // Unlike the update listener, recognition is cancelled here only when a full
                // rebuild follows.
                boolean resetSC = widget.gestureMarker.isPending() && widget.fieldInterface.needsUpdate();
                
                if (resetSC)
                {
                    widget.cancelRecognition();
                }
                
                if (resetSC)
                {
                    // full reset
                    widget.prepareUpdate();
                    widget.prepareRefresh();
                    // The rebuild consumes both pending flags, so updatePending is cleared below
                    // when fieldReset is set.
                    widget.fieldInterface.rebuild(widget.refreshPending || widget.updatePending);
                    fieldReset = true;
                }
                else
                {
                    widget.prepareRefresh();
                    widget.fieldInterface.refresh();
                }
                
                widget.setRecognizerFieldFromModel(false);

                changed = true;
            }

            // pseudo-text
            if ((!recognized) && widget.pseudoTextInterface.needsRefresh())
            {
                // The widget's refreshPending flag does not trigger this block; only the
                // interface's own needsRefresh does.
                boolean resetSC = widget.gestureMarker.isPending() && widget.pseudoTextInterface.needsUpdate();
                if (resetSC)
                {
                    widget.cancelRecognition();
                }
                
                if (resetSC)
                {
                    widget.pseudoTextInterface.rebuild(false);
                }
                else
                {
                    widget.pseudoTextInterface.refresh();
                }

                changed = true;
            }

            if (changed)
            {
                // There is no box-mode branch here. In write mode the view scrolls to the end
                // whenever auto-scroll is idle, box mode included.
                if (!widget.isWriteMode())
                {
                    widget.updateSelection();
                }
                else if ((!widget.autoScroller.isActive()))
                {
                    widget.autoScroller.scrollToEnd();
                }
                widget.refreshPending = false;
                
                widget.insertHandle.reset();
                widget.tapDetector.reset();
                widget.tapPending = false;
                widget.longPressPending = false;
            }

            if (fieldReset)
            {
                widget.updatePending = false;
            }

            // Re-arms the event; the two cancel paths skip this.
            event.markPending();
        }
    }
}
