/*
 * Wraps one touch sample as a single-pointer MotionEvent that can be replayed, saved and reloaded.
 * It is built either from a live MotionEvent (its acting pointer, a chosen pointer, or a
 * historical sample of a move) or from a comma-separated line whose coordinates are rescaled into
 * the view. Every path ends in initEvent, which obtains the event this object owns until release
 * recycles it. serialize writes it back as tik or debug text, and dispatch hands it to a view.
 */
package com.zensatro.textpanel.util.replay.event;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MotionReplayEvent extends ReplayEvent {
    /**
     * Set from inside the base constructor on the line path, so neither field may get an
     * initializer; one would run afterwards and overwrite the value.
     */
    private MotionEvent event;
    private int pointerId;

    public MotionReplayEvent(final MotionEvent event) {
        // The action index selects the pointer that went down or up.
        initEvent(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()),
                event.getPressure(event.getActionIndex()), event.getSize(event.getActionIndex()),
                event.getPointerId(event.getActionIndex()), event.getDownTime(),
                event.getEventTime(), event.getActionMasked());
    }
    
    public MotionReplayEvent(final MotionEvent event, final int pointerIndex) {
        initEvent(event.getX(pointerIndex), event.getY(pointerIndex),
            event.getPressure(pointerIndex), event.getSize(pointerIndex), event.getPointerId(pointerIndex),
            event.getDownTime(), event.getEventTime(), event.getActionMasked());
    }
    
    /**
     * A historical sample keeps the pointer id and down time but uses its own sample time.
     */
    public MotionReplayEvent(final MotionEvent event, final int historicalIndex,
            final int pointerIndex) {
        initEvent(event.getHistoricalX(pointerIndex, historicalIndex),
            event.getHistoricalY(pointerIndex, historicalIndex), event.getHistoricalPressure(pointerIndex, historicalIndex),
            event.getHistoricalSize(pointerIndex, historicalIndex), event.getPointerId(pointerIndex),
            event.getDownTime(), event.getHistoricalEventTime(historicalIndex), event.getActionMasked());
    }

    public MotionReplayEvent(String line, float scale, int offsetY, int lineY, int offsetX) {
        super(line, scale, offsetY, lineY, offsetX);
    }

    @Override
    protected void parseFields(String line, String delimiter,
            float scale, int offsetY, int lineY, int offsetX) {
        String cleanedLine = "";

        // Drops the "#$<id> " prefix, in case the line did not already go through
        // parseLine.
        if (line.startsWith("#$")) {
            cleanedLine = line.substring(line.indexOf(' ') + 1);
        } else {
            cleanedLine = line;
        }
        
        // Fields: 0 down time, 1 event time, 2 action, 3 x, 4 y, then optional pressure, size and
        // pointer id, defaulting to 1, 1 and 0.
        final String[] tokens = cleanedLine.split(delimiter);

        float pressure = tokens.length > 5 ? Float.parseFloat(tokens[5]) : 1f;
        float size = tokens.length > 6 ? Float.parseFloat(tokens[6]) : 1f;
        // Next, x becomes (x - offsetX) * scale and y becomes (y - offsetY) * scale + lineY; with
        // offsetX 50, offsetY 30, scale 2 and lineY 100, the point 150, 80 becomes 200, 200.
        int pointerId = tokens.length > 7 ? Integer.valueOf(tokens[7]).intValue() : 0;

        // apply offset of X and Y coordinates based on properties
        initEvent((Float.parseFloat(tokens[3]) -offsetX)*scale, (Float.parseFloat(tokens[4]) -offsetY)*scale + lineY, 
                pressure, size, pointerId, Long.parseLong(tokens[0]),
                Long.parseLong(tokens[1]), Integer.parseInt(tokens[2]));
    }

    @Override
    public long getTimestamp() {
        // Replay scheduling measures this against the first event's time.
        return event.getEventTime();
    }

    @Override
    public Point getPoint() {
        final Point out = new Point();
        
        // Truncated toward zero for the touch mark.
        out.x = (int)event.getX();
        out.y = (int)event.getY();
        
        return out;
    }
    
    @Override
    public void dispatch(View dest) {
        // During replay this runs on the UI thread via UiDispatchTask.
        dest.dispatchTouchEvent(event);
    }
    
    @Override
    public void release() {
        // Null when initEvent could not build the event; a recycled event must not be used again,
        // so stopReplay clears the list right after releasing.
        if (event != null) {
            event.recycle();
        }
    }

    @Override
    public String serialize(int format) {
        String str = "";
        
        final String fieldDelimiter = Delimiters.delimiterFor(format);
        
        // Pointer 0 gets no prefix; other lines start with "#$id ", which parsing strips again.
        if (pointerId > 0) {
            str = "#$" + pointerId;
            str += " ";
        }
        
        switch (format) {
        case ReplayEvent.EV_FORMAT_TIK: // TikEvent
            // getAction equals the stored action because each rebuilt event has one pointer and no
            // index bits.
            switch (event.getAction()) {
            // A down writes two lines, "AddStroke" and then the point, each with the pointer
            // prefix; tik point fields are x, y, event time, pressure, size and pointer id.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // special command here to add new stroke
                str = str + "AddStroke" + "\n" + str + event.getX() + fieldDelimiter + event.getY() + fieldDelimiter + event.getEventTime()
                    + fieldDelimiter + event.getPressure() + fieldDelimiter + event.getSize()
                    + fieldDelimiter + pointerId;
                break;
            default:
                str += event.getX() + fieldDelimiter + event.getY() + fieldDelimiter + event.getEventTime()
                    + fieldDelimiter + event.getPressure() + fieldDelimiter + event.getSize()
                    + fieldDelimiter + pointerId;
                break;
            }
            break;
        case ReplayEvent.EV_FORMAT_DEBUG:
        // Same order that parseFields reads, so 100,120,2,10.0,20.0,1.0,1.0,0 parses back into an
        // equal event.
        default:
            // all the event fields
            str += event.getDownTime() + fieldDelimiter + event.getEventTime() + fieldDelimiter + event.getAction()
                + fieldDelimiter + event.getX() + fieldDelimiter + event.getY() + fieldDelimiter + event.getPressure()
                + fieldDelimiter + event.getSize() + fieldDelimiter + pointerId;
            break;
        }
        
        return str;
    }

    @Override
    public String getText() {
        // Motion events carry no text, so parseTikLines adds nothing for them.
        return "";
    }
    
    /**
     * The PointerProperties form of MotionEvent.obtain needs API 14.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initEvent(float x, float y, float pressure, float size,
            int pointerId, long downTime, long eventTime, int action) {
        // manage the case ACTION_DOWN with a pointerId > 0
        if (action == MotionEvent.ACTION_DOWN && pointerId > 0) {
            // Each rebuilt event holds only this pointer, so a down or up for a nonzero id becomes
            // the pointer variant.
            action = MotionEvent.ACTION_POINTER_DOWN;
        }

        // manage the case ACTION_UP with a pointerId > 0
        if (action == MotionEvent.ACTION_UP && pointerId > 0) {
            action = MotionEvent.ACTION_POINTER_UP;
        }

        try {
            // One pointer with the given coordinates, and a finger as its tool type.
            MotionEvent.PointerCoords[] pointerCoordsArray = new MotionEvent.PointerCoords[1];
            pointerCoordsArray[0] = new MotionEvent.PointerCoords();
            pointerCoordsArray[0].x = x;
            pointerCoordsArray[0].y = y;
            pointerCoordsArray[0].pressure = pressure;
            pointerCoordsArray[0].size = size;

            MotionEvent.PointerProperties[] pointerPropertiesArray = new MotionEvent.PointerProperties[1];
            pointerPropertiesArray[0] = new MotionEvent.PointerProperties();
            pointerPropertiesArray[0].id = pointerId;
            pointerPropertiesArray[0].toolType = MotionEvent.TOOL_TYPE_FINGER;

            // Stored before obtain so the failure log below can show it.
            this.pointerId = pointerId;
            // All remaining arguments are zero: meta and button state, precision, device, edge
            // flags, source and flags.
            event = MotionEvent.obtain(downTime, eventTime, action, 1, pointerPropertiesArray,
                pointerCoordsArray, 0, 0, 0.0f, 0.0f, 0, 0, 0, 0);
        } catch (IllegalArgumentException iae) {
            // On failure event keeps its earlier value, null for a fresh object, and the error is
            // only logged.
            Log.d("WritingAreaEvent", "Native Error " + event + " " + this.pointerId);
        }
    }
}
