/*
 * Drains the controller's pending command queue, so flush can run the batch under the controller's
 * lock.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

class FlushAction implements InputController.ResultSupplier<Void> {
    final InputController controller;
    
    FlushAction(InputController controller) {
        this.controller = controller;
    }

    @Override
    public Void get() {
        return run();
    }
    
    public Void run() {
        controller.flushCommands();
        return null;
    }
}
