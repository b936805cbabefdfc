/*
 * Handles the positive button of the recognition-configuration dialog that
 * StylusIMWrapper.showRecognitionDialog builds. It dismisses the dialog, calls requestHideSelf(0)
 * on the wrapper's input method service, then opens the system input method picker.
 */
package com.zensatro.textpanel.wrapper.inputmethod;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

@SuppressWarnings("deprecation")
class ChangeImeRecognitionClickListener implements DialogInterface.OnClickListener {
	
	final StylusIMWrapper wrapper;
	
	ChangeImeRecognitionClickListener(final StylusIMWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(final DialogInterface which, final int whichButton)
	{
		which.dismiss();
		final InputMethodManager imm = (InputMethodManager) wrapper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the system service lookup returns null, only the dismissal happens.
		if (imm != null)
		{
			wrapper.inputMethodService.requestHideSelf(0);
			imm.showInputMethodPicker();
		}
	}
}
