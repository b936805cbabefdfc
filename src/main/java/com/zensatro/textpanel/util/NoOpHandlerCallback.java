/*
 * A message callback that ignores every message, for handlers used only to run posted tasks, as in
 * DialogQueue.
 */
package com.zensatro.textpanel.util;

import android.os.Message;

final class NoOpHandlerCallback implements HandlerFactory.MessageCallback {

	@Override
	public void onMessage(Message msg) {
		// nothing
	}
}
