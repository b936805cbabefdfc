/*
 * Builds a composite text edit through a factory that picks one of three command chains from the
 * selection arguments. Like any CompositeCommand, each instance runs its chain only once.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

public final class TextCommand extends CompositeCommand {

    private static final String logTag = TextCommand.class.getSimpleName();

    private TextCommand(String text, int expected, boolean separated) {
        super(
                new SetComposingTextCommand(text, separated),
                new SetSelectionCommand(expected)
                );
    }
    
    private TextCommand(String text, boolean separated) {
        super(new SetComposingTextCommand(text, separated));
    }

    private TextCommand() {
        super(new DeleteCommand(1));
    }

    /**
     * A selectionStart of -1 yields a single one-character delete when nullEnd is set, and
     * composing text alone otherwise. In any other case the composing text is followed by a cursor
     * move to selectionStart + selectionEnd, so 3 and 5 move the cursor to 8.
     */
    public static TextCommand create(String text, int selectionStart, int selectionEnd,
            boolean separated, boolean nullEnd) {
        if (selectionStart == -1) {
            return (nullEnd) ? new TextCommand() : new TextCommand(text, separated);
        } else {
            return new TextCommand(text, selectionStart + selectionEnd, separated);
        }
    }

    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        return super.apply(service, connection, selection);
    }

}
