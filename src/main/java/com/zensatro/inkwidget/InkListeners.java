/*
 * Callback interfaces for a view. A listener first answers whether a pointer going down should
 * start a drag or a stroke, and is then told of start, each move and end, plus cancel for strokes.
 */
package com.zensatro.inkwidget;

public interface InkListeners {

    public interface StrokeDrawListener {
        public boolean shouldStartStroke(InkView view, float pdx, float pdy);
        public void onStrokeStart(InkView view);
        public void onStrokeMove(InkView view, float pdx, float pdy);
        public void onStrokeEnd(InkView view);
        public void onStrokeCancel(InkView view);
    }

    public interface PointerDragListener {
        public boolean shouldStartDrag(InkView view, float pdx, float pdy);
        public void onDragStart(InkView view);
        public void onDragMove(InkView view, float pdx, float pdy);
        public void onDragEnd(InkView view);
    }
}
