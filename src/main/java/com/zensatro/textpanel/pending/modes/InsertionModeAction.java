package com.zensatro.textpanel.pending.modes;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.util.dispatch.Payload;

public class InsertionModeAction extends PendingModeAction {
	public InsertionModeAction(final StylusDelegate stylusDelegate, final ProtectedWidgetDelegate widgetDelegate, final EditionModeStateDelegate modeDelegate) {
		super("Apply pending insertion mode", stylusDelegate, widgetDelegate);

		this.modeDelegate = modeDelegate;
	}
	
	@Override
	public void handle(final Payload payload)
	{
		// Insertion mode action can be:
		// final recognition => force writing insertion mode at the given index, or append mode at the end of the text
		// intermediate recognition => no pending mode (a tap is consumed)
		if (!stylusDelegate.isLastRecognitionIntermediate()) {
			// On a final recognition, a payload that is not an InsertionIndexParameter changes no
			// mode.
			if (payload instanceof InsertionIndexParameter) {
				final InsertionIndexParameter parameter = (InsertionIndexParameter) payload;
				
				// An index equal to the text length means the end of the text. With length 5,
				// index 5 gives append mode and index 2 gives insertion at 2.
				if (parameter.getInsertionIndex() == widgetDelegate.getTextLength()) {
					modeDelegate.forceWritingAppendMode();
				}
				else
				{
					modeDelegate.forceWritingInsertionModeAt(parameter.getInsertionIndex());
				}
			}
		} 
		else{
					
			// A tap only has its flag reset; either way no pending mode is set.
			if (stylusDelegate.isUserTapped()) {
				stylusDelegate.resetUserTapped();
				modeDelegate.forceNoPendingMode();
			}
			else {
				modeDelegate.forceNoPendingMode();
			}
		}
	}
	
	/**
	 * Also drops the mode delegate. After this call, handle would fail on the null delegates.
	 */
	@Override
	public void clearDelegates() {
		super.clearDelegates();
		modeDelegate = null;
	}
	
	protected EditionModeStateDelegate modeDelegate;
}
