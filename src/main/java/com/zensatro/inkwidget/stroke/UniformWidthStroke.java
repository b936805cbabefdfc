/*
 * Builds a constant-width stroke as an Android Path of quadratic curves through the midpoints of
 * successive samples, mirrored into a mask path that can be restarted alone. Each path tracks a
 * rectangle around its points, which the bounds getters widen by half the pen width. endStroke
 * finishes the curve and turns a tiny stroke into a filled circle. Pressure is stored per point
 * but never changes the width; time is unused.
 */
package com.zensatro.inkwidget.stroke;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;

import java.util.ArrayList;

public class UniformWidthStroke implements Stroke {
	
	private Paint strokePaint;
	private Paint dotPaint;
	
	private Path path;
	private RectF pathBounds;
	/**
	 * Covers the path's end and control points without pen width; getBounds pads it.
	 */
	private RectF dirtyBounds;
	
	private Path maskPath;
	private RectF maskPathBounds;
	private RectF maskDirtyBounds;
	
	private ArrayList<InkPoint> points;
	/**
	 * Set only by drawDot and cleared by reset; picks the paint getPaint returns.
	 */
	private boolean dot;
	
	private int color;
	private float width;
	
	private float lastX;
	private float lastY;
	/**
	 * Where the path currently ends; startMask restarts the mask path here.
	 */
	private float midX;
	private float midY;
	
	public UniformWidthStroke() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setAntiAlias(true);
		
		dotPaint = new Paint();
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setAntiAlias(true);
		
		path = new Path();
		pathBounds = new RectF();
		dirtyBounds = new RectF();
		
		maskPath = new Path();
		maskPathBounds = new RectF();
		maskDirtyBounds = new RectF();
		
		points = new ArrayList<InkPoint>();
	}
	
	@Override
	public void setMode(int mode) {}
	
	@Override
	public void setColor(int color) {
		strokePaint.setColor(color);
		dotPaint.setColor(color);
		this.color = color;
	}
	
	@Override
	public int getColor() {
		return color;
	}
	
	@Override
	public void setWidth(float width) {
		strokePaint.setStrokeWidth(width);
		this.width = width;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public Paint getPaint() {
		// A dot is filled as a circle; other paths are stroked with round caps and joins.
		return dot ? dotPaint : strokePaint;
	}
	
	@Override
	public Path getPath() {
		return path;
	}
	
	@Override
	public InkPoint[] getPoints() {
		return points.toArray(new InkPoint[points.size()]);
	}
	
	@Override
	public void reset() {
		points.clear();
		dot = false;
		path.reset();
		dirtyBounds.setEmpty();
		maskPath.reset();
		maskDirtyBounds.setEmpty();
	}
	
	@Override
	public void beginStroke(float x, float y, float pressure, long time) {
		reset();
		points.clear();
		points.add(new InkPoint(x, y, pressure));
		
		path.moveTo(x, y);
		dirtyBounds.set(x, y, x, y);
		maskPath.moveTo(x, y);
		maskDirtyBounds.set(x, y, x, y);
		
		lastX = x;
		lastY = y;
		midX = x;
		midY = y;
	}
	
	@Override
	public void addPoint(float x, float y, float pressure, long time) {
		// A sample at the exact previous position is dropped, so no zero-length curve or duplicate
		// point is recorded.
		if(x != lastX || y != lastY) {
			points.add(new InkPoint(x, y, pressure));
			
			float middleX = (lastX + x) / 2;
			float middleY = (lastY + y) / 2;
			
			// The previous sample becomes the control point and the curve stops halfway to the new
			// one; e.g. (0,0) then (10,0) adds quadTo(0,0, 5,0).
			path.quadTo(lastX, lastY, middleX, middleY);
			dirtyBounds.union(middleX, middleY);
			dirtyBounds.union(lastX, lastY);
			
			maskPath.quadTo(lastX, lastY, middleX, middleY);
			maskDirtyBounds.union(middleX, middleY);
			maskDirtyBounds.union(lastX, lastY);
			
			lastX = x;
			lastY = y;
			midX = middleX;
			midY = middleY;
		}
	}
	
	@Override
	public void endStroke() {
		// The curve stops at a midpoint, so this line reaches the final sample.
		if(points.size() > 1) {
			path.lineTo(lastX, lastY);
			dirtyBounds.union(lastX, lastY);
			
			maskPath.lineTo(lastX, lastY);
			maskDirtyBounds.union(lastX, lastY);
		}
		if(isDot()) {
			drawDot();
		}
	}
	
	private boolean isDot() {
		float halfWidth = width / 2;
		// E.g. width 8: both sides must be under 4 for a dot.
		return dirtyBounds.width() < halfWidth && dirtyBounds.height() < halfWidth;
	}
	
	/**
	 * Replaces both paths with a circle of half the width at the first sample, so a tap leaves a
	 * visible mark.
	 */
	private void drawDot() {
		float radius = width / 2;
		InkPoint pt = points.get(0);
		float x = pt.x;
		float y = pt.y;
		
		dot = true;
		path.reset();
		path.addCircle(x, y, radius, Path.Direction.CCW);
		dirtyBounds.set(x - radius, y - radius, x + radius, y + radius);
		
		maskPath.reset();
		maskPath.addCircle(x, y, radius, Path.Direction.CCW);
		maskDirtyBounds.set(x - radius, y - radius, x + radius, y + radius);
	}
	
	@Override
	public RectF getBounds() {
		float halfWidth = width / 2;
		pathBounds.set(dirtyBounds);
		// A negative inset grows the rectangle; width 6 turns (10,10,20,20) into (7,7,23,23).
		pathBounds.inset(-halfWidth, -halfWidth);
		return pathBounds;
	}
	
	@Override
	public RectF getMaskBounds() {
		float halfWidth = width / 2;
		maskPathBounds.set(maskDirtyBounds);
		maskPathBounds.inset(-halfWidth, -halfWidth);
		return maskPathBounds;
	}
	
	@Override
	public void startMask() {
		// The main path is kept, so mask bounds then cover only later curves.
		maskPath.reset();
		maskPath.moveTo(midX, midY);
		maskDirtyBounds.set(midX, midY,  midX,  midY);
	}

	@Override
	public Bitmap getImageBitmap() {
		return null;
	}

	@Override
	public Matrix getImageMatrix() {
		return null;
	}

	@Override
	public Bitmap getMaskBitmap() {
		return null;
	}

	@Override
	public Matrix getMaskMatrix() {
		return null;
	}

	@Override
	public Paint getHighlightPaint() {
		return null;
	}

	@Override
	public void setBitmaps(Bitmap image, Bitmap mask) {}
	
}
