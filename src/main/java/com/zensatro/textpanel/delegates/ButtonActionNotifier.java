/*
 * Callback reporting a named action raised by candidate or toolbar buttons.
 */
package com.zensatro.textpanel.delegates;

public interface ButtonActionNotifier {
    void notifyAction(final Source source, final String action);

    enum Source {
        CANDIDATE,
        TOOLBAR
    }
}
