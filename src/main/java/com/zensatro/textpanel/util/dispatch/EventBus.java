/*
 * Keeps, per message type string, at most one subscription that either calls a local handler or
 * names another bus to forward to, plus optional payload filters per type and a list of handlers
 * that receive every broadcast payload. Types are read from an instance built with newInstance(),
 * so each registered Message class needs an accessible no-argument constructor. Router drives it:
 * hasSubscription, then passesFilter, then hasTarget choose between forwarding through the
 * target's broadcast and calling updateSubscription.
 */
package com.zensatro.textpanel.util.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    public class NullHandlerException extends Exception {
    }

    // An Exception for tracking bad filter casting
    public class FilterRejectedException extends ClassCastException {
    }

    /**
     * Filled only by addHandler and read only by broadcast, apart from the handlers held in
     * subscriptions.
     */
    private List<BaseEvent> handlers = new ArrayList<>();
    /**
     * Keyed by message type; subscribing again for the same type replaces the earlier entry.
     */
    private Map<String, Subscription> subscriptions = new HashMap<>();
    private Map<String, Filter<? extends Payload>> filters = new HashMap<>();

    private String name;

    public EventBus(String name){
        this.name = name;
    }

    public void subscribe(Class<? extends Message> clazz, BaseEvent handler) throws NullHandlerException, IllegalAccessException, InstantiationException {
        if (handler == null)
            throw new NullHandlerException();

        Message msg = clazz.newInstance();
        subscriptions.put(msg.getType(), new Subscription(this, msg, handler));
    }


    public void subscribeTo(Class<? extends Message> event, EventBus target) throws NullHandlerException, IllegalAccessException, InstantiationException {
        if (target == null)
            throw new NullHandlerException();

        Message msg = event.newInstance();
        subscriptions.put(msg.getType(), new Subscription(this, msg, target));
    }

    public boolean hasSubscription(String type){
        return subscriptions.containsKey(type);
    }

    /**
     * hasTarget, getTarget and updateSubscription need a subscription for the type, since a
     * missing key gives null; check hasSubscription first, as Router does.
     */
    public boolean hasTarget(String type){
        return subscriptions.get(type).getTarget() != null;
    }

    public EventBus getTarget(String this_type){
        return subscriptions.get(this_type).getTarget();
    }

    public void addHandler(BaseEvent handler){
        handlers.add(handler);
    }

    public void updateSubscription(Message this_msg){
        subscriptions.get(this_msg.getType()).dispatch(this_msg.getPayload());
    }

    public void broadcast(Payload payload){
        // Handlers run in the order they were added.
        for (BaseEvent handler : handlers){
            handler.handle(payload);
        }
    }

    public <T extends Payload> void addFilter(Class<? extends Message> event, Filter.Predicate<T> predicate) throws IllegalAccessException, InstantiationException {
        Message msg = event.newInstance();
        filters.put(msg.getType(), new Filter<T>(predicate));
    }

    /**
     * A type with no filter passes.
     */
    public <T extends Payload> boolean passesFilter(Message<T> msg) throws FilterRejectedException {
        boolean toReturn;
        if (filters.containsKey(msg.getType())){
            // A filter registered for another payload type fails with a ClassCastException
            try {
                Filter<T> filter = (Filter<T>) filters.get(msg.getType());
                toReturn = filter.accept(msg);
            }
            catch (ClassCastException cce){
                throw new FilterRejectedException();
            }
        }
        else
            toReturn = true;

        return toReturn;
    }
}
