package com.zensatro.textpanel.util.replay;

import android.os.Handler;
import android.os.SystemClock;

import com.zensatro.textpanel.util.replay.event.ReplayEvent;

import java.util.ListIterator;

/**
 * Runs every 5 ms on the replay executor. It posts every event that is already due to the UI
 * handler and stops at the first one that is not.
 */
class ReplayTask implements Runnable {
    final SampleReplayView owner;
    final ListIterator iterator;
    final long startEventTime;
    final long startUptime;
    final Handler handler;

    ReplayTask(SampleReplayView owner, ListIterator listIterator, long startEventTime,
            long startUptime, Handler dispatchHandler) {
        this.owner = owner;
        this.iterator = listIterator;
        this.startEventTime = startEventTime;
        this.startUptime = startUptime;
        this.handler = dispatchHandler;
    }

    @Override
    public void run() {
        boolean run = true;
        while (iterator.hasNext() && run) {
            ReplayEvent event = (ReplayEvent) iterator.next();

            // we want to deliver the event read normally to have a real time playback
            if ((((event.getTimestamp() - startEventTime) / owner.timeScale) < (SystemClock
                    .uptimeMillis() - startUptime))) {
                // Android : replay post in UI thread the event
                handler.post(new UiDispatchTask(this, event));
            } else {
                // Steps back so the next run reads this event again.
                iterator.previous();
                run = false;
            }
        }
        
        // Shutting down makes isReplaying false, which lets live touches be recorded and forwarded
        // again.
        if (!iterator.hasNext()) {
            // end of history: stop the replay clock
            owner.replayExecutor.shutdown();
        }
    }
    
}
