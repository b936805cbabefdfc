/*
 * Wraps a predicate and applies it to a message's payload, so a Filter<T> only accepts a
 * Message<T>.
 */
package com.zensatro.textpanel.util.dispatch;

public class Filter<T extends Payload> {

    public interface Predicate<T> {
        boolean test(T data);
    }

    protected Predicate<T> predicate;

    public Filter(Predicate<T> predicate){
        this.predicate = predicate;
    }

    public boolean accept(Message<T> msg){
        return predicate.test(msg.getPayload());
    }
}
