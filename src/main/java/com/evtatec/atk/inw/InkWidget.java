/*
 * Turns touch input into a single ink stroke and draws it, or hands a pointer to a drag listener
 * instead. onTouchEvent routes each action to a pointer handler. A small state machine (none,
 * draw, drag) and the id of the owning pointer decide what each later event does. Points pass
 * through an optional transform into stroke space before they reach the stroker. The changed areas
 * the renderer reports are mapped back through the inverse transform so that only they are
 * invalidated. The stroker and renderer are created lazily with a default width and black colour,
 * and the style setters forward to them.
 */
package com.evtatec.atk.inw;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtatec.atk.inw.factory.RendererFactory;
import com.evtatec.atk.inw.factory.StrokerFactory;
import com.evtatec.atk.inw.renderer.CappedRenderer;
import com.evtatec.atk.inw.renderer.Renderer;
import com.evtatec.atk.inw.stroker.CappedStroker;
import com.evtatec.atk.inw.stroker.Stroker;
import com.evtatec.atk.inw.util.Dips;

public class InkWidget extends View implements InkWidgetApi {

	private Stroker    stroker;
	
	private Renderer   renderer;

	/**
	 * Id of the pointer that owns the current drag or stroke; events from other pointers are
	 * ignored while it is set.
	 */
	private int        activePointerId;
	
	/**
	 * One of the STROKE_STATE_ constants at the end of the class.
	 */
	private int        strokeState;
	
	/**
	 * Maps view coordinates into stroke space; null means the two are the same. inverseTransform
	 * is always set or cleared together with it.
	 */
	private Matrix     transform;
	
	private Matrix     inverseTransform;
	
	/**
	 * Shared two-float scratch array used by mapPoint and getTransformScale, so each call
	 * overwrites what the previous one returned.
	 */
	private float      pointBuffer[];
	
	private RectF      dirtyRect;
	
	private Rect       invalidRect;
	
	private Rect       tempRect;
	
	
	private OnStrokeDrawListener   strokeDrawListener;
	
	private OnPointerDragListener  pointerDragListener; 
	
	
	public InkWidget(Context context) {
		super(context);
		
		initFields();
	}
	
	public InkWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initFields();
	}
	
	public InkWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initFields();
	}

	private void initFields() {
		tempRect = new Rect();
		pointBuffer = new float[2];
		dirtyRect = new RectF();
		invalidRect = new Rect();
	}
	
	protected float getDefaultInkWidth() {
		// 5 dp converted to pixels for the current screen density.
		return Dips.toPixels(5.0f, getResources().getDisplayMetrics());
	}
	
	private void ensureStroker() {
		if (stroker == null) {
			stroker = getNewStroker();
		}
	}
	
	protected Stroker getNewStroker() {

		Stroker stroker = StrokerFactory.create(Stroker.StrokerType.StrokerTypePressure);
		stroker.setWidth(getDefaultInkWidth());
		// The factor follows the transform scale, so the stroker's width matches a transformed
		// view.
		stroker.setFactor(getTransformScale());
		return stroker;
	}
	
	private void ensureRenderer() {
		if (renderer == null) {
			renderer = RendererFactory.create(Renderer.RendererType.RendererTypePressure);
			renderer.setWidth(getDefaultInkWidth());
			renderer.setColor(Color.BLACK);
		}
	}

	@Override
	public void setOnStrokeDrawListener(OnStrokeDrawListener listener) {
		this.strokeDrawListener = listener;
	}
	
	@Override
	public void setOnPointerDragListener(OnPointerDragListener listener) {
		this.pointerDragListener = listener;
	}

	/**
	 * Setting null is allowed; the next access rebuilds a default stroker through ensureStroker.
	 */
	@Override
	public void setStroker(Stroker stroker) {
		this.stroker = stroker;
	}
	
	@Override
	public Stroker getStroker() {
		ensureStroker();
		return stroker;
	}
	
	@Override
	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}
	
	@Override
	public Renderer getRenderer() {
		ensureRenderer();
		return renderer;
	}
		
	@Override
	public void setStrokeColor(int color) {
		ensureRenderer();
		renderer.setColor(color);	
	}
	
	@Override
	public int getStrokeColor() {	
		ensureRenderer();
		return renderer.getColor();
	}

	@Override
	public void setStrokeWidth(float width) {
		ensureStroker();
		ensureRenderer();
		stroker.setWidth(width);
		renderer.setWidth(width);
	}
	
	@Override
	public float getStrokeWidth() {
		ensureStroker();
		return stroker.getWidth();
	}

	@Override
	public void setStrokeDashed(boolean dashed) {
		ensureStroker();
		ensureRenderer();
		renderer.setDashed(dashed);
	}

	@Override
	public boolean getStrokeDashed() {
		ensureStroker();
		ensureRenderer();
		return renderer.getDashed();
	}

	@Override
	public void setStrokeCaps(Bitmap startCap, Bitmap endCap) {
		ensureStroker();
		if (stroker instanceof CappedStroker) {
			((CappedStroker)stroker).setCaps(startCap, endCap);
		}
	}

	@Override
	public Bitmap getStrokeStartCap() {
		ensureStroker();
		return stroker instanceof CappedStroker ? ((CappedStroker)stroker).getStartCap() : null;
	}

	@Override
	public Bitmap getStrokeEndCap() {
		ensureStroker();
		return stroker instanceof CappedStroker ? ((CappedStroker)stroker).getEndCap() : null;
	}
		
	@Override
	public void setTransform(Matrix matrix) {
		if (matrix != null) {			
			// The matrix is copied, so later changes to the caller's matrix do not affect the
			// widget until setTransform is called again.
			transform = new Matrix(matrix);
			inverseTransform = new Matrix();
			matrix.invert(inverseTransform);
		} else {
			transform = null;
			inverseTransform = null;
		}
		
		ensureStroker();
		// The stroker's factor is refreshed so its width follows the new scale.
		stroker.setFactor(getTransformScale());
	}
	
	@Override
	public Matrix getTransform() {
		return transform;
	}
	
	@Override
	public void setShader(Shader shader) {
		ensureRenderer();
		renderer.setShader(shader);
	}
	
	@Override
	public RectF getStrokeFrame() {
		ensureStroker();
		ensureRenderer();
		return renderer.getBoundingRect(stroker);
	}

	@Override
	public Path getStrokePath() {
		ensureStroker();
		return stroker.getPath();
	}

	@Override
	public InkPoint[] getStrokePoints() {
		ensureStroker();
		return stroker.getPoints();
	}
	
	@Override
	public Matrix getStrokeStartMatrix() {
		ensureStroker();
		return stroker instanceof CappedStroker ? ((CappedStroker)stroker).getStartMatrix() : null;
	}

	@Override
	public Matrix getStrokeEndMatrix() {
		ensureStroker();
		return stroker instanceof CappedStroker ? ((CappedStroker)stroker).getEndMatrix() : null;
	}

	@Override
	public boolean isStrokePointSize() {
		ensureStroker();
		return stroker.isPointSize();
	}
	
	
	@Override
	public void clear() {
		ensureStroker();
		ensureRenderer();
		// The bounding rect is read before the stroke is cleared, so the area the stroke used to
		// cover is redrawn.
		dirtyRect.set(renderer.getBoundingRect(stroker));
		stroker.clear();
		if (!dirtyRect.isEmpty()) {
			invalidateRect(dirtyRect);
		}
	}

	@Override
	public void clearWithoutInvalidate() {
		ensureStroker();
		ensureRenderer();
		// Uses the renderer's dirty rect rather than the full bounding rect that clear uses.
		dirtyRect.set(renderer.getDirtyRect(stroker));
		stroker.clear();
		if (!dirtyRect.isEmpty()) {
			invalidateRect(dirtyRect);
		}
	}
	
	@Override
	public void cancel() {
		
		// Does nothing unless a stroke is being drawn; an active drag is left running.
		if (strokeState == STROKE_STATE_DRAW) {
			strokeDrawListener.onStrokeDrawCancel(this);
			clear();
			activePointerId = MotionEvent.INVALID_POINTER_ID;			
			strokeState = STROKE_STATE_NONE;
		}
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		// Reports the view as scrollable in every direction to any caller that asks before taking
		// over a gesture.
		return true;
	}
	
	@Override
	public boolean canScrollHorizontally(int direction) {
		return true;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ensureStroker();
		ensureRenderer();
		// Caps are drawn only when both the stroker and the renderer support them; otherwise the
		// plain path is drawn.
		boolean useCaps = stroker instanceof CappedStroker && renderer instanceof CappedRenderer;
		if (useCaps) {
			CappedStroker  cappedStroker = (CappedStroker)stroker;
			CappedRenderer cappedRenderer = (CappedRenderer)renderer;
			cappedRenderer.drawWithCaps(canvas, 
										cappedStroker.getPath(), 
										cappedStroker.isPointSize(),
										cappedStroker.getStartCap(),
										cappedStroker.getEndCap(),
										cappedStroker.getStartMatrix(),
										cappedStroker.getEndMatrix());			
		} else {				
			renderer.draw(canvas, stroker.getPath(), stroker.isPointSize());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ensureStroker();
		ensureRenderer();
		
		// we consume any touch events
		int action = event.getActionMasked();
		// Actions not listed, such as hover, leave the state unchanged.
		switch (action) {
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
				// A cancel while the secondary or tertiary button is held keeps the stroke through
				// finishStroke; any other cancel rolls it back.
				if (isSecondaryButtonPressed(event)) {
					finishStroke();
				} else {
					onPointerCancel(event);
				}				
				break;
		}
		
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	
	private float[] mapPoint(float x, float y) {
		// The result is the shared pointBuffer, so callers copy x and y out before the next
		// mapPoint or getTransformScale call.
		pointBuffer[0] = x;
		pointBuffer[1] = y;
		if (transform != null) {
			transform.mapPoints(pointBuffer);
		}
		return pointBuffer;
	}

	private void flushDirtyRect() {
		dirtyRect.set(renderer.getDirtyRect(stroker));
		if (!dirtyRect.isEmpty()) {
			invalidateRect(dirtyRect);
		}
		// Resetting the stroker's dirty rect means the next flush reports only what changed after
		// this one.
		stroker.resetDirtyRect();
	}
	
	public void invalidateRect(RectF rect) {
		// The rect is changed in place, mapped from stroke space back to view coordinates.
		if (inverseTransform != null) {
			inverseTransform.mapRect(rect);
		}
		// Rounding outward makes sure partly covered pixels are redrawn.
		rect.roundOut(invalidRect);
		invalidate(invalidRect);
	}
	
	protected float getTransformScale() {
		float factor = 1.0f;
		if (transform != null) {
			// Maps the vector (1, 1) and averages its two parts; translation does not affect
			// mapVectors. Example: a scale of 2 in x and 4 in y gives (2 + 4) / 2 = 3.
			pointBuffer[0] = 1.0f;
			pointBuffer[1] = 1.0f;
			transform.mapVectors(pointBuffer);
			factor = (pointBuffer[0] + pointBuffer[1]) / 2.0f; 
		}
		return factor;
	}

	/**
	 * get called when a pointer is put down on the widget
	 */
	private void onPointerDown(MotionEvent event) {
		
		boolean isStylus          = isStylusEvent(event);
		int actionIndex           = event.getActionIndex();
		int pointerId             = event.getPointerId(actionIndex);
		
		float[] point             = mapPoint(event.getX(actionIndex), event.getY(actionIndex));
		float pressure            = event.getPressure(actionIndex);
		long eventTime            = event.getEventTime();	

		// initiate drag?
		if (pointerDragListener != null && 
			pointerDragListener.shouldBeginDrag(this, point[0], point[1])) { 
			activePointerId = pointerId;
			// A new accepted pointer during a drag ends the old drag before the new one begins.
			if (strokeState == STROKE_STATE_DRAG) {
				pointerDragListener.onPointerDragEnd(this);
			}
			pointerDragListener.onPointerDragBegin(this);
			pointerDragListener.onPointerDrag(this, point[0], point[1]);
			strokeState = STROKE_STATE_DRAG;
			return;
		}
		
		// initiate stroke?
		if (strokeDrawListener != null && 
			strokeDrawListener.shouldBeginDraw(this, point[0], point[1], pointerId, eventTime, isStylus)) {
			activePointerId = pointerId;
			// The listener is told that the old stroke is cancelled, and startAt then restarts the
			// stroker.
			if (strokeState == STROKE_STATE_DRAW) {
				strokeDrawListener.onStrokeDrawCancel(this);
			}
			strokeDrawListener.onStrokeDrawBegin(this);
			strokeDrawListener.onStrokeDraw(this, point[0], point[1]);
			stroker.setStylus(isStylus);
			// The start point is copied out because getTransformScale on the next line overwrites
			// the shared buffer.
			float startX = point[0];
			float startY = point[1];
			stroker.setFactor(getTransformScale());
			stroker.startAt(startX, startY, pressure, eventTime);
			strokeState = STROKE_STATE_DRAW;
			flushDirtyRect();
			return;
		}
	}
	
	/**
	 * get called when a pointer is moved in the widget
	 */
	private void onPointerMove(MotionEvent event) {
		// findPointerIndex returns -1 when the active pointer is missing from this event, which
		// equals INVALID_POINTER_ID, so such events are skipped.
		int pointerIndex = event.findPointerIndex(activePointerId);
		if (pointerIndex != MotionEvent.INVALID_POINTER_ID) {
			if (strokeState == STROKE_STATE_DRAG) {
				float[] point = mapPoint(event.getX(pointerIndex), event.getY(pointerIndex));
				float x = point[0];
				float y = point[1];					
				pointerDragListener.onPointerDrag(this, x, y);
			} 
			
			else {
				if (strokeState == STROKE_STATE_DRAW) {	
					
					// first process historical points					
					int historySize        = event.getHistorySize();				
					// Historical samples are older than the current one and are fed first, in
					// order, so the stroker receives every point batched into this move.
					for (int i = 0; i < historySize; ++i) {
						float[] point      = mapPoint(event.getHistoricalX(pointerIndex, i), 
																									event.getHistoricalY(pointerIndex, i));
						float x            = point[0];
						float y            = point[1];
						float pressure     = event.getHistoricalPressure(pointerIndex, i);
						long eventTime     = event.getHistoricalEventTime(i);
						strokeDrawListener.onStrokeDraw(this, x, y);					
						stroker.moveTo((float)x, (float)y, pressure, eventTime, true);
					}
					
					// now process current point
					float[] point        = mapPoint(event.getX(pointerIndex), event.getY(pointerIndex));
					float x              = point[0];
					float y              = point[1];
					float pressure       = event.getPressure(pointerIndex);
					long eventTime       = event.getEventTime();
					strokeDrawListener.onStrokeDraw(this, x, y);					
					stroker.moveTo((float)x, (float)y, pressure, eventTime, true);
				}
			}		
			flushDirtyRect();
		}
	}
	
	/**
	 * get called when a pointer lifted up in the widget
	 */
	private void onPointerUp(MotionEvent event) {
		
		int pointerIndex          = event.getActionIndex();
		int pointerId             = event.getPointerId(pointerIndex);
		// Only the lift of the owning pointer ends the gesture; other pointers lifting are
		// ignored.
		if (pointerId == activePointerId) {
			
			if (strokeState == STROKE_STATE_DRAG) {
				pointerDragListener.onPointerDragEnd(this);
			} 
			
			else if (strokeState == STROKE_STATE_DRAW) {
				float[] point             = mapPoint(event.getX(pointerIndex), event.getY(pointerIndex));
				float x                   = point[0];
				float y                   = point[1];
				float pressure            = event.getPressure(pointerIndex);
				long  eventTime           = event.getEventTime();
				strokeDrawListener.onStrokeDraw(this, x, y);					
				// The lift position is added as a final point before the stroke ends.
				stroker.moveTo(x, y, pressure, eventTime, true);
				stroker.end();
				flushDirtyRect();		
				strokeDrawListener.onStrokeDrawEnd(this);
			}
			activePointerId = MotionEvent.INVALID_POINTER_ID;			
			strokeState = STROKE_STATE_NONE;
		}
	}

	/**
	 * Ends a drag or stroke without adding a point and keeps the drawn ink, unlike
	 * onPointerCancel.
	 */
	private void finishStroke() {
		if (strokeState == STROKE_STATE_DRAG) {
			pointerDragListener.onPointerDragEnd(this);
		} 

		else if (strokeState == STROKE_STATE_DRAW) {
			stroker.end();
			flushDirtyRect();		
			strokeDrawListener.onStrokeDrawEnd(this);
		}

		activePointerId = MotionEvent.INVALID_POINTER_ID;			
		strokeState = STROKE_STATE_NONE;
	}
	
	/**
	 * get called when the touch gesture is cancelled
	 */
	private void onPointerCancel(MotionEvent event) {
		if (strokeState != STROKE_STATE_NONE) {
			if (strokeState == STROKE_STATE_DRAG) {
				pointerDragListener.onPointerDragEnd(this);
			} 
			
			else if (strokeState == STROKE_STATE_DRAW) {
				strokeDrawListener.onStrokeDrawCancel(this);
			}
			// clear runs for drags too and wipes any stroke the widget holds.
			clear(); // roll back
			activePointerId = MotionEvent.INVALID_POINTER_ID;			
			strokeState = STROKE_STATE_NONE;
		}
	}
	
	@TargetApi(14) 
	private boolean isStylusEvent(MotionEvent event) {
		// Before API level 14 there is no tool type, so every event counts as non-stylus.
		return Build.VERSION.SDK_INT >= 14 && event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS;
	}
	
	@TargetApi(14)
	private boolean isSecondaryButtonPressed(MotionEvent event) {
		return (Build.VERSION.SDK_INT >= 14) && 
			   ((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) != 0 || 
				(event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0);
	}

	/**
	 * No gesture is active and activePointerId is invalid.
	 */
	private final static int STROKE_STATE_NONE = 0;
	
	/**
	 * A stroke is being drawn and points go to the stroker.
	 */
	private final static int STROKE_STATE_DRAW = 1;
	
	/**
	 * Pointer positions go to the drag listener and nothing is inked.
	 */
	private final static int STROKE_STATE_DRAG = 2;
	
}
