/*
 * Builds a smoothed stroke path from successive pointer samples and places optional cap bitmaps at
 * both ends. beginStroke clears all earlier state and anchors the path. Each addPoint appends a
 * quadratic segment that ends at the midpoint between the previous and new point, and endStroke
 * draws the last half-segment, places the end cap and may collapse a very short stroke. A tail
 * path grows beside the full path and is restarted by startMask, so a caller can read
 * getMaskBounds for only the recent area before calling startMask. getBounds and getMaskBounds
 * widen the tracked dirty rectangles by half the stroke width.
 */
package com.zensatro.inkwidget.stroke;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;

import java.util.ArrayList;

/**
 * <p> A simple stroke drawer implementation. The drawing mode is ignored.</p>
 * <p/>
 * <p> This class tracks and manages a segmented stroke following a curve
 * defined at the midpoints of the segments.
 */
public class DefaultStroker implements Stroke {

    /**
     * strokePaint draws the path, fillPaint is returned while only one sample exists, and capPaint
     * draws the cap bitmaps tinted to the stroke color.
     */
    private Paint strokePaint, fillPaint, capPaint;
    private float strokeWidth;
    private int strokeColor;
    private Path strokePath;
    private RectF strokeBounds;
    private RectF dirtyRect;
    /**
     * Number of accepted samples. It matches samples.size() because beginStroke and addPoint each
     * add one sample and increment it, and reset zeroes both.
     */
    private int pointCount;

    /**
     * End point of the latest quadratic segment; startMask restarts the tail path here.
     */
    private float midX, midY;
    private float lastX, lastY;
    private Sample lastSample, tailSample;
    private Sample firstSample;

    private ArrayList<Sample> samples;

    private Bitmap startCap;
    private Bitmap endCap;
    /**
     * Tail path and its rectangles cover only the segments added since the last startMask call.
     */
    private Path tailPath;
    private RectF tailBounds;
    private RectF tailDirtyRect;
    private Matrix startCapMatrix;

    private Matrix endCapMatrix;

    public DefaultStroker() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePath = new Path();
        strokeBounds = new RectF();
        dirtyRect = new RectF();
        tailPath = new Path();
        tailBounds = new RectF();
        tailDirtyRect = new RectF();

        samples = new ArrayList<>();

        startCapMatrix = null;
        endCapMatrix = null;

        // Copies strokePaint's settings at construction, so later setWidth calls do not change
        // this paint's stroke width.
        capPaint = new Paint(strokePaint);
        startCap = null;
        endCap = null;
    }

    @Override
    public void setBitmaps(Bitmap startCap, Bitmap endCap) {
        this.startCap = createCap(startCap);
        this.endCap = createCap(endCap);
    }

    /**
     * Returns a bitmap as wide as src and taller by that width, with a white square on top and
     * src's pixels below. For a 10×20 source the result is 10×30, with rows 0–9 white and rows
     * 10–29 the source.
     */
    private Bitmap createCap(Bitmap src) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        int[] pixels = new int[sw * sh];
        src.getPixels(pixels, 0, sw, 0, 0, sw, sh);

        Bitmap cap = Bitmap.createBitmap(sw, sh + sw, src.getConfig());
        for (int x = 0; x < sw; ++x) {
            for (int y = 0; y < sw; ++y) {
                cap.setPixel(x, y, Color.WHITE);
            }
        }

        cap.setPixels(pixels, 0, sw, 0, sw, sw, sh);
        return cap;
    }

    @Override
    public Paint getHighlightPaint() {
        return capPaint;
    }

    @Override
    public void setMode(int mode) {
        // NOP
    }

    @Override
    public void setColor(int color) {
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        capPaint.setColor(color);
        // LightingColorFilter multiplies each channel by color and adds nothing, so the white
        // parts of a cap draw in the stroke color.
        capPaint.setColorFilter(new LightingColorFilter(color, 0));
        strokeColor = color;
    }

    @Override
    public int getColor() {
        return strokeColor;
    }

    @Override
    public void setWidth(float width) {
        // Three pixels are added to the requested width: setWidth(5) gives strokeWidth 8, and
        // getWidth then returns 8.
        strokeWidth = 3 + width;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public float getWidth() {
        return strokeWidth;
    }

    @Override
    public Paint getPaint() {
        // A single sample has no segment yet, so the fill paint is returned instead of the stroke
        // paint.
        return samples.size() == 1 ? fillPaint : strokePaint;
    }

    @Override
    public Path getPath() {
        return strokePath;
    }

    @Override
    public InkPoint[] getPoints() {
        // Builds new InkPoint objects from each sample's position and pressure; the times passed
        // in are not stored.
        InkPoint[] res = new InkPoint[pointCount];
        for (int i = 0; i < pointCount; ++i) {
            Sample sample = samples.get(i);
            res[i] = new InkPoint(sample.x, sample.y, sample.pressure);
        }
        return res;
    }

    @Override
    public void reset() {
        samples.clear();
        strokePath.reset();
        dirtyRect.setEmpty();
        tailPath.reset();
        tailDirtyRect.setEmpty();
        pointCount = 0;
        endCapMatrix = null;
        startCapMatrix = null;
    }

    @Override
    public void beginStroke(float dx, float dy, float p, long t) {
        // Clears samples, paths, rectangles and cap matrices, so the new stroke starts from
        // nothing.
        reset();
        Sample sample = new Sample(dx, dy, p);
        samples.add(sample);
        strokePath.moveTo(dx, dy);
        dirtyRect.set(dx, dy, dx, dy);
        tailPath.moveTo(dx, dy);
        tailDirtyRect.set(dx, dy, dx, dy);
        lastX = dx;
        lastY = dy;
        midX = dx;
        midY = dy;
        firstSample = sample;
        lastSample = sample;
        ++pointCount;
    }

    @Override
    public void addPoint(float dx, float dy, float p, long t) {
        Sample sample = new Sample(dx, dy, p);
        // A point equal to the last accepted point adds nothing and is dropped.
        if (dx == lastX && dy == lastY) {
            return;
        }
        // Because the comparison is negated, a point whose distance sum is NaN is also dropped.
        if (!((Math.abs(dx - lastSample.x) + Math.abs(dy - lastSample.y)) > 0.0f)) {
            return;
        }

        // Runs when the third point is accepted, so the start cap's direction comes from this
        // point's offset from the first sample.
        if (pointCount == 2) {
            // Cap start
            computeStartCap(sample);
        }

        samples.add(new Sample(dx, dy, p));

        // The previous point is the control point and the midpoint to the new point is the end.
        // From (0,0) to new (10,4) the curve ends at (5,2), which leaves the half from (5,2) to
        // (10,4) for the next call or for endStroke.
        float mx = (lastX + dx) / 2.0f;
        float my = (lastY + dy) / 2.0f;
        strokePath.quadTo(lastX, lastY, mx, my);
        // A quadratic curve stays inside the triangle of its start, control and end points. The
        // start, which is the previous midpoint, is already in the rectangle, so adding the
        // control and end points covers the new segment.
        dirtyRect.union(mx, my);
        dirtyRect.union(lastX, lastY);

        tailPath.quadTo(lastX, lastY, mx, my);
        tailDirtyRect.union(mx, my);
        tailDirtyRect.union(lastX, lastY);

        lastX = dx;
        lastY = dy;
        midX = mx;
        midY = my;
        lastSample = sample;
        ++pointCount;
    }

    @Override
    public void endStroke() {
        // A straight line finishes the stroke from the last midpoint to the final point. A
        // one-sample stroke gets neither this line nor an end cap.
        if (samples.size() > 1) {
            strokePath.lineTo(lastX, lastY);
            dirtyRect.union(lastX, lastY);
            tailPath.lineTo(lastX, lastY);
            tailDirtyRect.union(lastX, lastY);

            computeEndCap();
        }

        // A stroke smaller than half the stroke width is drawn as a dot
        if (isTiny()) {
            // Transform the stroke into a dot
            resetToDot();
        }
    }

    /**
     * True when the path's bounds are both narrower and shorter than half the stroke width. With
     * strokeWidth 8, a 3×2 box counts as tiny and a 5×2 box does not.
     */
    private boolean isTiny() {
        float radius = strokeWidth / 2f;
        RectF pathBounds = new RectF();
        strokePath.computeBounds(pathBounds, true);
        return pathBounds.width() < radius && pathBounds.height() < radius;
    }

    private void resetToDot() {
        float radius = strokeWidth / 2f;
        Sample s = samples.get(0);
        float dx = s.x;
        float dy = s.y;

        strokePath.reset();
        // Both paths are emptied, and both dirty rectangles become a square of side strokeWidth
        // centered on the first sample.
        dirtyRect.set(dx - radius, dy - radius, dx + radius, dy + radius);
        tailPath.reset();
        tailDirtyRect.set(dx - radius, dy - radius, dx + radius, dy + radius);
    }

    private void computeStartCap(Sample sample) {
        startCapMatrix = new Matrix();

        // Measures this sample from the first, then gives the first sample the reverse direction
        // so its cap faces away from the stroke. With the first sample at (0,0) and this one at
        // (3,4), firstSample gets dx −3, dy −4 and length 5.
        sample.measureFrom(firstSample);
        firstSample.dx = -sample.dx;
        firstSample.dy = -sample.dy;
        firstSample.length = sample.length;

        float angle = computeAngle(firstSample);
        PointF scale = capScale(startCap);
        PointF offset = capOffset(firstSample, startCap);

        // rotate and position the cap at the first point
        startCapMatrix.postTranslate(offset.x, offset.y);
        // The translate moves the cap's top-left corner to half a stroke width left of the point,
        // and scaling about that corner makes the cap strokeWidth wide. Rotating about the point
        // then turns it; each post call applies after the earlier ones.
        startCapMatrix.postScale(scale.x, scale.y, offset.x, offset.y);
        startCapMatrix.postRotate(angle, firstSample.x, firstSample.y);

        // Slightly bigger rect that contains the whole rotation of the cap bitmap
        int max = startCap.getHeight() + (startCap.getWidth() / 2);
        // The square extends the cap height plus half its width (integer division) around the
        // point, which is enough to hold the rotated bitmap.
        float x1 = firstSample.x - max;
        float y1 = firstSample.y - max;
        float x2 = firstSample.x + max;
        float y2 = firstSample.y + max;

        dirtyRect.union(x1, y1, x2, y2);
        tailDirtyRect.union(x1, y1, x2, y2);
    }

    private void computeEndCap() {
        endCapMatrix = new Matrix();

        // prev is the sample before the last one; with two samples that is the first sample.
        Sample prev = (pointCount == 2) ? samples.get(0) : samples.get(pointCount - 2);
        tailSample = lastSample;
        tailSample.measureFrom(prev);

        float angle = computeAngle(tailSample);
        PointF scale = capScale(endCap);
        PointF offset = capOffset(tailSample, endCap);

        // rotate and position the cap at the current end point
        endCapMatrix.postTranslate(offset.x, offset.y);
        endCapMatrix.postScale(scale.x, scale.y, offset.x, offset.y);
        endCapMatrix.postRotate(angle, tailSample.x, tailSample.y);

        // Slightly bigger rect that contains the whole rotation of the cap bitmap
        int max = endCap.getHeight() + (endCap.getWidth() / 2);
        float x1 = tailSample.x - max;
        float y1 = tailSample.y - max;
        float x2 = tailSample.x + max;
        float y2 = tailSample.y + max;

        dirtyRect.union(x1, y1, x2, y2);
        tailDirtyRect.union(x1, y1, x2, y2);
    }

    private float computeAngle(Sample sample) {
        // delta is the segment's angle to the x axis folded into 0–90 degrees, and the branches
        // turn it into the cap rotation. Straight down (dx 0, dy 1) gives 0, dx 1, dy 1 gives −45,
        // dx 1, dy −1 gives −135, and dx −1, dy −1 gives 135.
        float delta = (float) Math.toDegrees(Math.abs(Math.atan(sample.dy / sample.dx)));
        float angle = 90 - delta;
        if (sample.dy > 0 && sample.dx >= 0) {
            angle = -angle;
        } else if (sample.dy <= 0 && sample.dx > 0) {
            angle = -90 - delta;
        } else if (sample.dy <= 0 && sample.dx <= 0) {
            angle = 90 + delta;
        } else if (sample.dy > 0 && sample.dx <= 0) {
            angle = angle;
        }
        return angle;
    }

    private PointF capScale(Bitmap cap) {
        // The x scale fits the cap's width to strokeWidth and the y scale stays 1, so strokeWidth
        // 8 with a cap 16 wide gives 0.5. A missing cap gets a zero scale.
        return (cap != null) ? new PointF(strokeWidth / cap.getWidth(), 1) : new PointF(0, 0);
    }

    private PointF capOffset(Sample sample, Bitmap cap) {
        return (cap != null)
                ? new PointF(sample.x - (strokeWidth / 2f), sample.y)
                : new PointF(0, 0);
    }

    @Override
    public RectF getBounds() {
        float radius = strokeWidth / 2f;
        strokeBounds.set(dirtyRect);
        // A negative inset grows the rectangle by half the stroke width on every side, so the
        // painted thickness is included.
        strokeBounds.inset(-radius, -radius);
        return strokeBounds;
    }

    @Override
    public RectF getMaskBounds() {
        float radius = strokeWidth / 2f;
        tailBounds.set(tailDirtyRect);
        tailBounds.inset(-radius, -radius);
        return tailBounds;
    }

    @Override
    public void startMask() {
        // Starting the tail at the last midpoint, where the next segment will begin, keeps
        // successive tails joined.
        tailPath.reset();
        tailPath.moveTo(midX, midY);
        tailDirtyRect.set(midX, midY, midX, midY);
    }

    @Override
    public Bitmap getImageBitmap() {
        return startCap;
    }

    @Override
    public Matrix getImageMatrix() {
        return startCapMatrix;
    }

    @Override
    public Bitmap getMaskBitmap() {
        return endCap;
    }

    @Override
    public Matrix getMaskMatrix() {
        return endCapMatrix;
    }

    /**
     * The `Sample` class holds information about a particular point in
     * space. It is the expanded version of an `InkPoint` taken during an
     * inking operation.
     */
    public class Sample {

        public float x, y;
        public float pressure;
        public float length;
        public float dx, dy;

        /**
         * Constructor for the `sample` struct.
         *
         * @param x        The x position of the sampled point.
         * @param y        The y position of the sampled point.
         * @param pressure The pressure of the sampled point.
         */
        public Sample(float x, float y, float pressure) {
            this.x = x;
            this.y = y;
            this.pressure = pressure;
        }

        /**
         * Stores this sample's offset from the reference sample and its
         * length; nothing changes when both points coincide.
         */
        public void measureFrom(Sample ref) {
            float dx = this.x - ref.x;
            float dy = this.y - ref.y;
            float len2 = (dx * dx) + (dy * dy);
            // Coincident points would give zero length, so the earlier offset and length are kept.
            if (len2 == 0) {
                return; // No change !
            }
            this.length = (float) Math.sqrt(len2);
            this.dx = dx;
            this.dy = dy;
        }
    }
}
