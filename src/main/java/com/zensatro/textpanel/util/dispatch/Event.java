/*
 * Holds the type string used as the key for subscriptions and filters.
 */
package com.zensatro.textpanel.util.dispatch;

public class Event {
    private String type;

    public Event(final String type){
        this.type = type;
    }

    public String getType(){
        return this.type;
    }
}
