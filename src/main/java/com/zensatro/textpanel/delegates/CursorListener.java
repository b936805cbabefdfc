package com.zensatro.textpanel.delegates;

/**
 * Observer for cursor moves. It receives only the new index.
 */
public interface CursorListener {
    /**
     * Callback that is called when the cursor move.
     *
     * @param cursorIndex The cursor position
     */
    void onCursorMoved(int cursorIndex);
}
