package com.zensatro.inkwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.zensatro.inkwidget.stroke.Stroke;
import com.zensatro.inkwidget.stroke.VariableWidthStroke;
import com.zensatro.inkwidget.units.DisplayUtils;

/**
 * A view that draws a single stroke from pointer events. The stroke geometry
 * is delegated to a stroker, and listeners decide whether a pointer going down
 * starts a drag or a stroke.
 */
public class InkView extends View implements InkListeners {
    
    // STATE_TOUCH: a pointer is being dragged
    // STATE_STROKE: a stroke is being drawn
    private static final int STATE_UNTRACKED = 0, STATE_STROKE = 1, STATE_TOUCH = 2;

    /**
     * Holds one of the STATE_* values. activePointerId is set to -1 whenever tracking ends.
     */
    private int state;
    private int activePointerId;
    /**
     * Cleared at the start of every touch event, so it only collects the area changed by that
     * event.
     */
    private Rect invalidRect;
    
    private Stroke stroker;

    private PointerDragListener dragListener;
    private StrokeDrawListener strokeListener;

    private Rect scratchRect;

    // === CONSTRUCTORS ================================================================================================

    // <editor-fold>

    public InkView(Context context) {
        super(context);
        initRects();
    }

    private void initRects() {
        invalidRect = new Rect();
        scratchRect = new Rect();
    }

    /**
     * The default stroker is created lazily: variable width, mode 1, black, 5 dp wide. Passing
     * null to setStroker brings this default back on the next access, because every accessor calls
     * this first.
     */
    private void ensureStroker() {
        if (stroker == null) {
            float width = DisplayUtils.toPixels(5, getResources().getDisplayMetrics());
            stroker = new VariableWidthStroke();
            stroker.setMode(1);
            stroker.setColor(Color.BLACK);
            stroker.setWidth(width);
        }
    }

    // </editor-fold>

    // === PUBLIC API ==================================================================================================

    // <editor-fold>

    public void setOnStrokeDrawListener(StrokeDrawListener listener) {
        this.strokeListener = listener;
    }

    public void setOnPointerDragListener(PointerDragListener listener) {
        this.dragListener = listener;
    }

    public void setStroker(Stroke stroker) {
        this.stroker = stroker;
    }

    public Stroke getStroker() {
        ensureStroker();
        return stroker;
    }

    public void setStrokeColor(int color) {
        ensureStroker();
        stroker.setColor(color);
    }

    public int getStrokeColor() {
        ensureStroker();
        return stroker.getColor();
    }

    /**
     * Sets the width of the stroke in pixels.
     *
     * @param width the stroke width in pixels
     */
    public void setStrokeWidth(float width) {
        ensureStroker();
        stroker.setWidth(width);
    }

    /**
     * Returns the width of the stroke in pixels.
     */
    public float getStrokeWidth() {
        ensureStroker();
        return stroker.getWidth();
    }

    public void setStrokeCaps(Bitmap startCap, Bitmap endCap) {
        ensureStroker();
        stroker.setBitmaps(startCap, endCap);
    }

    public Bitmap getStrokeStartCap() {
        ensureStroker();
        return stroker.getImageBitmap();
    }

    public Bitmap getStrokeEndCap() {
        ensureStroker();
        return stroker.getMaskBitmap();
    }

    public RectF getStrokeFrame() {
        ensureStroker();
        return stroker.getBounds();
    }

    public Paint getStrokePaint() {
        ensureStroker();
        return stroker.getPaint();
    }

    public Path getStrokePath() {
        ensureStroker();
        return stroker.getPath();
    }

    public InkPoint[] getStrokePoints() {
        ensureStroker();
        return stroker.getPoints();
    }

    /**
     * Returns the transformation matrix to be applied to the start cap
     * before drawing it along the stroke.
     *
     * @return the start cap matrix, or null if there is none
     */
    public Matrix getStrokeStartMatrix() {
        ensureStroker();
        return stroker.getImageMatrix();
    }

    /**
     * Returns the transformation matrix to be applied to the end cap
     * before drawing it along the stroke.
     *
     * @return the end cap matrix, or null if there is none
     */
    public Matrix getStrokeEndMatrix() {
        ensureStroker();
        return stroker.getMaskMatrix();
    }

    public Paint getStrokePaintCap() {
        ensureStroker();
        return stroker.getHighlightPaint();
    }

    /**
     * Clears the current stroke and redraws the part of the view it covered.
     */
    public void refreshStroke() {
        ensureStroker();
        // The bounds must be read before reset(), which clears the geometry they come from.
        stroker.getBounds().roundOut(invalidRect);
        stroker.reset();
        if (invalidRect.isEmpty()) {
            // no part of the screen is affected
        } else {
            // we invalidate the part of the view the stroke covered
            invalidate(invalidRect);
        }
    }

    /**
     * Unlike refreshStroke, this does not invalidate, so the old stroke stays on screen until the
     * next redraw.
     */
    public void clearStroke() {
        ensureStroker();
        stroker.reset();
    }

    public void cancelStroke() {
        // STATE_STROKE is only entered after strokeListener was checked for null, so the listener
        // is non-null here.
        if (state == STATE_STROKE) {
            strokeListener.onStrokeCancel(this);
            refreshStroke();
            activePointerId = -1;
            state = STATE_UNTRACKED;
        }
    }

    // </editor-fold>

    // === DRAWING =====================================================================================================

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureStroker();
        // Nothing is drawn for an empty path. Each cap needs both its bitmap and its matrix, and
        // the matrices stay null until the stroker computes them.
        if (!getStrokePath().isEmpty()) {
            canvas.drawPath(getStrokePath(), getStrokePaint());
            if (getStrokeStartCap() != null && getStrokeStartMatrix() != null) {
                canvas.drawBitmap(getStrokeStartCap(), getStrokeStartMatrix(), getStrokePaintCap());
            }
            if (getStrokeEndCap() != null && getStrokeEndMatrix() != null) {
                canvas.drawBitmap(getStrokeEndCap(), getStrokeEndMatrix(), getStrokePaintCap());
            }
        }
    }

    // === TOUCH DISPATCHING ===========================================================================================

    // <editor-fold>

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureStroker();
        invalidRect.setEmpty();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onPointerMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                onPointerCancel(event);
                break;
            default:
                // other actions are ignored
                break;
        }
        if (invalidRect.isEmpty()) {
            // no part of the screen is affected
        } else {
            // we invalidate the part of the view surrounding the gestural display
            invalidate(invalidRect);
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true; // consume all events
    }

    private void onPointerDown(MotionEvent event) {
        boolean isStylus = isStylus(event);
        // A stylus going down takes over from whatever is being tracked. Other pointers are
        // ignored while a gesture is tracked.
        if (isStylus || state == STATE_UNTRACKED) {
            final int actionIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(actionIndex);
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);
            final float pressure = event.getPressure(actionIndex);
            final long time = event.getEventTime();

            // The previous gesture is ended or cancelled before the new pointer takes over. Each
            // listener is non-null in the state that was set through it.
            if (state == STATE_TOUCH) {
                dragListener.onDragEnd(this);
            }
            if (state == STATE_STROKE) {
                strokeListener.onStrokeCancel(this);
            }
            state = STATE_UNTRACKED;
            activePointerId = pointerId;
            // The drag listener is consulted first. The stroke starts only if no drag was
            // accepted.
            if (null != dragListener && dragListener.shouldStartDrag(this, x, y)) {
                dragListener.onDragStart(this);
                dragListener.onDragMove(this, x, y);
                state = STATE_TOUCH;
            } else if (null != strokeListener && strokeListener.shouldStartStroke(this, x, y)) {
                strokeListener.onStrokeStart(this);
                strokeListener.onStrokeMove(this, x, y);

                // mode 0 for stylus input, mode 1 otherwise
                if( isStylus ) {
                    stroker.setMode(0);
                } else {
                    stroker.setMode(1);
                }
                stroker.beginStroke(x, y, pressure, time);
                state = STATE_STROKE;
            }
        }
    }

    private void onPointerMove(MotionEvent event) {
        // Pointer indices can change between events, so the tracked id is mapped to its current
        // index. A result of -1 means the pointer is absent and the event is ignored.
        final int index = event.findPointerIndex(activePointerId);
        if (index != -1) {
            if (state == STATE_TOUCH) {
                final float x = event.getX(index);
                final float y = event.getY(index);
                dragListener.onDragMove(this, x, y);
            } else if (state == STATE_STROKE) {
                // first pass consumes historical positions
                float x, y, p;
                long t;
                final int historySize = event.getHistorySize();
                // Historical samples are batched since the last event, oldest first. Feeding them
                // in order keeps every intermediate position and timestamp.
                for (int j = 0; j < historySize; j++) {
                    x = event.getHistoricalX(index, j);
                    y = event.getHistoricalY(index, j);
                    p = event.getHistoricalPressure(index, j);
                    t = event.getHistoricalEventTime(j);
                    strokeListener.onStrokeMove(this, x, y);
                    stroker.addPoint(x, y, p, t);
                }
                // second pass consumes actual position
                x = event.getX(index);
                y = event.getY(index);
                p = event.getPressure(index);
                t = event.getEventTime();
                strokeListener.onStrokeMove(this, x, y);
                stroker.addPoint(x, y, p, t);
                // Mask bounds are read before startMask restarts the tail, so the invalidated area
                // covers the segments just added.
                stroker.getMaskBounds().roundOut(invalidRect);
                stroker.startMask();
            }
        }
    }

    private void onPointerUp(MotionEvent event) {
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        // Lifting a pointer other than the tracked one changes nothing.
        if (pointerId == activePointerId) {
            if (state == STATE_TOUCH) {
                dragListener.onDragEnd(this);
            } else if (state == STATE_STROKE) {
                // The lift position is added before endStroke, so the stroke ends where the
                // pointer left.
                float x = event.getX(actionIndex);
                float y = event.getY(actionIndex);
                float p = event.getPressure(actionIndex);
                long t = event.getEventTime();
                strokeListener.onStrokeMove(this, x, y);
                stroker.addPoint(x, y, p, t);
                stroker.endStroke();
                stroker.getMaskBounds().roundOut(invalidRect);
                stroker.startMask();
                strokeListener.onStrokeEnd(this);
            }
            activePointerId = -1;
            state = STATE_UNTRACKED;
        }
    }

    private void onPointerCancel(MotionEvent event) {
        if (state != STATE_UNTRACKED) {
            // Unlike cancelStroke, the drawn stroke stays and nothing is invalidated.
            if (state == STATE_TOUCH) {
                dragListener.onDragEnd(this);
            } else if (state == STATE_STROKE) {
                strokeListener.onStrokeCancel(this);
            }
            activePointerId = -1;
            state = STATE_UNTRACKED;
        }
    }

    /**
     * @param event
     * @return Whether the pointer supplying the event is a stylus; for versions
     * of Android older than API 14, the method returns <code>false</code>
     * irrespectively of the actual MotionEvent tool type.
     */
    @TargetApi(14)
    private boolean isStylus(MotionEvent event) {
        // check if good tool type (API 14+)
        return Build.VERSION.SDK_INT >= 14 && event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    // </editor-fold>
}
