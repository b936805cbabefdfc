package com.zensatro.inkwidget.stroke;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;

import java.util.ArrayList;

/**
 * Fills an outline whose half-width at each point is halfWidth times that point's pressure. A
 * point's offsets need the direction to the next point, so the outline trails the input by one
 * point until endStroke.
 */
public final class VariableWidthStroke implements Stroke {
	
	private float width = 1;
	private float halfWidth = 0.5f;
	
	private int color;
	private int mode;
	
	private ArrayList<StrokePoint> points = new ArrayList<StrokePoint>();
	private int pointCount;
	private StrokePoint lastPoint;
	
	private float length;
	
	private Path path = new Path();
	private Path tmpPath = new Path();
	private RectF tmpBounds = new RectF();
	private RectF bounds = new RectF();
	private RectF arcRect = new RectF();
	private RectF dirtyBounds = new RectF();
	
	private PressureCurve speedTracker = new PressureCurve();
	
	private Paint fillPaint;
	
	public VariableWidthStroke() {
		resetSpeed();
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
	}
	
	@Override
	public void setMode(int mode) {
		// Changing mode discards the collected average width; setting the same mode keeps it.
		if(this.mode != mode) {
			this.mode = mode;
			resetSpeed();
		}
	}
	
	@Override
	public void setColor(int color) {
		this.color = color;
		fillPaint.setColor(color);
	}
	
	@Override
	public int getColor() {
		return color;
	}
	
	@Override
	public void setWidth(float width) {
		this.width = width;
		halfWidth = width / 2;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public Paint getPaint() {
		return fillPaint;
	}
	
	@Override
	public Path getPath() {
		return path;
	}
	
	@Override
	public InkPoint[] getPoints() {
		// Returns new InkPoint copies of kept points only; samples dropped by addPoint are absent.
		InkPoint[] result = new InkPoint[pointCount];
		for(int i = 0; i < pointCount; i++) {
			StrokePoint point = points.get(i);
			result[i] = new InkPoint(point.x, point.y, point.pressure);
		}
		return result;
	}
	
	@Override
	public void reset() {
		length = 0;
		clearPaths();
		points.clear();
		pointCount = 0;
	}
	
	@Override
	public void beginStroke(float x, float y, float pressure, long time) {
		// Clears the previous stroke's points and outline, but the average width carries over
		// until the mode changes.
		reset();
		StrokePoint point = new StrokePoint(x, y, pressure, time);
		if(mode == 1) {
			speedTracker.setPressureForSpeed(point, length);
		}
		points.add(point);
		pointCount = 1;
		lastPoint = point;
	}
	
	/**
	 * beginStroke must come first: lastPoint is set only there and by this method.
	 */
	@Override
	public void addPoint(float x, float y, float pressure, long time) {
		// Compute pen displacement amplitude
		float displacement = Math.abs(x - lastPoint.x) + Math.abs(y - lastPoint.y);
		// Check if the new point should be ignored because it is too
		// close to the previous point (with a threshold of 5 pixels).
		// Small accidental displacements can cause unwanted artifacts
		// at the end points of a stroke.
		if(displacement > 5) {
			// Construct the new point
			StrokePoint point = new StrokePoint(x, y, pressure, time);
			// Measure its distance, direction and speed with respect to
			// the previous point
			point.measureFrom(lastPoint);
			// The 5-pixel test uses |dx| + |dy|, while length sums straight-line distances: a move
			// of (3, 3) counts 6 and is kept, adding 4.24 to length; (2, 2) counts 4 and is
			// dropped.
			length += point.distance;
			// Compute a virtual pressure based on the stroking speed
			if(mode == 1) {
				speedTracker.setPressureForSpeed(point, length);
			}
			// Keep track of the average stroke width
			accumulateWidth(point.pressure);
			// Add the point to the stroke
			addSegment(point);
			// Store the point
			points.add(point);
			// Raised only after addSegment, which relies on pointCount still excluding this point.
			pointCount += 1;
			lastPoint = point;
		}
	}
	
	@Override
	public void endStroke() {
		if(mode == 1) {
			// In mode 1 the last point goes to the speed tracker before finishCurve builds the
			// final outline from its pressure.
			speedTracker.setPressureForTaper(lastPoint, length);
		}
		finishCurve();
	}
	
	// Discard the average width tracking
	private void resetSpeed() {
		widthSum = 0;
		widthSamples= 0;
	}
	
	private float widthSum;
	private int widthSamples;
	
	private void accumulateWidth(float pressure) {
		widthSum += pressure;
		widthSamples += 1;
	}
	
	private float averageWidth() {
		// Fixed at 0.8 until 10 pressures are collected, then the mean: a sum of 9 over 12 samples
		// gives 0.75.
		return widthSamples < 10 ? .8f : widthSum / widthSamples;
	}
	
	//#############################################
	// Computing the stroke outline
	
	// Compute the orthogonal offsets of the given point,
	// using a direction that is orthogonal to the person's gesture.
	// Used for the last point of the stroke.
	private void offsetPointSingle(StrokePoint point) {
		// Uses the point's own incoming direction. Width 10, pressure 0.6: 3 pixels on each side.
		float scale = halfWidth * point.pressure;
		float toLeftX = -scale * point.dirY;
		float toLeftY = scale * point.dirX;
		point.leftX = point.x + toLeftX;
		point.leftY = point.y + toLeftY;
		point.rightX = point.x - toLeftX;
		point.rightY = point.y - toLeftY;
	}
	
	// Compute the orthogonal offsets of the given point,
	// using the direction of the other given point.
	// Used for the first point of the stroke.
	private void offsetPoint(StrokePoint point, StrokePoint prevPoint) {
		float scale = halfWidth * point.pressure;
		// The first point gets no direction of its own, since measureFrom is never called on it,
		// so the next point's direction is borrowed.
		float toLeftX = -scale * prevPoint.dirY;
		float toLeftY = scale * prevPoint.dirX;
		point.leftX = point.x + toLeftX;
		point.leftY = point.y + toLeftY;
		point.rightX = point.x - toLeftX;
		point.rightY = point.y - toLeftY;
	}
	
	// Compute the orthogonal offsets of the given point,
	// using a direction that bisects the person's gesture.
	// This is used while the stroke is still in progress.
	private void offsetPointSmooth(StrokePoint point, StrokePoint prevPoint) {
		// The sum of the incoming and outgoing unit directions is their bisector; dividing by l
		// makes it unit length. (1, 0) plus (0, 1) gives (1, 1), l ≈ 1.414.
		float dx = point.dirX + prevPoint.dirX;
		float dy = point.dirY + prevPoint.dirY;
		float directionLength = dx * dx + dy * dy;
		float l = (float)Math.sqrt(directionLength);
		if(directionLength != 0) {
			float scale = halfWidth * point.pressure;
			float toLeftX = dy * -scale / l;
			float toLeftY = dx * scale / l;
			point.leftX = point.x + toLeftX;
			point.leftY = point.y + toLeftY;
			point.rightX = point.x - toLeftX;
			point.rightY = point.y - toLeftY;
		} else {
			// Opposite directions: the point is not offset
			point.leftX = point.x;
			point.leftY = point.y;
			point.rightX = point.x;
			point.rightY = point.y;
		}
	}
	
	//#############################################
	// Computing the stroke outline
	
	private void addSegment(StrokePoint seg) {
		// seg is the new point and lastPoint the one before it. pointCount does not yet count seg.
		// lastPoint's offsets can only be set now that seg gives the outgoing direction.
		if(pointCount == 1) {
			// Second point: offset the first point along the first segment
			offsetPoint(lastPoint, seg);
		} else if(pointCount == 2) {
			StrokePoint prev = points.get(0);
			offsetPointSmooth(lastPoint, seg);
			addCurveSegment(prev, lastPoint);
		} else if(pointCount > 2) {
			// Draws the piece around prev1, whose offsets were fixed by the previous call.
			StrokePoint prev2 = points.get(pointCount - 3);
			StrokePoint prev1 = points.get(pointCount - 2);
			offsetPointSmooth(lastPoint, seg);
			addSmoothCurve(prev2, prev1, lastPoint);
		}
	}
	
	private void finishCurve() {
		// Unless there are exactly two points, which have no outline yet, an outline spanning less
		// than half the pen width on both axes is replaced by a dot.
		boolean boundsIndicateDot = bounds.width() < halfWidth && bounds.height() < halfWidth;
		// Was possibly a dot?
		if(pointCount > 0 && pointCount != 2 && boundsIndicateDot) {
			addDot(lastPoint);
		}
		// Exactly two points?
		else if(pointCount == 2) {
			StrokePoint prev = points.get(0);
			
			StrokePoint last = lastPoint;
			// No point follows the last one, so it is offset along its own incoming direction.
			offsetPointSingle(last);
			
			addCurveSegment(prev, last);
			// Pieces stop halfway between points. The tail covers the final half segment and
			// rounds off the end.
			addTailCurve(prev, last);
		}
		// More than two points?
		else if(pointCount > 2) {
			StrokePoint prev2 = points.get(pointCount - 3);
			StrokePoint prev1 = points.get(pointCount - 2);
			
			StrokePoint last = lastPoint;
			offsetPointSingle(last);
			
			addSmoothCurve(prev2, prev1, last);
			addTailCurve(prev1, last);
		}
	}
	
	private void addDot(StrokePoint dot) {
		tmpPath.reset();
		tmpPath.addCircle(dot.x, dot.y, halfWidth * averageWidth(), Path.Direction.CCW);
		// set, not addPath: the dot replaces any outline already built, and bounds are replaced to
		// match. Width 10 with fewer than 10 samples gives radius 5 * 0.8 = 4.
		path.set(tmpPath);
		tmpPath.computeBounds(tmpBounds, false);
		bounds.set(tmpBounds);
		dirtyBounds.set(tmpBounds);
	}
	
	private void addCurveSegment(StrokePoint prev, StrokePoint current) {
		float endLeftX = prev.leftX;
		float endLeftY = prev.leftY;
		float endRightX = prev.rightX;
		float endRightY = prev.rightY;
		float middleLeftX = .5f * (prev.leftX + current.leftX);
		float middleLeftY = .5f * (prev.leftY + current.leftY);
		float middleRightX = .5f * (prev.rightX + current.rightX);
		float middleRightY = .5f * (prev.rightY + current.rightY);
		tmpPath.reset();
		// Closed piece from the first point's outline to the midpoint of the two points, capped by
		// a half circle at the start.
		tmpPath.moveTo(endLeftX, endLeftY);
		tmpPath.lineTo(middleLeftX, middleLeftY);
		tmpPath.lineTo(middleRightX, middleRightY);
		tmpPath.lineTo(endRightX, endRightY);
		addArc(endRightX, endRightY, endLeftX, endLeftY);
		tmpPath.close();
		path.addPath(tmpPath);
		tmpPath.computeBounds(tmpBounds, false);
		bounds.union(tmpBounds);
		dirtyBounds.union(tmpBounds);
	}
	
	private void addSmoothCurve(StrokePoint prev2, StrokePoint prev1, StrokePoint current) {
		float middleLeftX1 = .5f * (prev2.leftX + prev1.leftX);
		float middleLeftY1 = .5f * (prev2.leftY + prev1.leftY);
		float middleRightX1 = .5f * (prev2.rightX + prev1.rightX);
		float middleRightY1 = .5f * (prev2.rightY + prev1.rightY);
		float middleLeftX2 = .5f * (prev1.leftX + current.leftX);
		float middleLeftY2 = .5f * (prev1.leftY + current.leftY);
		float middleRightX2 = .5f * (prev1.rightX + current.rightX);
		float middleRightY2 = .5f * (prev1.rightY + current.rightY);
		tmpPath.reset();
		// Runs from midpoint to midpoint on each side, with prev1's offsets as control points, so
		// consecutive pieces meet there. The arc rounds the far end where the next piece joins.
		tmpPath.moveTo(middleLeftX1, middleLeftY1);
		tmpPath.quadTo(prev1.leftX, prev1.leftY, middleLeftX2, middleLeftY2);
		addArc(middleLeftX2, middleLeftY2, middleRightX2, middleRightY2);
		tmpPath.quadTo(prev1.rightX, prev1.rightY, middleRightX1, middleRightY1);
		tmpPath.close();
		path.addPath(tmpPath);
		tmpPath.computeBounds(tmpBounds, false);
		bounds.union(tmpBounds);
		dirtyBounds.union(tmpBounds);
	}
	
	private void addTailCurve(StrokePoint prev, StrokePoint current) {
		float middleLeftX = .5f * (prev.leftX + current.leftX);
		float middleLeftY = .5f * (prev.leftY + current.leftY);
		float middleRightX = .5f * (prev.rightX + current.rightX);
		float middleRightY = .5f * (prev.rightY + current.rightY);
		float endLeftX = current.leftX;
		float endLeftY = current.leftY;
		float endRightX = current.rightX;
		float endRightY = current.rightY;
		tmpPath.reset();
		tmpPath.moveTo(middleLeftX, middleLeftY);
		tmpPath.lineTo(endLeftX, endLeftY);
		addArc(endLeftX, endLeftY, endRightX, endRightY);
		tmpPath.lineTo(middleRightX, middleRightY);
		tmpPath.close();
		path.addPath(tmpPath);
		tmpPath.computeBounds(tmpBounds, false);
		bounds.union(tmpBounds);
		dirtyBounds.union(tmpBounds);
	}
	
	//#############################################
	// Path utilities
	
	private void addArc(float p1x, float p1y, float p2x, float p2y) {
		float dx = p1x - p2x;
		float dy = p1y - p2y;
		// The half circle has p1–p2 as its diameter. Seen from the centre, p1 lies at angle, so
		// the arc starts at p1, and a -180 degree sweep ends it at p2.
		float angle = (float)Math.toDegrees(Math.atan2(dy, dx));
		float diameter = (float)Math.sqrt(dx * dx + dy * dy);
		float radius = .5f * diameter;
		float centreX = .5f * (p1x + p2x);
		float centreY = .5f * (p1y + p2y);
		arcRect.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
		tmpPath.arcTo(arcRect, angle, -180);
	}
	
	//#############################################
	// Recognition mask
	
	@Override
	public RectF getMaskBounds() {
		// Returns the live rectangle, covering only outline added since the last startMask or
		// beginStroke.
		return dirtyBounds;
	}
	
	@Override
	public void startMask() {
		dirtyBounds.setEmpty();
	}
	
	//#############################################
	// Bookkeeping
	
	private void clearPaths() {
		path.reset();
		bounds.setEmpty();
		dirtyBounds.setEmpty();
	}
	
	@Override
	public RectF getBounds() {
		return bounds;
	}
	
	//#############################################
	// Bitmap support (unsupported)
	
	@Override
	public Bitmap getImageBitmap() {
		// This stroke has no bitmap or highlight. These getters return null, and setBitmaps
		// ignores its arguments.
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
	
	//#############################################
	// A single point, which maintains its coordinates,
	// pressure, direction of movement and the two
	// outline coordinates that reflect the virtual
	// pen pressure
	
	public class StrokePoint {
		
		public float x;
		public float y;
		public float pressure;
		public long time;
		
		// The distance from the previous point
		public float distance;
		public float dirX;
		public float dirY;
		
		// The average speed from the previous point
		public float speed;
		
		// The outline points on either side of this point,
		// offset orthogonally to the direction of movement
		public float leftX;
		public float leftY;
		public float rightX;
		public float rightY;
		
		public StrokePoint(float x, float y, float pressure, long time) {
			this.x = x;
			this.y = y;
			this.pressure = pressure;
			this.time = time;
		}
		
		public void measureFrom(StrokePoint previous) {
			// Speed is distance per caller time unit. Equal positions leave distance and direction
			// at 0 on a new point. Equal times leave speed at 0.
			float deltaTime = time - previous.time;
			float dx = x - previous.x;
			float dy = y - previous.y;
			float distanceSquared = dx * dx + dy * dy;
			if(distanceSquared != 0) {
				distance = (float)Math.sqrt(distanceSquared);
				dirX = dx / distance;
				dirY = dy / distance;
			}
			if(deltaTime != 0) {
				speed = distance / deltaTime;
			}
		}
		
	}
	
}
