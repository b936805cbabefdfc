/*
 * Types a space by sending a down-up key event through the service rather than the connection,
 * then returns the caret advanced by one.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class SpaceCommand implements InputCommand {

    private static final String logTag = SpaceCommand.class.getSimpleName();

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        Probe.traceInputConnection("sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE)");
        // The caret moves one past the space, a start of -1 becoming 0; the composing region is
        // kept as it was, not extended.
        service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
        
        // Only the start is used: a selection 4..9 becomes a caret at 5, because the old end is
        // ignored.
        int newStart = Math.max(0, selection.getSelectionStart() + 1);

        // The space is not added to the composing region, even when the caret was inside it.
        int composingStart = selection.getComposingStart();
        int composingEnd = selection.getComposingEnd();
        return new SelectionState(newStart, newStart, composingStart, composingEnd);
    }
}
