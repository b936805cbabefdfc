/*
 * Writes the given text as composing text, optionally sending a single space first. It then
 * predicts the new composing span and places the cursor at its end.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class SetComposingTextCommand extends BoundedCommand {
    
    private static final String logTag = SetComposingTextCommand.class.getSimpleName();

    private final String text;
    private final boolean separated;
    
    public SetComposingTextCommand(String text, boolean separated) {
        this.text = text;
        this.separated = separated;
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        if (separated) {
            Probe.traceInputConnection("setComposingText( , 1)");
            connection.setComposingText(" ", 1);
        }
        Probe.traceInputConnection("setComposingText(" + text + ", 1)");
        // A cursor argument of 1 puts the cursor just after the inserted text, which matches the
        // predicted newStart.
        connection.setComposingText(text, 1);
        
        int composingStart;
        int composingEnd;
        // With no composing span (start -1), the span begins at the cursor: a cursor at 7 and the
        // text "abc" give 7 to 10. Otherwise the span keeps the existing composing start, so a
        // start of 2 gives 2 to 5.
        if (selection.getComposingStart() == -1) {
            composingEnd = selection.getSelectionStart() + text.length();
            composingStart = selection.getSelectionStart();
        } else {
            composingEnd = selection.getComposingStart() + text.length();
            composingStart = selection.getComposingStart();
        }
        
        int newStart = composingEnd;
        return new SelectionState(newStart, newStart, composingStart, composingEnd);
    }
}
