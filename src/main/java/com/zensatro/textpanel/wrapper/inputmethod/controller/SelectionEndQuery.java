/*
 * Returns the end of the target field's selection. It prefers the ExtractedText read from the
 * connection; when that read yields null, it refreshes the owner's cached selection values and
 * returns their selection end. InputMethodController uses the result to place the composing region
 * during piping and to tell whether the field holds text when deleting.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.InputController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.ExtractedTextReader;

/**
 * Synchronously queries the end of the selection span.
 * If unavailable, it will be inferred from the cached values.
 */
class SelectionEndQuery implements InputController.ConnectionAction<Integer>
{
    final InputMethodController owner;

    SelectionEndQuery(InputMethodController owner)
    {
        this.owner = owner;
    }

    @Override
    public Integer apply(InputConnection connection)
    {
        return querySelectionEnd(connection);
    }

    public Integer querySelectionEnd(InputConnection connection)
    {
        ExtractedText extractedText = new ExtractedTextReader().fetchExtractedText(connection);

        Integer selectionEnd;
        if (extractedText == null) {
            // The cached values are refreshed first so the fallback reflects the latest tracked
            // selection.
            owner.mSelection.updateCacheValues();
            selectionEnd = owner.mSelection.getSelectionValues().getSelectionEnd();
        } else {
            selectionEnd = extractedText.selectionEnd;
        }
        return selectionEnd;
    }
}
