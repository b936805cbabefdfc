package com.zensatro.textpanel.pending.modes;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.util.dispatch.Payload;

public class CorrectionModeAction extends PendingModeAction {

	public CorrectionModeAction(final StylusDelegate stylusDelegate, final ProtectedWidgetDelegate widgetDelegate, final EditionModeStateDelegate modeDelegate) {
		super("Apply pending correction mode", stylusDelegate, widgetDelegate);

		this.modeDelegate = modeDelegate;
	}

	@Override
	public void handle(final Payload payload)
	{
		// Correction mode action can be:
		// final recognition => force writing correction mode
		// intermediate recognition with tap => consume the tap and force writing correction mode
		// intermediate recognition without tap => no pending mode
		if (!stylusDelegate.isLastRecognitionIntermediate()) {
			modeDelegate.forceWritingCorrectionMode();
		} 
		else{
			// The tap flag is reset first so that the same tap is not consumed twice.
			if (stylusDelegate.isUserTapped()) {
				stylusDelegate.resetUserTapped();
				modeDelegate.forceWritingCorrectionMode();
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
