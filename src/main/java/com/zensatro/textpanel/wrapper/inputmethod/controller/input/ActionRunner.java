/*
 * Runs a connection action under the controller's lock and passes it the service's current input
 * connection. It returns null without calling the action when the controller is disconnected or
 * has no connection.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

import android.view.inputmethod.InputConnection;

class ActionRunner<R> implements InputController.ResultSupplier<R> {
    final InputController controller;
    final InputController.ConnectionAction<R> action;
    
    ActionRunner(InputController controller, InputController.ConnectionAction<R> action) {
        this.controller = controller;
        this.action = action;
    }
    
    @Override
    public R get() {
        InputConnection connection = controller.isConnected() ? controller.service.getCurrentInputConnection() : null;
        return (connection != null) ? action.apply(connection) : null;
    }
}
