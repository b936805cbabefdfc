/*
 * Receives the scheduler's handler messages and routes each one, by its what code, to the matching
 * listener method of the owning DelayedEventScheduler. While the listener reports itself
 * suspended, nothing is delivered, so messages arriving then are dropped rather than deferred.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.timing;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

class TimingCallback implements HandlerFactory.MessageCallback {
	final DelayedEventScheduler owner;

	TimingCallback(DelayedEventScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void onMessage(Message msg) {
		assert msg != null;
		if (!owner.listener.isSuspended()) {

			switch (msg.what) {
			case DelayedEventScheduler.TEXT_CONTEXT_CHANGED:
				// A context message with any other payload, including null, is ignored.
				if (msg.obj instanceof TextContext) {
					owner.listener.onContext((TextContext) msg.obj);
				}
				break;
			case DelayedEventScheduler.WORD_STILL:
				owner.listener.onShortDelay();
				break;
			case DelayedEventScheduler.TEXT_COMPOSING_FLAG_CHANGED:
				// Passes on the boxed Boolean given to postFlag.
				owner.listener.onFlag(msg.obj);
				break;
			case DelayedEventScheduler.TEXT_COMPOSING_STILL:
				owner.listener.onLongDelay();
				break;
			case DelayedEventScheduler.TICK:
				owner.listener.onTick();
				break;
			case DelayedEventScheduler.LOW_MEMORY:
				owner.listener.onRelease();
				break;
			default:
				break;
			}

		}
	}
}
