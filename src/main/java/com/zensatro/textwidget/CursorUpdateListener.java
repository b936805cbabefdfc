package com.zensatro.textwidget;

import com.zensatro.stylus.core.Char;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.util.DelayedEvent;

/**
 * A delayed event listener that decides whether the insert handle is shown after a cursor update.
 */
class CursorUpdateListener implements DelayedEvent.Listener
{
    /** The widget  */
    final TextWidgetBase widget;

    /**
     * Instantiates a new Listener.
     *
     * @param textWidgetBase the widget
     */
    CursorUpdateListener(TextWidgetBase textWidgetBase)
    {
        this.widget = textWidgetBase;
    }

    /**
     * Shows or hides the insert handle depending on the last word and the widget state.
     *
     * @see DelayedEvent.Listener#onFired
     */
    @Override
    public void onFired(DelayedEvent event)
    {
        // References of word and character
        Word w = null;
        Char sc = null;

        boolean enableInsertHandle = true;

        // get the last word of the updated cursors
        Word[] displayWords = widget.fieldInterface.getWords();
        // With no words, w stays null and the handle is disabled.
        if (displayWords.length != 0)
        {
            w = displayWords[displayWords.length - 1];
        }

        if ((w != null) && (!w.isSpaceLike()))
        {
            boolean maybeInsertHandle = false;
            
            // last word on the same level as the field
            if (w.isOddLevel() == widget.fieldInterface.isRightToLeft()) {
                maybeInsertHandle = true;
            }

            sc = w.getLastChar();
            // This holds when the word does not match the field direction, or, with restriction on,
            // when its last char is CJ, CJK punctuation, Thai or a digit.
            if ((widget.restrictInsertHandle
                    && (w.isSpaceLike() || sc.isCJCharacter() || sc.isCJKPunctuation() || sc.isThaiDigit()
                            || sc.isThaiLetter() || sc.isThaiPunctuation() || sc.isDigit() || (!maybeInsertHandle)))
                    || !maybeInsertHandle)
            {
                enableInsertHandle = false;
            }
        }
        else
        {
            enableInsertHandle = false;
        }

        // Disable if anything else is on-going
        if (widget.handleDrag.isDragging())
        {
            enableInsertHandle = false;
        }
        else
        {
            if (widget.textLayout.hasSelection())
            {
                // With a selection, showHandleOnSelection alone decides, whatever the last word
                // is.
                enableInsertHandle = widget.showHandleOnSelection;
            }
            else
            {
                if (widget.isStopped())
                {
                    enableInsertHandle = false;
                }
                else
                {
                    if (!widget.isWriteMode())
                    {
                        enableInsertHandle = false;
                    }
                }
            }
        }

        // Set insert handle visibility
        widget.insertHandleVisible = enableInsertHandle;

        if (widget.insertHandleVisible)
        {
            float cursorPosition = widget.fieldInterface.getCursorPosition();
            // The handle spans from the cursor position to one line height below it.
            widget.insertHandle.show(cursorPosition, widget.textStyle.getSelectedSize() + cursorPosition);
        } else
        {
            widget.insertHandle.hide();
        }

        // The flag is cleared on every firing, and this event is never re-armed here.
        widget.cursorUpdatePending = false;
    }
}
