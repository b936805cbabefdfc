package com.zensatro.textpanel.util.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zensatro.textpanel.util.convert.ItfConverter;
import com.zensatro.textpanel.util.replay.event.EventParser;
import com.zensatro.textpanel.util.replay.event.ReplayEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This view adds on any view the capability of event recording/replay and debugging.
 * <br>
 * <br>Touch events are recorded while being delegated to a given view,
 * thus this view is not a regular container.
 * <br>
 * <br>Mostly one can:
 * <li>record touch gestures for later replay
 * <li>draw marks where the gestures are made
 * <li>play back the recorded events in real time
 * <li>save recorded gesture in files (tik)
 * <li>load previously saved gesture to replay
 * <br>
 */
public class SampleReplayView extends View implements EventParser.Listener {
    /**
     * Also used by UiDispatchTask for its log lines.
     */
    static final String LOG_TAG = SampleReplayView.class.getSimpleName();
    
    // the regular view that will receive the recorded or replayed events
    View destView;

    /**
     * Events in the order they were recorded or read from a file. Replay walks this list from the
     * start, and stopReplay releases and empties it.
     */
    private List<ReplayEvent> events = new LinkedList<ReplayEvent>();
    
    private EventParser parser = new EventParser();
    
    // replay speed divisor, by default it is normal x1
    long timeScale = 1;
    
    // thread-safe replay handling
    ScheduledExecutorService replayExecutor;
    
    /** On screen cache for displaying position of the touch coordinates. */
    private class TimedPoint {
        public final Point point;
        public final long timeMillis;
        
        TimedPoint(Point p, long t) {
            point = p;
            timeMillis = t;
        }
    }
    
    /**
     * Filled by onTouchPoint and pruned by onDraw once a mark is 500 ms old.
     */
    private List<TimedPoint> touchMarks = new ArrayList<TimedPoint>();
    private Paint markPaint = new Paint();
    
    public SampleReplayView(Context context) {
        super(context);
        
        markPaint.setStrokeWidth(4);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.RED);
    }
    
    @Override
    public void onTouchPoint(Point p) {
        // ButtonEvent.getPoint returns null, so command events leave no mark.
        if (p != null) {
            // display touched points for some period of time
            TimedPoint tp = new TimedPoint(p, System.currentTimeMillis());
            touchMarks.add(tp);
            invalidate();
        }
    }

    public void setDestView(View destView) {
        this.destView = destView;
    }
    
    /**
     * Pointer events are passed to the destination view
     * and recorded in memory.
     */
    @Override
    @SuppressLint("Recycle")
    public boolean onTouchEvent(MotionEvent event) {
        // While a replay runs, live touches are neither recorded nor forwarded, so they cannot mix
        // into the replayed stream.
        if (!isReplaying()) {
            // record a copy, the original is delivered below
            recordEvent(MotionEvent.obtain(event));

            // the normal delivery is to the regular UI
            destView.dispatchTouchEvent(event);
        }
        
        // virtually detach the touch logic, just keep a sensing input control
        return true;
    }

    /**
     * Store the events extracted from the given motion event in queue.
     * We will be replaying events from that buffer.
     * <br>Historical points of an {@link MotionEvent#ACTION_MOVE} event are recorded as well.
     * 
     * @param event
     */
    private void recordEvent(MotionEvent event) {
        // extractEvents also reports each point back through onTouchPoint, so recorded touches
        // draw marks too.
        events.addAll(parser.extractEvents(event, this));
    }
    
    /**
     * Dispatch the recorded events in timely fashion.
     * <br>The replay loop runs every 5 ms and dispatches on the UI thread all the events
     * whose time since the first event, divided by the timeScale, has elapsed since the replay start.
     */
    public void startReplay() {
        // getHandler returns null while the view is not attached to a window; in that case nothing
        // is replayed.
        final Handler dispatchHandler = getHandler();

        if (dispatchHandler == null) {
            Log.w(LOG_TAG, "replaySamples cancelled.");
        } else {
            // need to restart from the beginning everytime
            // we need to keep a reference to pass to the runnable
            final ListIterator<ReplayEvent> listIt = events.listIterator();
            // An empty event list starts no executor, so isReplaying stays false.
            if (listIt.hasNext()) {
                // Each start creates a new executor. isReplaying reports true until it is shut
                // down, which ReplayTask does at the end of the list.
                replayExecutor = Executors.newScheduledThreadPool(5);
                final long startUptime = SystemClock.uptimeMillis();
                // Replay time is relative to the first event. An event fires once (timestamp -
                // first timestamp) / timeScale ms of uptime have passed. For example, with
                // timeScale 2, an event 1000 ms after the first is dispatched after about 500 ms.
                final long startEventTime = events.get(0).getTimestamp();
                
                final ReplayTask onRun = new ReplayTask(this, listIt, startEventTime, startUptime, dispatchHandler);

                // With a 5 ms period, an event is dispatched at most about 5 ms late. Each run
                // sends every event that is already due.
                replayExecutor.scheduleAtFixedRate(onRun, 0, 5, TimeUnit.MILLISECONDS);
            }
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // draw the recent touch marks, drop the expired ones
        for (int i = touchMarks.size() - 1; i >= 0; i--) {
            TimedPoint tp = touchMarks.get(i);
            if (System.currentTimeMillis() - tp.timeMillis < 500) {
                canvas.drawPoint(tp.point.x, tp.point.y, markPaint);
            } else {
                touchMarks.remove(i);
            }
        }

        // Keeps redrawing while marks remain, so they expire even when no new touch arrives.
        if (touchMarks.size() > 0) {
            invalidate();
        }
    }
    
    private boolean isReplaying() {
        return (replayExecutor != null) && (!replayExecutor.isShutdown());
    }

    public void stopReplay() {
        if (isReplaying()) {
            if (replayExecutor != null) {
                replayExecutor.shutdown();
                replayExecutor = null;
            }
        }

        // release recycles each event's MotionEvent; released events are invalid and must not stay
        // in the list.
        for (ReplayEvent e : events) {
            e.release();
        }

        events.clear();
    }

    /**
     * Load events from a persistent location.
     * 
     * @param context
     * @param texifFile
     * @param guideLine position of the guide line, in dip
     * @return true if file was loaded
     * @throws IOException 
     */
    public boolean loadTikFile(Context context, File texifFile, int guideLine) throws IOException {
        // Converts an .itf file first. Loaded coordinates are scaled so the file's active box fits
        // destView, then shifted by the box left edge and the guide line.
        boolean fileLoaded = true;

        String fileName = texifFile.toString();
        // The file name must contain a dot: with none, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        String extension = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        if(extension.equals(".itf")) {
            texifFile = new ItfConverter(texifFile).convert();
        }
        
        if (!texifFile.exists()) {
            Log.d(LOG_TAG, "File " + texifFile.toString() + " not found");
            fileLoaded = false;
        } else {
            try {
                // guideLine is in dip; this is its pixel value on the current screen.
                int lineY = (int) toDensityPixels(guideLine, context);
                
                BufferedReader br = new BufferedReader(new FileReader(texifFile));
                
                // With no SetGuideLines line, or a value of 0, the caller's guide line in pixels
                // is used.
                int offsetY = readGuideLine(br);
                if (offsetY == 0) {
                    offsetY = lineY;
                }
                
                // Each helper gets its own reader because it consumes the stream up to the first
                // matching line.
                int panelWidth = readBoxWidth(new BufferedReader(new FileReader(texifFile)));
                int panelHeight = readBoxHeight(new BufferedReader(new FileReader(texifFile)));
                float zoomWidth;
                if (panelWidth != 0) {
                    // For example, a box 1000 wide in a 500 px wide view gives 0.5.
                    zoomWidth = ((float) destView.getWidth()) / (float) panelWidth;
                } else {
                    zoomWidth = 1.0f;
                }
                float zoomHeight;
                if (panelHeight != 0) {
                    zoomHeight = ((float) destView.getHeight()) / (float) panelHeight;
                } else {
                    zoomHeight = 1.0f;
                }

                // keep the smaller zoom so the box fits in the view
                float zoomFactor = zoomHeight > zoomWidth ? zoomWidth : zoomHeight;

                // parseTikLines stops any replay and clears the events first, so loading replaces
                // the list rather than appending to it.
                br = new BufferedReader(new FileReader(texifFile));
                try {
                    parseTikLines(br, zoomFactor, offsetY, lineY, readBoxLeft(new BufferedReader(new FileReader(texifFile))));
                } finally {
                    br.close();
                }
                Log.d(LOG_TAG, "File " + texifFile.toString() + " loaded");
            } catch (IOException e) {
                Log.d(LOG_TAG, "File " + texifFile.toString() + " cannot be read");
                fileLoaded = false;
            }
        }
        
        if(extension.equals(".itf")) {
            Log.d(LOG_TAG, "Remove the tik file converted from the itf file");
        }
        return fileLoaded;
    }

    /**
     * Reads token 4 of the first "#:AddActiveBox" line, truncated to int. Returns 0 when there is
     * no such line.
     */
    private int readBoxHeight(BufferedReader br) throws IOException {
        String ligne=null;
        try {
            while((ligne = br.readLine()) != null) {
                if (ligne.startsWith("#:AddActiveBox")) {
                    String[] tabSplit;
                    tabSplit = ligne.split(" ");
                    return Float.valueOf(tabSplit[4]).intValue();                
                }
            }
        } finally {
            br.close();
        }
        return 0;
    }

    /**
     * Reads token 3 of the first "#:AddActiveBox" line; returns 0 when there is none.
     */
    private int readBoxWidth(BufferedReader br) throws IOException {
        String ligne=null;
        try {
            while((ligne = br.readLine()) != null) {
                if (ligne.startsWith("#:AddActiveBox")) {
                    String[] tabSplit;
                    tabSplit = ligne.split(" ");
                    return Float.valueOf(tabSplit[3]).intValue();                
                }
            }
        } finally {
            br.close();
        }
        return 0;
    }

    /**
     * Reads token 1 of the first "#:AddActiveBox" line; returns 0 when there is none.
     */
    private int readBoxLeft(BufferedReader br) throws IOException {
        String ligne=null;
        try {
            while((ligne = br.readLine()) != null) {
                if (ligne.startsWith("#:AddActiveBox")) {
                    String[] tabSplit;
                    tabSplit = ligne.split(" ");
                    return Float.valueOf(tabSplit[1]).intValue();                
                }
            }
        } finally {
            br.close();
        }
        return 0;
    }

    /**
     * Reads token 2 of the first "#:SetGuideLines" line; returns 0 when there is none.
     */
    private int readGuideLine(BufferedReader br) throws IOException {
        String ligne;
        try {
            while((ligne = br.readLine()) != null) {
                if (ligne.startsWith("#:SetGuideLines")) {
                    String[] tabSplit;
                    tabSplit = ligne.split(" ");
                    return Float.valueOf(tabSplit[2]).intValue();                
                }
            }
        } finally {
            br.close();
        }
        return 0;
    }
    
    /**
     * Save events to persistent location.
     * 
     * @param texifFile
     * @return true if file was saved
     */
    public boolean saveTikFile(Context context, File texifFile, int guideLine) {
        boolean fileSaved = true;
        try {
            final FileWriter fw = new FileWriter(texifFile.getAbsoluteFile());
            final BufferedWriter writer = new BufferedWriter(fw);
            writeHeader(context, writer, guideLine);
            writeEvents(writer);
            writer.flush();
            writer.close();
            Log.d(LOG_TAG, "File " + texifFile.toString() + " created");
        } catch (FileNotFoundException e) {
            Log.d(LOG_TAG, "File " + texifFile.toString() + " not found");
            fileSaved = false;
        } catch (IOException e) {
            Log.d(LOG_TAG, "File " + texifFile.toString() + " writing issue");
            fileSaved = false;
        }
        return fileSaved;
    }

    private void writeHeader(Context context, BufferedWriter writer, int guideLine) throws IOException {
        // write config metadata at the beginning
        String metaData = "#!Orientation" + ":";
        // One of the Configuration.ORIENTATION_* values.
        int orientation = context.getResources().getConfiguration().orientation;
        metaData += String.valueOf(orientation);
        metaData += "\n";
        writer.write(metaData);
        writer.write("StartPage\n");
        writer.write("AddActiveBox " + "0 0 " + String.valueOf(destView.getWidth()) + " " + String.valueOf(destView.getHeight()) + "\n");
        // The guide line is written in pixels, not dip.
        writer.write("SetGuideLines 1 " + toDensityPixels(guideLine, context) + " 0\n");
        writer.flush();
    }
    
    private static float toDensityPixels(float dip, Context c) {
        // For example, 320 dpi gives a density of 2.0, so 10 dip becomes 20 px.
        float density = c.getResources().getDisplayMetrics().densityDpi / 160f;
        return density*dip;
    }

    private void writeEvents(BufferedWriter writer) throws IOException {
        for (ReplayEvent ev : events) {
            String serialized = ev.serialize(ReplayEvent.EV_FORMAT_TIK);
            writer.write(serialized + "\n");
        }
    }
    
    /**
     * Replaces the event list with the events parsed from reader. A line that fails to parse is
     * logged and skipped. Returns the non-empty texts carried by the events, in file order.
     */
    public List<String> parseTikLines(BufferedReader reader, float scale, int offsetY, int lineY, int offsetX) throws IOException {
        final List<String> utfEvents = new ArrayList<String>();
        
        stopReplay();

        String line;
        while ((line = reader.readLine()) != null) {
            try {
                ReplayEvent replayEvent = parser.parseLine(line, scale, offsetY, lineY, offsetX);
                if (replayEvent != null) {
                    events.add(replayEvent);
                    String e = replayEvent.getText();
                    if (e.compareTo("") != 0) {
                        utfEvents.add(e);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to parse the tik file at line: [" + line + "] with message: " + e.getMessage(), e);
            }
        }
        
        return utfEvents;
    }
    
}
