/*
 * Dismisses whatever dialog DialogQueue currently shows each time the ACTION_CLOSE_SYSTEM_DIALOGS
 * broadcast arrives; StylusIMWrapper registers it in its constructor and unregisters it in
 * destroy.
 */
package com.zensatro.textpanel.wrapper.inputmethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.textpanel.util.DialogQueue;

class CloseDialogsReceiver extends BroadcastReceiver {
	
	final StylusIMWrapper wrapper;
	
	CloseDialogsReceiver(final StylusIMWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DialogQueue.dismissCurrent();
	}
}
