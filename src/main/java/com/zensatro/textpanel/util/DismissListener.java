/*
 * When its dialog is dismissed, asks DialogQueue to show the next pending dialog, using the window
 * token captured at enqueue time.
 */
package com.zensatro.textpanel.util;

import android.content.DialogInterface;
import android.os.IBinder;

final class DismissListener implements DialogInterface.OnDismissListener {
	final IBinder token;
	
	DismissListener(IBinder token) {
		this.token = token;
	}
	
	@Override
	public void onDismiss(DialogInterface d) {
		DialogQueue.show(token, null, false);
	}
	
}
