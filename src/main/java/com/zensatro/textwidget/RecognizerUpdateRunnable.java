package com.zensatro.textwidget;

import android.util.Log;

import com.zensatro.stylus.core.InkField;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;

/**
 * The Class RecognizerUpdateRunnable is a runnable that merges a recognition result into the
 * widget.
 */
class RecognizerUpdateRunnable implements Runnable
{
    /** The widget  */
    final TextWidgetBase widget;

    /** The ink field to merge.  */
    final InkField inkField;
    
    /** The box mode flag. */
    final boolean boxMode;

    /**
     * Instantiates a new runnable.
     *
     * @param textWidgetBase the widget
     * @param ink the ink to be passed
     * @param box is the recognition in box mode
     */
    RecognizerUpdateRunnable(TextWidgetBase textWidgetBase, InkField ink, boolean box)
    {
        this.widget = textWidgetBase;
        this.inkField = ink;
        this.boxMode = box;
    }

    /**
     * Merges the recognition result and updates the widget state.
     *
     * @see Runnable#run
     */
    @Override
    public void run()
    {
        // Skip the update while widget and recognizer are out of sync
        boolean forceExit = (widget.widgetSyncId.get() != widget.coreSyncId.get());
        // A result is dropped while the ids differ. The 11th drop in a row throws.
        if (forceExit)
        {
            widget.desyncCount++;

            if (widget.desyncCount > 10)
            {
                throw new RuntimeException("Too many desynchronization between SC and Widget");
            }
        }
        else
        {
            // Any in-sync result restarts the count.
            widget.desyncCount = 0; // no problem, sync back to 0
            
            InkField inkFieldSubset = inkField;
            // Box mode merges the whole ink field; other modes merge only the filtered subset.
            if (!boxMode)
            {
                inkFieldSubset = widget.inkFilter.applyExplicitSpaces(inkField);
            }

            boolean textChanged = widget.recognitionMerger.merge(inkFieldSubset, boxMode);

            // Results are merged and flushed even when the text is unchanged.
            widget.fieldInterface.mergeResult();
            widget.fieldInterface.flush();
            
            // update flags
            if (textChanged)
            {
                widget.notifyTextChanged();
            }
            
            if (boxMode)
            {
                if (!widget.textLayout.hasSingleBox())
                {
                    // A box count other than one is only logged; processing continues.
                    Log.w("TextWidget", "Box mode active but having " + widget.textLayout.getBoxCount()
                            + " box(es) after recognizer update merge!");
                }
            }

            // Block
            boolean hasPending = StylusCoreHelper.hasPendingStrokes(inkFieldSubset);
            // When stopped, feeding is blocked by pending strokes or by a layout that refuses
            // input. Otherwise it is blocked by pending strokes or by blocked input.
            boolean enabled = (widget.isStopped()) ? 
                    hasPending || !widget.textLayout.acceptsInput()
                    : 
                        hasPending || widget.textLayout.isInputBlocked();
            if (!enabled)
            {
                // An index of -1 means no pending cursor. The cursor is applied only when feeding
                // is not blocked, and the pending index is not cleared here.
                if (widget.pendingCursorIndex != -1)
                {
                    widget.textLayout.setCursor(widget.pendingCursorIndex, widget.pendingCursorFlag);
                }
            }

            widget.setBlockRecognizerFeedingFromWidget(enabled);

            // This reads the widget's current box mode, not the captured flag. Boxes are laid out
            // only when there is a single box.
            if (widget.boxMode)
            {
                if (widget.textLayout.hasSingleBox())
                {
                    widget.textLayout.layoutBoxes(widget.scrollController.getViewWidth());
                }
            }
            else
            {
                widget.textLayout.layoutText(widget.scrollController.getViewWidth());
            }
            
            // no pending strokes left
            if (!hasPending)
            {
                // The cursor update, selection commit and marker clearing wait until no strokes
                // are pending.
                widget.updateCursors();
                
                if (widget.textLayout.hasSelection() && widget.secondaryLayout.hasSelection())
                {
                    // The selection is committed only when both layouts have one.
                    widget.commitSelection();
                }
                
                if (widget.gestureMarker.isPending())
                {
                    widget.gestureMarker.clear();
                }
                if (widget.eraseMarker.isPending())
                {
                    widget.eraseMarker.clear();
                }
            }
        }
    }
}
