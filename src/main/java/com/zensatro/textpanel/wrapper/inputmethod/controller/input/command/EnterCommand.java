/*
 * Types a newline through the service and predicts that the cursor and any composing end each
 * advance by one character.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class EnterCommand implements InputCommand {

    private static final String logTag = EnterCommand.class.getSimpleName();

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        Probe.traceInputConnection("sendKeyChar(KEY_CHAR_ACTION)");
        service.sendKeyChar('\n');

        int newStart = Math.max(0, selection.getSelectionStart() + 1);
        int composingStart = selection.getComposingStart();
        // A cursor at 4 becomes a collapsed cursor at 5. The composing start is kept, and an end
        // of -1 means there is no composing span, so it stays -1.
        int composingEnd = (selection.getComposingEnd() != -1) ? selection.getComposingEnd() + 1 : -1;
        return new SelectionState(newStart, newStart, composingStart, composingEnd);
    }
}
