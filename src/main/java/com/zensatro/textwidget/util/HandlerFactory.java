package com.zensatro.textwidget.util;

import android.os.Handler;
import android.os.Message;

/**
 * A single point of control for using the {@link Message}s.
 */
public final class HandlerFactory
{

    /**
     * Callback to notify the handler has received a message.
     */
    public static interface MessageCallback
    {
        /**
         * Called by the handler.
         * 
         * @param message
         *            message that has been received by the handler
         */
        void onMessage(Message message);
    }

    /**
     * Base class for the handlers that relies on a callback.
     */
    static class BaseHandler extends Handler
    {
    }

    /**
     * Return a new handler
     * 
     * @param callback
     *            the callback that worries about the incoming messages
     * @return the handler that will dispatch the incoming messages to the callback
     */
    public static Handler create(final MessageCallback callback)
    {
        // Each call returns a new handler bound to the calling thread's Looper. The no-argument
        // Handler constructor throws on a thread without one.
        return new CallbackHandler(callback);
    }
}
