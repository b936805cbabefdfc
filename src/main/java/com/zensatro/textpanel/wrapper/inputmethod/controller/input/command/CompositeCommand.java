/*
 * Chains several commands into one, applying them in constructor order and passing each returned
 * selection to the next command.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class CompositeCommand implements InputCommand {

    private final ConcurrentLinkedQueue<InputCommand> commandQueue;
    
    public CompositeCommand(InputCommand... commands) {
       commandQueue = new ConcurrentLinkedQueue<InputCommand>();
       for (InputCommand command : commands) {
           commandQueue.offer(command);
       }
    }
    
    @Override
    public SelectionState apply(IAndroidInputMethodService service, InputConnection connection,
            SelectionState selection) {
        SelectionState updatedSelection = selection;
        // Polling empties the queue, so a second apply runs nothing and returns the given
        // selection unchanged. An empty argument list behaves the same way on the first call.
        while (!commandQueue.isEmpty()) {
            updatedSelection = commandQueue.poll().apply(service, connection, updatedSelection);
        }
        return updatedSelection;
    }
}
