/*
 * Runs whenever the unsupported-device dialog from StylusIMWrapper.startInputView is dismissed,
 * whether by button, cancel or DialogQueue, and calls requestHideSelf(0) on the wrapper's service.
 */
package com.zensatro.textpanel.wrapper.inputmethod;

import android.content.DialogInterface;

class HideImeDismissListener implements DialogInterface.OnDismissListener {
	
	final StylusIMWrapper wrapper;
	
	HideImeDismissListener(final StylusIMWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	/**
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(final DialogInterface which)
	{
		wrapper.inputMethodService.requestHideSelf(0);
	}
}
