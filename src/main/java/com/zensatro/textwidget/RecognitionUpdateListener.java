/*
 * Fired by a delayed event, pushes pending updates first into the field interface and then into
 * the pseudo-text interface. It cancels the event instead when the recognizer is not ready, or
 * when the widget is stopped outside box mode. Both update blocks are skipped while recognition is
 * running. If either block ran, the listener syncs the selection or scroll position and clears the
 * handle and tap state. The shared widget flags updatePending and refreshPending decide how much
 * is rebuilt and are cleared here, and every non-cancelled run ends by marking the event pending
 * again.
 */
package com.zensatro.textwidget;

import com.zensatro.textwidget.util.DelayedEvent;

/**
 * A delayed event listener that pushes pending updates to the field and pseudo-text interfaces.
 */
class RecognitionUpdateListener implements DelayedEvent.Listener
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new Listener.
     *
     * @param textWidgetBase the widget
     */
    RecognitionUpdateListener(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Applies pending updates, then marks the event as pending again.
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
            boolean pseudoTextChanged = false;
            // Read once, so both the field and pseudo-text blocks act on the same recognition
            // state.
            boolean recognized = widget.recognitionState.isRecognizing();

            // field
            if ((!recognized) && (widget.updatePending || widget.fieldInterface.needsUpdate()))
            {
                // A full rebuild happens in write mode, or when an erase is pending and the field
                // also needs a refresh; otherwise only an incremental update is applied.
                boolean resetSC = widget.isWriteMode()
                        || (widget.eraseMarker.isPending() && widget.fieldInterface.needsRefresh());
                widget.cancelRecognition();
                
                if (resetSC)
                {
                    // full reset
                    widget.prepareUpdate();
                    widget.prepareRefresh();
                    widget.fieldInterface.rebuild(widget.updatePending);
                }
                else
                {
                    widget.prepareUpdate();
                    widget.fieldInterface.update(widget.updatePending);
                }
                
                // Reset text state
                widget.setRecognizerFieldFromModel(false);

                pseudoTextChanged = true;
            }

            // pseudo-text
            boolean recreated = false;
            // updatePending is not cleared until the end of the change handling, so one pending
            // update drives both the field block and this block.
            if ((!recognized) && (widget.updatePending || widget.pseudoTextInterface.needsUpdate()))
            {
                boolean resetSC = (widget.eraseMarker.isPending() && widget.pseudoTextInterface.needsRefresh());
                widget.cancelRecognition();
                
                if (resetSC)
                {
                    // The rebuild also takes refreshPending, which is why that flag is cleared at
                    // the end only when this branch ran.
                    widget.pseudoTextInterface.rebuild(widget.updatePending || widget.refreshPending);
                    recreated = true;
                }
                else
                {
                    widget.pseudoTextInterface.update(widget.updatePending);
                }
                
                pseudoTextChanged = true;
            }

            // Outside write mode the selection is resynced. In write mode outside box mode it
            // scrolls to the end unless auto-scroll is already running. In box mode it scrolls to
            // a target computed from the current scroll position. In write mode outside box mode
            // with auto-scroll active, nothing is scrolled.
            if (pseudoTextChanged)
            {
                if (!widget.isWriteMode())
                {
                    widget.updateSelection();
                }
                else if ((!widget.autoScroller.isActive()) && (!widget.boxMode))
                {
                    widget.autoScroller.scrollToEnd();
                }
                else if (widget.boxMode)
                {
                    float contentSize = widget.scrollController.getScrollPosition();
                    widget.autoScroller.scrollTo(widget.computeScrollTarget(contentSize));
                }
                widget.updatePending = false;
                
                widget.insertHandle.reset();
                widget.tapDetector.reset();
                
                // clear taps recognition
                widget.tapPending = false;
                widget.longPressPending = false;
            }

            if (recreated)
            {
                widget.refreshPending = false;
            }

            // Re-arms the event; the two cancel paths above skip this.
            event.markPending();
        }
    }
}
