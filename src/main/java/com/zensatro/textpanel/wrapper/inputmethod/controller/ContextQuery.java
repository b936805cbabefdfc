/*
 * Reads a small window of text around the cursor for the delete button. It takes up to 15
 * characters before the cursor and one character after it, and returns them as a CursorContext
 * whose two middle fields are null. InputMethodController runs it through
 * InputController.withConnection, which hands the live InputConnection to apply.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.InputController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.TextAfterCursorReader;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.TextBeforeCursorReader;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.CursorContext;

/**
 * Queries the text around the cursor used when deleting.
 */
class ContextQuery implements InputController.ConnectionAction<CursorContext>
{
    final InputMethodController owner;

    ContextQuery(InputMethodController owner)
    {
        this.owner = owner;
    }

    @Override
    public CursorContext apply(InputConnection connection)
    {
        return queryContext(connection);
    }

    public CursorContext queryContext(InputConnection connection)
    {
        // Word deletion only searches these 15 characters for the last space or CJ character, so
        // this value bounds how far one word delete can reach.
        final int siNbCursorSideChars = 15;

        CharSequence precedingText = new TextBeforeCursorReader(siNbCursorSideChars).fetchTextBeforeCursor(connection);
        CharSequence nextChars = new TextAfterCursorReader(1).fetchTextAfterCursor(connection);

        return new CursorContext(precedingText, null, null, nextChars);
    }
}
