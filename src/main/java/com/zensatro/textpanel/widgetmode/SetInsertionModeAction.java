/*
 * Switches the text widget to insertion mode at the index carried by an InsertionIndexParameter
 * payload, first handing that same index to the stylus delegate.
 */
package com.zensatro.textpanel.widgetmode;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Payload;

public class SetInsertionModeAction extends PendingModeAction {

	public SetInsertionModeAction(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetProxy) {
		super("Set text widget to insertion mode", stylusDelegate, widgetProxy);
	}
	
	@Override
	public void handle(Payload parameter) {
		// Any other payload, null included, fails instanceof, so handle does nothing and the
		// widget mode stays unchanged.
		if (parameter instanceof InsertionIndexParameter) {
			InsertionIndexParameter indexParameter = (InsertionIndexParameter) parameter;
			int insertionIndex = indexParameter.getInsertionIndex();
			// The same index, e.g. 5, goes to the stylus and then to the widget, so both hold one
			// insertion point.
			stylusDelegate.setInsertionIndex(insertionIndex);
			this.widgetDelegate.updateWidgetModeToInsertionMode(insertionIndex);
		}
	}

}
