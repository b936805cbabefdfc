/*
 * An event that also handles payloads, which EventBus calls through handle().
 */
package com.zensatro.textpanel.util.dispatch;

public abstract class BaseEvent extends Event {
    public BaseEvent(final String type){
        super(type);
    }

    public abstract void handle(Payload data);
}
