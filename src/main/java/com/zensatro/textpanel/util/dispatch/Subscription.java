/*
 * Binds a message type on a bus to either a handler or a target bus; each constructor leaves the
 * other one null.
 */
package com.zensatro.textpanel.util.dispatch;

public class Subscription
{
    private final EventBus bus;

    private BaseEvent  handler;

    private final EventBus target;
    private final Message event;

    public Subscription(EventBus bus, Message event, EventBus target){
        this.bus = bus;
        this.target = target;
        this.event = event;
    }

    public Subscription(EventBus bus, Message event, BaseEvent handler){
        this.bus = bus;
        this.handler = handler;
        this.event = event;
        this.target = null;
    }

    public EventBus getTarget() {
        return target;
    }

    /**
     * Subscriptions made with a target do nothing here; Router forwards those through getTarget
     * instead.
     */
    public void dispatch(Payload payload){
        // Trigger the handler's process if it exists
        if (handler != null)
            handler.handle(payload);
    }
}
