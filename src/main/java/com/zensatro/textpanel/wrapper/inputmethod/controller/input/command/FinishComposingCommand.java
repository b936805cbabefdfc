/*
 * Ends composition on the input connection and returns the state that follows, so this can be one
 * step in a queued batch or a direct execution.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class FinishComposingCommand extends BoundedCommand {
    
    private static final String logTag = FinishComposingCommand.class.getSimpleName();
    
    public FinishComposingCommand() {
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        Probe.traceInputConnection("finishComposingText()");
        // This is sent whether or not the given selection records a composing region; the incoming
        // state is only read for its caret.
        connection.finishComposingText();
        // Committing the composing text leaves the caret where it was; -1, -1 records that no
        // composing region remains.
        int safeStart = selection.getSelectionStart();
        // A non-collapsed selection is recorded as a caret at its start.
        return new SelectionState(safeStart, safeStart, -1, -1);
    }

}
