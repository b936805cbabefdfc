/*
 * Moves the cursor to a fixed position, collapsing any selection, and carries the composing span
 * over unchanged.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class SetSelectionCommand extends BoundedCommand {
    
    private static final String logTag = SetSelectionCommand.class.getSimpleName();
    
    private final int position;
    
    public SetSelectionCommand(int position) {
        // Negative positions are clamped to 0 when the command is built, so -3 becomes 0 and the
        // connection never receives a negative index.
        this.position = nonNegative(position);
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        Probe.traceInputConnection("setSelection(" + position + ", " + position + ")");
        connection.setSelection(position, position);
        int start = position;
        
        // The composing bounds are copied from the incoming state because only the cursor moves.
        int composingStart = selection.getComposingStart();
        int composingEnd = selection.getComposingEnd();
        
        return new SelectionState(start, start, composingStart, composingEnd);
    }

}
