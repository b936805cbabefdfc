/*
 * Puts the text widget in append mode by switching it to insertion mode at an index equal to the
 * text length, just past the last character. The payload is ignored; the edition-mode delegate
 * only decides whether the widget passes through correction mode first.
 */
package com.zensatro.textpanel.widgetmode;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.util.dispatch.Payload;

public class SetAppendModeAction extends PendingModeAction {

	protected EditionModeStateDelegate editionModeDelegate;
	
	public SetAppendModeAction(StylusDelegate stylusDelegate, ProtectedWidgetDelegate widgetProxy, EditionModeStateDelegate editionModeDelegate) {
		super("Set text widget to append mode", stylusDelegate, widgetProxy);
		this.editionModeDelegate = editionModeDelegate;
	}
	
	@Override
	public void handle(Payload parameter) {
		// When the editor is already inserting, the widget is moved to correction mode first, so
		// the insertion-mode call below always starts from correction mode in that case.
		if (this.editionModeDelegate.isInsertionMode()) {
			this.widgetDelegate.updateWidgetModeToCorrectionMode();
		}

		// Example: with 12 characters the index is 12, placing the cursor after the last one; with
		// empty text it is 0 and the candidate is not reselected below.
		this.widgetDelegate.updateWidgetModeToInsertionMode(widgetDelegate.getTextLength());
		
		if (this.widgetDelegate.getTextLength() > 0 ) {
			// select the current candidate again once the cursor is at the end of the text
			stylusDelegate.selectCandidate();
		}
	}

	@Override
	public void clearDelegates() {
		super.clearDelegates();
		// Cleared after the superclass drops its delegates; handle dereferences this field, so it
		// must not run after clearDelegates.
		editionModeDelegate = null;
	}
}
