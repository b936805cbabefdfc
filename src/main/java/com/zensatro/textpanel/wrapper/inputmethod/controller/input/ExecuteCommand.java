/*
 * Applies one command directly to a given input connection and selection. It returns the command's
 * resulting selection and does not touch the controller's queue or its stored selection.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.InputCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

class ExecuteCommand implements InputController.ResultSupplier<SelectionState> {
    final InputController controller;
    final InputCommand command;
    final InputConnection connection;
    final SelectionState selection;
    
    ExecuteCommand(InputController controller, InputCommand command, InputConnection connection, SelectionState selection) {
        this.controller = controller;
        this.command = command;
        this.connection = connection;
        this.selection = selection;
    }
    
    @Override
    public SelectionState get() {
        return run();
    }
    
    /**
     * The caller keeps the returned state; InputController.executeWithoutBatch assigns it to its
     * selection while still holding the lock.
     */
    public SelectionState run() {
        return command.apply(controller.service, connection, selection);
    }
}
