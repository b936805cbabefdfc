/*
 * A Handler subclass that passes every message it handles to one MessageCallback, so callers can
 * give message behaviour without subclassing Handler.
 */
package com.zensatro.textpanel.util;

import android.os.Message;

final class CallbackHandler extends HandlerFactory.HandlerBase {
	
	final HandlerFactory.MessageCallback callback;
	
	CallbackHandler(HandlerFactory.MessageCallback callback) {
		super();
		this.callback = callback;
	}
	
	@Override 
	public void handleMessage(Message msg) {
		callback.onMessage(msg);	
	}
}
