/*
 * Sends edits from a keyboard service to its current input connection and tracks the selection
 * those edits should produce. Commands are either queued by sendCommand and applied together in
 * one batch edit by flush, or applied at once by executeWithoutBatch. Both paths go through
 * runSynchronized, which holds one lock while a small ResultSupplier object runs. Each command
 * receives the stored selection and returns the one that replaces it.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input;

import android.util.Log;
import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.wrapper.inputmethod.IAndroidInputMethodService;
import com.zensatro.textpanel.wrapper.inputmethod.controller.input.command.InputCommand;
import com.zensatro.textpanel.wrapper.inputmethod.controller.selection.SelectionState;

import java.util.concurrent.ConcurrentLinkedQueue;

public class InputController {
    
    public interface ResultSupplier<T> {
        public T get();
    }
    public interface ConnectionAction<T> {
        public T apply(InputConnection connection);
    }

    private static final String logTag = InputController.class.getSimpleName();

    /**
     * This is null after disconnect, and each path that reaches the connection checks isConnected
     * first.
     */
    IAndroidInputMethodService service = null;
    
    private final Object lock = new Object();
    
    private Listener listener;
    
    final ConcurrentLinkedQueue<InputCommand> commandQueue;
    private long lastInputTime;
    private long lastBatchTime;
    
    private SelectionState selection = new SelectionState();
    
    public interface Listener {
        void onTextChanged();
    }

    
    public InputController(IAndroidInputMethodService service, Listener listener) {
        this.service = service;
        this.listener = listener;

        commandQueue = new ConcurrentLinkedQueue<InputCommand>();
        lastInputTime = 0;
    }
    

    /**
     * This only queues the command; the listener is notified now, but the edit reaches the
     * connection only when flush runs.
     */
    public void sendCommand(InputCommand command) {
        postCommand(command);
        listener.onTextChanged();
    }

    private void postCommand(InputCommand command) {
        runSynchronized(new CommandEnqueuer(this, command));
    }

    public boolean matchesSelection(SelectionState result) {
        return selection.equals(result);
    }

    public void flush() {
        runSynchronized(new FlushAction(this));
    }



    public boolean isConnected() {
        return service != null;
    }



    /**
     * The lock covers the read, apply and write of selection. runSynchronized re-enters the same
     * monitor, which Java allows, so it does not block. Without a connection the command is
     * dropped and only logged.
     */
    public void executeWithoutBatch(InputCommand command) {
        lastInputTime = System.currentTimeMillis();
        synchronized (lock) {
            SelectionState result = selection;
            InputConnection connection = isConnected() ? service.getCurrentInputConnection() : null;
            if (connection != null) {
                selection = runSynchronized(new ExecuteCommand(this, command, connection, result));
            } else {
                Log.e(logTag, "No input connection, executeCommandWithoutBatch cancelled");
            }
        }
    }

    /**
     * FlushAction calls this inside runSynchronized, so the lock is already held. With no
     * connection or an empty queue, selection is reassigned unchanged and lastBatchTime is not
     * updated.
     */
    final void flushCommands() {
        lastInputTime = System.currentTimeMillis();
        SelectionState result = selection;
        InputConnection connection = isConnected() ? service.getCurrentInputConnection() : null;
        if (connection != null && !commandQueue.isEmpty()) {
            Probe.traceInputConnection("beginBatchEdit()");
            // The batch edit groups all queued commands into one editor update, and each command
            // receives the selection returned by the previous one.
            connection.beginBatchEdit();
            while (!commandQueue.isEmpty()) {
                InputCommand command = commandQueue.poll();
                result = command.apply(service, connection, result);
            }
            Probe.traceInputConnection("endBatchEdit()");
            connection.endBatchEdit();
            setLastBatchTime(System.currentTimeMillis());
        }
        selection = result;
    }
    
    /**
     * Clearing under the lock stops a later flush from applying queued commands; withConnection
     * then returns null.
     */
    public void disconnect() {
        synchronized (lock) {
            commandQueue.clear();
            this.service = null;
        }
    }
    
    private <R> R runSynchronized(ResultSupplier<R> supplier) {
        System.currentTimeMillis();
        synchronized (lock) {
            return supplier.get();
        }
    }

    public <R> R withConnection(ConnectionAction<R> action) {
        return runSynchronized(new ActionRunner<R>(this, action));
    }

    
    public long timeSinceLastBatch() {
        return System.currentTimeMillis() - lastBatchTime;
    }

    private void setLastBatchTime(long lastBatchTime) {
        this.lastBatchTime = lastBatchTime;
    }

    /**
     * lastInputTime starts at 0, so this is false before the first executeWithoutBatch or
     * flushCommands.
     */
    public boolean wasRecentInput() {
        return (System.currentTimeMillis() - lastInputTime) < 500;
    }

    /**
     * The selection bounds come from the given state, but the composing bounds come from the two
     * arguments.
     */
    public void updateSelection(SelectionState selection, int composingStart, int composingEnd) {
        this.selection = new SelectionState(selection.getSelectionStart(), selection.getSelectionEnd(), composingStart, composingEnd);
    }

    public SelectionState getSelection() {
        return selection;
    }

}
