/*
 * Passes a message along its bus's subscription: unsubscribed types are dropped, filtered types
 * must pass, types with a target bus have their payload broadcast to that bus's handlers, and the
 * rest go to the local handler.
 */
package com.zensatro.textpanel.util.dispatch;

public class Router {
    private static final String TAG = Router.class.getSimpleName();
    
    protected EventBus bus;
    protected Module module;

    public Router(Module module){
        this.module = module;
    }

    public void route(Message message){
        // The bus is taken from the module on the first call only.
        if (bus == null)
            bus = this.module.getBus();

        try {
            if (!bus.hasSubscription(message.getType()) || bus.passesFilter(message)) {
                if (bus.hasSubscription(message.getType()) && bus.hasTarget(message.getType())) {
                    deliver(bus.getTarget(message.getType()), message.getPayload());
                } else if (bus.hasSubscription(message.getType())) {
                    bus.updateSubscription(message);
                }
            }
        }
        catch (EventBus.FilterRejectedException fre){
            // Messages rejected by a filter are dropped
        }
    }

    private void deliver(EventBus bus, Payload msg){
        // Replaces the router's bus with the target, so later messages are looked up in the target
        // bus's subscriptions.
        this.bus = bus;
        this.bus.broadcast(msg);
    }
}
