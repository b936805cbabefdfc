/*
 * Pending-mode action that switches the text widget to correction mode each time it is handled,
 * ignoring its payload; the stylus delegate is only passed to the superclass.
 */
package com.zensatro.textpanel.widgetmode;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.util.dispatch.Payload;

public class SetCorrectionModeAction extends PendingModeAction {

	public SetCorrectionModeAction(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetProxy) {
		super("Set text widget to correction mode", stylusDelegate, widgetProxy);
	}
	
	@Override
	public void handle(Payload parameter) {
		this.widgetDelegate.updateWidgetModeToCorrectionMode();
	}
}
