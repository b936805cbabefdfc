/*
 * Applies a pending append mode when handled: after a final recognition it leaves insertion mode
 * if that mode is active and forces writing append mode, and after an intermediate recognition it
 * clears any pending mode, resetting the stylus tap flag first if a tap was recorded.
 */
package com.zensatro.textpanel.pending.modes;

import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.pending.PendingModeAction;
import com.zensatro.textpanel.util.dispatch.Payload;

public class AppendModeAction extends PendingModeAction {
	public AppendModeAction(final StylusDelegate stylusDelegate, final ProtectedWidgetDelegate widgetDelegate, final EditionModeStateDelegate modeDelegate) {
		super("Apply pending append mode", stylusDelegate, widgetDelegate);
		
		this.modeDelegate = modeDelegate;
	}
	
	@Override
	public void handle(final Payload payload)
	{
		// Append mode action can be:
		// final recognition => leave insertion mode if needed and force writing append mode
		// intermediate recognition => no pending mode (a tap is consumed)
		
		if (!stylusDelegate.isLastRecognitionIntermediate()) {
			// An active insertion mode is turned into correction mode on the widget before append
			// mode is forced, so both steps take effect in that order.
			if (modeDelegate.isInsertionMode()) {
				widgetDelegate.updateWidgetModeToCorrectionMode();
			}
			modeDelegate.forceWritingAppendMode();
		} 
		else {
			// Both branches end with no pending mode, and the tap check only decides whether the
			// tap flag is reset first, so later checks of isUserTapped start cleared.
			if (stylusDelegate.isUserTapped()) {
				stylusDelegate.resetUserTapped();
				
				modeDelegate.forceNoPendingMode();
			}
			else {
				modeDelegate.forceNoPendingMode();
			}
		}
		
	}
	
	@Override
	public void clearDelegates() {
		super.clearDelegates();
		// The mode delegate is released along with the two base delegates, so handle would throw
		// NullPointerException if it ran after this.
		modeDelegate = null;
	}
	
	protected EditionModeStateDelegate modeDelegate;
}
