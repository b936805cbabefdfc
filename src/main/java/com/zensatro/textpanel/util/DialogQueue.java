package com.zensatro.textpanel.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.IBinder;

import java.util.LinkedList;

/**
 * Shows queued dialogs one at a time, in FIFO order. Only dialogs queued with changeOnDismiss pull
 * in the next one when dismissed; otherwise the queue waits for another show call.
 */
public final class DialogQueue {
	private static LinkedList<Dialog> pending = new LinkedList<Dialog>();
	static Dialog current = null;
	/** True from the post of a show task until it runs, while current is not showing yet. */
	static boolean showPosted = false;

	private static Handler handler = HandlerFactory.createHandler(new NoOpHandlerCallback());

	/**
	 * A null dialog only tries to show the next pending one; DismissListener relies on this.
	 */
	public static void show(final IBinder token, final Dialog dialog, boolean changeOnDismiss) {

		// add new dialog to queue
		if (dialog != null) {
			if (changeOnDismiss) {
				dialog.setOnDismissListener(new DismissListener(token));
			}
			pending.addLast(dialog);
		}

		if ((current == null || !current.isShowing()) && !showPosted && pending.size() != 0) {
			current = pending.removeFirst();
			// current is assigned now, but the dialog is shown later, when the handler runs the
			// posted task; until then, later dialogs wait in the queue.
			showPosted = true;
			handler.post(new ShowDialogTask(token));
		}
	}

	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
	}
}
