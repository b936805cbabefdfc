/*
 * Runs on the UI thread once ReplayTask posts it: hands one recorded event to the owner's
 * destination view, then reports the event's point so a touch mark is drawn.
 */
package com.zensatro.textpanel.util.replay;

import android.util.Log;

import com.zensatro.textpanel.util.replay.event.ReplayEvent;

class UiDispatchTask implements Runnable {
    final ReplayTask task;
    final ReplayEvent event;
    
    UiDispatchTask(ReplayTask task, ReplayEvent event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public void run() {
        Log.d(SampleReplayView.LOG_TAG, "UI thread motion " + event.toString());

        event.dispatch(task.owner.destView);
        task.owner.onTouchPoint(event.getPoint());
    }
}
