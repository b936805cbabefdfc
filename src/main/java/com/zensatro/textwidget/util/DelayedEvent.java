package com.zensatro.textwidget.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Utility class to trigger particular events with delay. No more than one event is triggered at one time using the same
 * instance of this object.
 */
public class DelayedEvent implements HandlerFactory.MessageCallback
{
    /** the object's tag. */
    private String tag;

    /** the handler that manages the event. */
    private Handler handler;

    /** the delay right before triggering an event. */
    private int delayMillis;

    /** the listener that wait for events. */
    private Listener listener;

    /** if an event is pending. */
    private boolean pending;

    /** if the event system is enabled or not. */
    private boolean enabled;

    /** listener that waits for scheduled event. */
    public interface Listener
    {
        /** Method notified when an event is fired. */
        void onFired(DelayedEvent delayedEvent);
    }

    /**
     * Constructor
     * 
     * @param tag
     *            the tag put in the system log messages
     * @param listener
     *            the listener that wait for scheduled events
     */
    public DelayedEvent(String tag, Listener listener)
    {
        this.tag = tag;
        this.listener = listener;
        // The handler is bound to the Looper of the constructing thread, and scheduled events
        // reach onFired on that thread.
        this.handler = HandlerFactory.create(this);
        this.enabled = true;
        this.pending = false;
    }

    /**
     * Sets the activation state of the event dispatching mechanism.
     * 
     * @param enabled
     *            when {@code true}, events can be dispatched; otherwise, event dispatching is stopped until the next
     *            successful call to this method with {@code true}.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if (!enabled)
        {
            // Disabling clears pending but leaves a queued message in place. onMessage checks
            // enabled, so that message does not reach the listener while disabled.
            this.pending = false;
        }
    }

    /**
     * Defines the default delay for scheduling event.
     * 
     * @param delayMillis
     *            the new delay in milliseconds
     */
    public void setDelay(int delayMillis)
    {
        this.delayMillis = delayMillis;
    }

    /** Cancels an event (whether scheduled or pending) if any. */
    public void cancel()
    {
        // While disabled this does nothing, so a queued message cannot be removed until
        // re-enabled.
        if (enabled)
        {
            // Every message uses what 0, so this clears the single scheduled event.
            handler.removeMessages(0);
            pending = false;
        }
    }

    /** Fires an event now, cancels any scheduled event and resets the pending state. */
    public void fire()
    {
        if (enabled)
        {
            pending = false;
            handler.removeMessages(0);
            // The listener runs synchronously on the calling thread, after any queued event is
            // removed.
            listener.onFired(this);
        }
    }

    /**
     * Schedules an event to fire later. Cancels any previous schedule and resets the pending state.
     * 
     * @param millis
     *            the delay to schedule the event in milliseconds
     */
    public void schedule(int millis)
    {
        if (enabled)
        {
            pending = false;
            handler.removeMessages(0);
            // Removing first keeps at most one event queued, so a new schedule replaces the old
            // deadline.
            handler.sendEmptyMessageDelayed(0, millis);
        }
    }

    /**
     * Schedules an event to fire later using the default delay.
     * 
     * @see #setDelay
     */
    public void start()
    {
        // A zero delay is only logged. The event is still posted and fires on a later loop pass,
        // not inline.
        if (delayMillis == 0)
        {
            Log.e("DelayedEvent", "Event " + tag + " scheduled to run after zero delay!");
        }
        schedule(delayMillis);
    }

    /**
     * Checks whether an event is queued for later execution.
     * 
     * @return {@code true} if the event is queued for later execution; otherwise, {@code false}
     */
    public boolean isScheduled()
    {
        // Reports false while disabled even if a message is still queued.
        return enabled && handler.hasMessages(0);
    }

    /** Marks an event as a pending event to fire later. */
    public void markPending()
    {
        if (enabled)
        {
            // Pending is only a flag: nothing here fires on it. fire, schedule, cancel and
            // disabling clear it.
            this.pending = true;
        }
    }

    /**
     * Checks if an event is pending.
     * 
     * @return {@code true} if the event is pending; otherwise, {@code false}.
     */
    public boolean isPending()
    {
        return pending;
    }

    /**
     * Called by the handler when the delayed event fires.
     * 
     * @param message
     *            the message that fired an event
     */
    @Override
    public void onMessage(Message message)
    {
        // Neither pending nor enabled is touched here.
        if (message.what == 0 && enabled)
        {
            listener.onFired(this);
        }
    }
}
