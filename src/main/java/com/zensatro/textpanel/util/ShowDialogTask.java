/*
 * Shows DialogQueue.current as a dialog attached to the window that the given token identifies.
 */
package com.zensatro.textpanel.util;

import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

final class ShowDialogTask implements Runnable {
	final IBinder token;

	ShowDialogTask(IBinder token) {
		this.token = token;
	}

	@Override
	public void run() {
		// Cleared before the token check, so a dead or null token still lets the next
		// DialogQueue.show post a new task.
		DialogQueue.showPosted = false;
		if(token == null || !token.isBinderAlive()) {
			return;
		}
		Window dialogWindow = DialogQueue.current.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.token = token;
		dialogWindow.setAttributes(lp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		DialogQueue.current.show();
	}
}
