/*
 * Receives an action event name plus an accompanying data string.
 */
package com.zensatro.textpanel.delegates;

public interface InkEventDispatcher {
    void dispatchAction(String actionEvent, String data);
}
