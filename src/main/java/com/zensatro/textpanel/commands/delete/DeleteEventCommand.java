/*
 * Forwards the flag of a delete-button payload straight to the stylus delegate and changes no
 * writing mode itself. Payloads that are not DeleteParameter are ignored.
 */
package com.zensatro.textpanel.commands.delete;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.DeleteParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class DeleteEventCommand extends PendingModeAction
{
// --------------------------- CONSTRUCTORS ---------------------------
    public DeleteEventCommand(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetDelegate)
    {
        // No edition-mode delegate is taken, so the inherited clearDelegates is all the cleanup
        // this command needs.
        super("Delete action command", stylusDelegate, widgetDelegate);
    }
// -------------------------- OTHER METHODS --------------------------

    @Override
    public void handle(Payload payload)
    {
        if (payload instanceof DeleteParameter)
        {
            DeleteParameter deleteParameter = (DeleteParameter) payload;
            stylusDelegate.editionStateDidChangeOnDeleteButtonAction(deleteParameter.getFlag());
        }
    }
}
