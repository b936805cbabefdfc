package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

/**
 * An InputCommand applies an edit to the input connection and returns the
 * resulting selection state.
 * 
 * It does not update the input controller internal state itself but returns it to the caller.
 */
public interface InputCommand {

    /**
     * Receives the selection known before the edit and returns the state after it, so chained
     * commands build on each other's results.
     */
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection, SelectionState selection);

}
