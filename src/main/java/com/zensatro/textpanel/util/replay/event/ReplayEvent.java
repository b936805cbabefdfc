package com.zensatro.textpanel.util.replay.event;

import android.graphics.Point;
import android.view.View;

/**
 * An internal event type that we can serialize into a single line.
 * <br>The point of this is to be able to persist and reload samples to different file
 * types format.
 */
public abstract class ReplayEvent {
    /** Space-delimited format written to tik files. */
    public static final int EV_FORMAT_TIK = 1;
    /** Comma-delimited format with all the event fields, the one parsed back from lines. */
    public static final int EV_FORMAT_DEBUG = 0;
    
    /**
     * Dispatch the event to given dest.
     * For foreground dispatching, make sure this is not blocking.
     * 
     * @param dest
     */
    public abstract void dispatch(View dest);
    
    /** Useful for replaying on a controlled schedule. */
    public abstract long getTimestamp();

    /** Access to event parameters. */
    public abstract Point getPoint();
    
    /**
     * Serialize the content of that event, using a given format (mostly delimiter).
     * 
     * @param format
     * @return
     */
    public abstract String serialize(int format);
    
    /**
     * Text carried by the event, empty when there is none.
     * @return
     */
    public abstract String getText();
    
    /**
     * Subclasses fill their fields from one serialized line. This runs from the base constructor,
     * before the subclass's own field initializers. Any subclass field that has an initializer is
     * set again after this returns.
     */
    protected abstract void parseFields(String line, String delimiter,
            float scale, int offsetY, int lineY, int offsetX);

    /**
     * Release any resources this event requires.
     * After a call to release, this event is invalid.
     */
    public abstract void release();

    /**
     * For events built directly, e.g. from a live MotionEvent.
     */
    public ReplayEvent() {
    }
    
    /**
     * Line parsing always splits on the debug delimiter, a comma, whatever format the line was
     * written in.
     */
    public ReplayEvent(String line,
            float scale, int offsetY, int lineY, int offsetX) {
        parseFields(line, Delimiters.delimiterFor(ReplayEvent.EV_FORMAT_DEBUG),
              scale, offsetY, lineY, offsetX);
    }

}
