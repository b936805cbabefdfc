/*
 * Deletes characters before the cursor by sending one delete key event per character. It then
 * predicts the resulting cursor and composing span.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class DeleteCommand implements InputCommand {
    
    private static final String logTag = DeleteCommand.class.getSimpleName();
    
    private final int count;
    
    public DeleteCommand() {
        this(1);
    }

    public DeleteCommand(int chars) {
        this.count = chars;
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        
        int position = selection.getSelectionStart();
        
        // A count of zero or less sends no key events.
        int c = count;
        while (c-- > 0) {
            Probe.traceInputConnection("sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)");
            service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }

        // The cursor moves back by count but stops at 0, and start holds how far it actually
        // moved. With the cursor at 5 and a count of 2, newStart is 3 and start is 2. With the
        // cursor at 1 and a count of 3, newStart is 0 and start is 1.
        int newStart = Math.max(position - count, 0);
        int start = position - newStart;
        int composingStart  = (newStart != 0) ? selection.getComposingStart() : 0;
        // The composing end shrinks by the distance moved, so 8 becomes 6 when start is 2; with no
        // composing span it stays -1.
        int composingEnd = selection.hasNoComposing()  ? -1 : selection.getComposingEnd() - start;
        return new SelectionState(newStart, newStart, composingStart, composingEnd);
    }


}
