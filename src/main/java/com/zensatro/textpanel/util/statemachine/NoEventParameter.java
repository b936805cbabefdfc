package com.zensatro.textpanel.util.statemachine;

import com.zensatro.textpanel.util.dispatch.Payload;

/**
 * Payload type of the events that carry no data; none is ever set.
 */
public final class NoEventParameter implements Payload {
}
