package com.zensatro.textpanel.wrapper.inputmethod.controller;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import com.zensatro.textpanel.wrapper.inputmethod.controller.input.InputController;
import com.zensatro.textpanel.wrapper.inputmethod.controller.surrounding.ExtractedTextReader;

/**
 * Updates the controller's selection from the target field's extracted text,
 * or to an empty span at the beginning of the field when it is unavailable.
 */
class SelectionSyncQuery implements InputController.ConnectionAction<Void>
{
    final InputMethodController owner;

    SelectionSyncQuery(InputMethodController owner)
    {
        this.owner = owner;
    }

    @Override
    public Void apply(InputConnection connection)
    {
        return syncSelection(connection);
    }

    public Void syncSelection(InputConnection connection)
    {
        ExtractedTextReader extractor = new ExtractedTextReader();
        ExtractedText content = extractor.fetchExtractedText(connection);

        // Without extracted text, the selection collapses to 0. Composing -1 marks no span, and
        // onSelectionUpdated ignores the old values.
        if (content == null) {
            owner.onSelectionUpdated(0, 0, 0, 0, -1, -1);
        } else {
            owner.onSelectionUpdated(0, 0, content.selectionStart, content.selectionEnd, -1, -1);
        }
        return null;
    }
}
