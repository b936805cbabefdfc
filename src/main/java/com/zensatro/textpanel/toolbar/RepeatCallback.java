/*
 * Keeps the repeat loop going. Each message 1 makes the button click if it is still pressed and
 * repost message 1 after its current repeatInterval.
 */
package com.zensatro.textpanel.toolbar;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

class RepeatCallback implements HandlerFactory.MessageCallback {

	final RepeatButton button;
	
	RepeatCallback(RepeatButton button) {
		this.button = button;
	}

	@Override
	public void onMessage(Message msg) {
		if(msg != null) {
			if(msg.what == 1) {
				button.scheduleRepeat(button.repeatInterval);
			}
		}
	}
}
