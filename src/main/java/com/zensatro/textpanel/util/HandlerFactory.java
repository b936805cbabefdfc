/*
 * Builds handlers whose messages go to a MessageCallback. createHandler wraps the callback in
 * CallbackHandler, which extends the empty HandlerBase subclass of Handler.
 */
package com.zensatro.textpanel.util;

import android.os.Handler;
import android.os.Message;

public final class HandlerFactory {
	
public static interface MessageCallback {
		
		public void onMessage(Message msg);
	}
	
	static class HandlerBase extends Handler {
		
	}
	
	public static Handler createHandler(final MessageCallback callback) {
		Handler handler = new CallbackHandler(callback);
		return handler;
	}
}
