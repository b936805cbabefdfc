package com.zensatro.textpanel.util.replay.event;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * Parser for both the android motion and button events.
 */
public class EventParser {

    private static final String LOG_TAG = EventParser.class.getSimpleName();

    /**
     * Kind of event a line describes.
     */
    private enum EventType {
        MOTION_EVENT,
        BUTTON_EVENT
    }
    
    public static interface Listener {
        void onTouchPoint(Point coord);
    }

    /**
     * Turns one live MotionEvent into replay events and reports each point to listener. Only down,
     * up, their pointer variants and move are kept.
     */
    public List<ReplayEvent> extractEvents(MotionEvent event, Listener listener) {
        final List<ReplayEvent> dest = new LinkedList<ReplayEvent>();
        
        final int action = event.getActionMasked();
        ReplayEvent replayEvent = null;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // For down and up, only the pointer at the action index is recorded.
            replayEvent = new MotionReplayEvent(event);
            dest.add(replayEvent);
            listener.onTouchPoint(replayEvent.getPoint());
            break;
        case MotionEvent.ACTION_MOVE: {
            // we have historical points
            for (int h = 0; h < event.getHistorySize(); h++) {
                for (int p = 0; p < event.getPointerCount(); p++) {
                    replayEvent = new MotionReplayEvent(event, h, p);
                    dest.add(replayEvent);
                    listener.onTouchPoint(replayEvent.getPoint());
                }
            }
            for (int p = 0; p < event.getPointerCount(); p++) {
                replayEvent = new MotionReplayEvent(event, p);
                dest.add(replayEvent);
                listener.onTouchPoint(replayEvent.getPoint());
            }
            break;
        }
        default:
            // the other events are not recorded
            break;
        }
    
        return dest;
    }

    /**
     * Parse one line into an event.
     * 
     * @param line
     * @param scale
     * @param offsetY
     * @param lineY
     * @param offsetX
     * @return the event, or null for metadata lines
     */
    @SuppressLint("Recycle")
    public ReplayEvent parseLine(String line, float scale, int offsetY, int lineY, int offsetX) {
        // event type is either a motion, a command control or a metadata
        ReplayEvent replayEvent = null;

        // Lines starting with "#!", "#?" or "#:" are metadata and give null.
        if (line.startsWith("#!") || line.startsWith("#?") || line.startsWith("#:") ) {
            // skip the line
        } else {
            String cleanedLine;
            if (line.startsWith("#$")) {
                // Drops the "#$<id> " prefix.
                cleanedLine = line.substring(line.indexOf(' ') + 1);
            } else {
                cleanedLine = line;
            }

            Log.d(LOG_TAG, "Parse event : " + cleanedLine);
            EventType eventType;
            try {
                // A motion line has its action, a number, as third field; a command line has its
                // name there.
                Integer.parseInt(cleanedLine.split(Delimiters.delimiterFor(ReplayEvent.EV_FORMAT_DEBUG))[2]);
                eventType = EventType.MOTION_EVENT;
            } catch (NumberFormatException e) {
                eventType = EventType.BUTTON_EVENT; 
            }

            switch (eventType) {
                case MOTION_EVENT:
                    // Parse errors propagate to the caller; parseTikLines logs them and skips the
                    // line.
                    replayEvent = new MotionReplayEvent(cleanedLine, scale, offsetY, lineY, offsetX);
                    break;
                case BUTTON_EVENT:
                    replayEvent = new ButtonEvent(cleanedLine);
                    break;
                    
                default:
                    break;
            }
        }

        return replayEvent;
    }

}
