/*
 * On message 2 from the space button's handler, turns off the button's double-tap space. A null
 * message or any other message is ignored.
 */
package com.zensatro.textpanel.toolbar;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

class SpaceButtonCallback implements HandlerFactory.MessageCallback {
	
	final SpaceButton button;
	
	SpaceButtonCallback(SpaceButton button) {
		this.button = button;
	}

	@Override
	public void onMessage(Message msg) {
		if(msg != null) {
			if(msg.what == 2) {				
				// disable the double-tap space
				button.setDoubleTapSpaceEnabled(false);			
			}
		}
	}

}
