package com.zensatro.textpanel.wrapper.inputmethod.controller.timing;

import android.os.Handler;
import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Schedules delayed events and delivers them to a listener through a handler.
 */
public class DelayedEventScheduler {
	private static final String tag = DelayedEventScheduler.class.getSimpleName();

	/**
	 * Each code is one message kind; for tick, release, flag and context, a new request replaces
	 * the pending one of the same kind.
	 */
	static final int TEXT_CONTEXT_CHANGED = 1;
	static final int WORD_STILL = 2;
	static final int TEXT_COMPOSING_STILL = 3;
	static final int TEXT_COMPOSING_FLAG_CHANGED = 4;
	static final int TICK = 5;
	static final int LOW_MEMORY = 6;

	
	private static final int WORD_STILL_MIN_DELAY = 100; 	// wait 100 ms to send word still
	private static final int COMPOSING_STILL_MIN_DELAY = 400; // wait 400 ms to send composing still
	private static final int TICK_DELAY = 100; 				// tick after 100 ms
	private static final int RELEASE_DELAY = 100; 			// release after 100 ms

	private Handler handler = null;

	Listener listener;

	public DelayedEventScheduler(Listener synchronous) {
		listener = synchronous;
		// Events reach the listener only through this handler, and the callback reads the listener
		// when each message is delivered.
		handler = HandlerFactory.createHandler(new TimingCallback(this));		
	}

	public interface Listener {
		/**
		 * Tells if the listener is suspended. Useful to suspend the listener
		 * while the context is altered.
		 * 
		 * @return True if the event must not be processed
		 */
		public boolean isSuspended();

		/**
		 * This event is triggered after a delay of 100ms, see scheduleShortDelay().
		 */
		public void onShortDelay();

		/**
		 * This event is triggered after a delay of 400ms, see scheduleLongDelay().
		 */
		public void onLongDelay();

		/**
		 * This event is triggered with the boolean flag given to postFlag().
		 */
		public void onFlag(Object flag);
		
		/**
		 * This event is triggered 100ms after scheduleTick() was called.
		 */
		public void onTick();

		
		/** This event is triggered after being sent from scheduleRelease(), after a scheduled delay.
		 */		
		public void onRelease();

		/**
		 * This event is called when the contextual text around the cursor is posted.
		 */
		public void onContext(TextContext context);
	}

	/**
	 * Tells if the delay is not "short" according to the time limits
	 */
	public boolean isLongDelay(long delay) {
		// Strictly greater than 400 ms: a delay of 400 is not long, 401 is.
		return delay > COMPOSING_STILL_MIN_DELAY;
	}

	public void cancelShortDelay() {
		handler.removeMessages(WORD_STILL);
	}

	/** Posts a Still_Word event after a small delay */
	public void scheduleShortDelay() {
		// Earlier pending events are not removed, so two calls queue two onShortDelay events;
		// cancelShortDelay drops them all.
		handler.sendEmptyMessageDelayed(WORD_STILL, WORD_STILL_MIN_DELAY);
	}

	/** Post a Still_Compo event after some delay */
	public void scheduleLongDelay() {
		// Earlier pending events are not removed, so repeated calls each deliver onLongDelay
		// unless cancelLongDelay runs.
		handler.sendEmptyMessageDelayed(TEXT_COMPOSING_STILL,
				COMPOSING_STILL_MIN_DELAY);
	}

	/**
	 * Cancel still compose event
	 */
	public void cancelLongDelay() {
		handler.removeMessages(TEXT_COMPOSING_STILL);
	}

	public void scheduleTick() {
		// Removing first keeps at most one tick pending, and each call restarts the 100 ms
		// countdown.
		handler.removeMessages(TICK);
		Message msg = handler.obtainMessage(TICK);
		handler.sendMessageDelayed(msg, TICK_DELAY);
	}

	public void postFlag(boolean compoFlag) {
		// Only the newest flag reaches the listener if an older one is still queued; the boolean
		// travels boxed in obj.
		handler.removeMessages(TEXT_COMPOSING_FLAG_CHANGED);
		handler.sendMessage(handler.obtainMessage(
				TEXT_COMPOSING_FLAG_CHANGED, compoFlag));
	}

	public void scheduleRelease() {
		// Release travels under the LOW_MEMORY code, and each call pushes it back by another 100
		// ms.
		handler.removeMessages(LOW_MEMORY);
		Message msg = handler.obtainMessage(LOW_MEMORY);
		handler.sendMessageDelayed(msg, RELEASE_DELAY);
	}

	public void postContext(TextContext context) {
		// Replaces any undelivered context, so the listener only sees the newest one.
		handler.removeMessages(TEXT_CONTEXT_CHANGED);
		handler.sendMessage(handler.obtainMessage(TEXT_CONTEXT_CHANGED, context));
	}

	/**
	 * Cancels any pending text context event.
	 */
	public void cancelContext() {
		handler.removeMessages(TEXT_CONTEXT_CHANGED);
	}

	
}
