/*
 * Base for components that own an EventBus, which Router reads through getBus, with start and
 * release left to subclasses.
 */
package com.zensatro.textpanel.util.dispatch;

public abstract class Module {
    protected EventBus bus;

    public Module(EventBus bus){
        this.bus = bus;
    }

    public EventBus getBus(){ return this.bus; }

    public abstract void start();

    public abstract void release();
}
