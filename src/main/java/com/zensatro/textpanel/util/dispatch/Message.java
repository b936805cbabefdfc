/*
 * An Event carrying a typed payload, which stays null until setPayload is called.
 */
package com.zensatro.textpanel.util.dispatch;

public class Message<T extends  Payload> extends Event {
    protected T payload;

    public Message(String type) {
        super(type);
    }

    public T getPayload(){
        return this.payload;
    }

    public void setPayload(T payload){
        this.payload = payload;
    }
}
