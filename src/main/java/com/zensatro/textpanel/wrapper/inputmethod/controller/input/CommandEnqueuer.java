/*
 * Adds one command to the controller's pending queue while the controller's lock is held. Nothing
 * reaches the input connection until a later flush drains the queue.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.InputCommand;

class CommandEnqueuer implements InputController.ResultSupplier<Void> {
    final InputController controller;
    final InputCommand command;
    
    CommandEnqueuer(InputController controller, InputCommand command) {
        this.controller = controller;
        this.command = command;
    }
    
    @Override
    public Void get() {
        return run();
    }
    
    public Void run() {
        controller.commandQueue.offer(command);
        return null;
    }
}
