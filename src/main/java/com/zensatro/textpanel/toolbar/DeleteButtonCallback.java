/*
 * Handles message 2 on the delete button's handler. It switches the button to a 150 repeat
 * interval, sets its deleteSuspended flag and removes any other queued message 2.
 */
package com.zensatro.textpanel.toolbar;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

class DeleteButtonCallback implements HandlerFactory.MessageCallback {
	
	final DeleteButton button;
	
	DeleteButtonCallback(DeleteButton button) {
		this.button = button;
	}

	@Override
	public void onMessage(Message msg) {
		if(msg != null) {
			if(msg.what == 2) {				
				// change the repeat interval
				button.setRepeatInterval(150);
				button.deleteSuspended = true;
				button.handler.removeMessages(2);
			}
		}
	}

}
