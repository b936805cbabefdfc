package com.zensatro.textwidget.util;

import android.os.Message;

/**
 * Handler implementation that relies on a callback to process the received messages.
 */
final class CallbackHandler extends HandlerFactory.BaseHandler
{
    /** the handler's callback */
    final HandlerFactory.MessageCallback callback;

    /**
     * Constructor.
     * 
     * @param callback
     *            the handler's callback
     */
    CallbackHandler(final HandlerFactory.MessageCallback callback)
    {
        // The no-argument Handler constructor binds this handler to the current thread's Looper.
        super();
        this.callback = callback;
    }

    @Override
    public void handleMessage(final Message message)
    {
        // Every message goes to the callback unfiltered, on that Looper's thread.
        callback.onMessage(message);
    }
}
