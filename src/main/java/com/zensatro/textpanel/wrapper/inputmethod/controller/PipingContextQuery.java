/*
 * Gathers the text around the cursor that PipingProcessor needs to find the words before and after
 * the cursor. It reads up to 200 characters before the cursor, up to 400 after it, and then the
 * single characters on each side, in that order. All four reads are packed into one CursorContext.
 * InputMethodController.createPipingProcessor runs it through InputController.withConnection.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller;

import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.InputController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.TextAfterCursorReader;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.TextBeforeCursorReader;
import com.zensatro.textpanel.wrapper.inputmethod.controller.piping.CursorContext;

/**
 * Queries the input method target field for the piping context.
 */
class PipingContextQuery implements InputController.ConnectionAction<CursorContext>
{
    final InputMethodController owner;

    PipingContextQuery(InputMethodController owner)
    {
        this.owner = owner;
    }

    @Override
    public CursorContext apply(InputConnection connection)
    {
        return queryPipingContext(connection);
    }

    public CursorContext queryPipingContext(InputConnection connection)
    {
        // Both window sizes come from this value: 200 characters back and 2 * 200 = 400 forward.
        final int siNbCursorSideChars = 200;

        CharSequence precedingText = new TextBeforeCursorReader(siNbCursorSideChars).fetchTextBeforeCursor(connection);
        CharSequence followingText = new TextAfterCursorReader(2 * siNbCursorSideChars).fetchTextAfterCursor(connection);

        CharSequence prevChars = new TextBeforeCursorReader(1).fetchTextBeforeCursor(connection);
        CharSequence nextChars = new TextAfterCursorReader(1).fetchTextAfterCursor(connection);

        return new CursorContext(precedingText, followingText, prevChars, nextChars);
    }
}
