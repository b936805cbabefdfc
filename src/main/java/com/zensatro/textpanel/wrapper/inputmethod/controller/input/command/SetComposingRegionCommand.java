/*
 * Marks an existing span of editor text as the composing region, sends bounds that were clamped
 * when the command was built, and returns a state with that span and the caret collapsed at the
 * previous selection start.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public class SetComposingRegionCommand extends BoundedCommand {
    
    private static final String logTag = SetComposingRegionCommand.class.getSimpleName();
    
    /**
     * Both bounds are final, so the editor receives exactly the values that are stored in the
     * returned state.
     */
    private final int composingStart;
    private final int composingEnd;
    
    /**
     * start is clamped to at least -1 and end to at least start: (-5, -9) becomes (-1, -1), (4, 2)
     * becomes (4, 4).
     */
    public SetComposingRegionCommand(int start, int end) {
        this.composingStart = atLeastMinusOne(start);
        this.composingEnd = max(this.composingStart, end);
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        Probe.traceInputConnection("setComposingRegion(" + composingStart + ", " + composingEnd + ")");
        // Because of the constructor clamping, end is never below start here, and (-1, -1) is
        // passed on as given.
        connection.setComposingRegion(composingStart, composingEnd);

        // The caret stays where it was; only the recorded composing region changes.
        int selectionStart = selection.getSelectionStart();
        int start = composingStart;
        int end = composingEnd;
        // The previous selection end is dropped, so a selection 3..8 is recorded as a caret at 3.
        return new SelectionState(selectionStart, selectionStart, start, end );
    }

}
