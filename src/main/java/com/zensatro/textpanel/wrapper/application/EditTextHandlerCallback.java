package com.zensatro.textpanel.wrapper.application;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Delivers the coalesced text change of a StylusEditText: message 1 reports the latest text with
 * the last recorded change to the listener.
 */
final class EditTextHandlerCallback implements HandlerFactory.MessageCallback {

    final StylusEditText owner;

    EditTextHandlerCallback(final StylusEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            owner.callTextListener(owner.latestText, owner.changeStart, owner.changeCount);
        }
    }
}
