/*
 * Draws a guide line along the top of the view in one of two modes. In span mode, gap words from
 * the main and side layout controllers, plus an optional range, each get solid brackets in
 * lineVertices and endpoints on the dash line. Those endpoints, with the start and end insets, are
 * sorted along the layout direction and joined in pairs by a paint whose shader tiles a 10-on,
 * 5-off pixel row, so dashes fill the stretches between them. In fixed mode, setDashes supplies a
 * start, length, gap and count instead. Setters mark the view dirty, and onDraw rebuilds the
 * geometry only when it is dirty.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

import com.zensatro.textwidget.layout.LayoutController;
import com.zensatro.textwidget.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashedLineView extends View {

    /**
     * The first entry is the number of painted pixels, and the sum is the width of the one-row
     * pattern bitmap, so setColor paints pixels 0 to 9 and leaves 10 to 14 transparent.
     */
    private static final int[] dashPattern = {10,5};

    /**
     * Horizontal extent of one gap word in view x, taken from the word's outer edge to its inner
     * edge and already shifted by the controller's offset.
     */
    private class Segment {
        public Segment() {
        }

        public float start;

        public float end;
    }

    private Paint linePaint = new Paint();
    /**
     * Solid bracket geometry as flat x,y pairs; linePointCount counts floats, not points, because
     * Canvas.drawLines takes a float count.
     */
    private float[] lineVertices;
    private int linePointCount;

    private List<PointF> points;
    private ArrayList<Segment> mainSpans;
    private ArrayList<Segment> sideSpans;
    private float thickness;

    private Bitmap patternBitmap;
    private BitmapShader patternShader;
    private Paint dashPaint;
    private float[] dashVertices;
    private int dashPointCount;

    /**
     * Package-private because PointXComparator reads isRtl() through it while sorting; it must be
     * set before the first draw or range query.
     */
    LayoutController layoutController;
    private LayoutController sideLayoutController;

    /**
     * Added to every side span coordinate so that side words land at their place in this view.
     */
    private float sideModelOffset;

    private float rangeStart;
    private float rangeEnd;
    private boolean hasRange;

    /**
     * True selects span mode, false selects the fixed dash run; setDashes sets it from its back
     * argument.
     */
    private boolean showDashes;

    private float dashStart;
    private float dashLength;
    private float dashGap;
    private int dashCount;

    /**
     * Set by each geometry change and cleared in onDraw, so several setter calls before one frame
     * cause a single rebuild.
     */
    private boolean dirty;

    public DashedLineView(Context context) {
        super(context);

        linePaint.setAntiAlias(true);
        linePaint.setStyle( Paint.Style.STROKE );

        // One row, 15 pixels wide: CLAMP keeps that row across the stroke thickness while REPEAT
        // tiles it along x.
        patternBitmap = Bitmap.createBitmap(dashPattern[0]+dashPattern[1],1,Bitmap.Config.ARGB_8888);
        patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle( Paint.Style.STROKE );
        dashPaint.setShader(patternShader);

        // Both calls need the paints and the pattern bitmap created above; setThickness also marks
        // the view dirty.
        setColor(0xff949494);
        setThickness(2);

        lineVertices = new float[400];
        dashVertices = new float[400];
        mainSpans = new ArrayList<Segment>();
        sideSpans = new ArrayList<Segment>();
        points = new ArrayList<PointF>();

        showDashes = true;

        dirty = true;
    }

    /**
     * Only colours change, so it invalidates without marking dirty; the geometry is reused and the
     * pattern pixels are rewritten in place.
     */
    public void setColor( int color ) {
        linePaint.setColor(color);

        patternBitmap.eraseColor(0);
        for (int i=0; i<dashPattern[0];i++) {
            patternBitmap.setPixel(i,0,color);
        }

        invalidate();
    }

    public void setThickness(float value) {
        thickness = value;
        linePaint.setStrokeWidth(thickness);
        dashPaint.setStrokeWidth(thickness);

        markDirty();
    }

    public void setLayoutController(LayoutController layoutController) {
        this.layoutController = layoutController;
    }

    public void setSideLayoutController(LayoutController sideLayoutController) {
        this.sideLayoutController = sideLayoutController;
    }

    public void setSideModelOffset( float offset ) {
        sideModelOffset = offset;
    }

    /**
     * Example in LTR: start 4, length 6, gap 3 and count 2 give dashes from 4 to 10 and from 13 to
     * 19; in RTL the run is measured from the right edge instead.
     */
    public void setDashes( float start, float length, float gap, int count, boolean back ) {
        showDashes = back;
        dashStart = start;
        dashLength = length;
        dashCount = count;
        dashGap = gap;
        markDirty();
    }

    /**
     * In RTL the range is read with start on the right, as isInRange and isPastStart expect.
     */
    public void setRange( float start, float end ) {
        rangeStart = start;
        rangeEnd = end;
        hasRange = true;

        markDirty();
    }

    public void clearRange() {
        rangeStart=0;
        rangeEnd =0;
        hasRange = false;

        markDirty();
    }

    /**
     * Strict at both ends, so a point exactly on rangeStart or rangeEnd is outside; false without
     * a range. LTR example: range 10 to 50 gives false for AX 10 and true for AX 30.
     */
    public boolean isInRange (float AX) {
        boolean returnValue;

        if (!hasRange) {
            returnValue = false;
        }
        else if (layoutController.isRtl()) {
            returnValue = rangeEnd < AX && AX < rangeStart;
        }
        else {
            returnValue = rangeStart < AX && AX < rangeEnd;
        }

        return returnValue;
    }

    /**
     * True when AX lies before rangeStart in reading order, which is left of it in LTR and right
     * of it in RTL; false when no range is set.
     */
    public boolean isPastStart (float AX) {
        boolean returnValue;

        if (!hasRange) {
            returnValue = false;
        }
        else if (layoutController.isRtl()) {
            returnValue = AX > rangeStart;
        }
        else {
            returnValue = AX < rangeStart;
        }

        return returnValue;
    }

    /**
     * Both lists are rebuilt, and both controllers must be set before this call.
     */
    public void refreshMainSpans(){
        collectSpans(layoutController, mainSpans,0);
        collectSpans(sideLayoutController, sideSpans, sideModelOffset);
        markDirty();
    }

    public void refreshSideSpans() {
        collectSpans(sideLayoutController, sideSpans, sideModelOffset);
        markDirty();
    }

    /**
     * Keeps only space words without a selected box, in visual order, one Segment each; an empty
     * word array leaves spans empty.
     */
    private void collectSpans (LayoutController controller, ArrayList<Segment> spans, float offset)
    {
        spans.clear();

        Word[] searchWords = controller.getWordsVisualOrder();
        for (int i=0; i<searchWords.length; i++) {
            if (searchWords[i].isSpace() && !searchWords[i].hasSelectedBox()) {
                Segment line = new Segment();
                line.start = searchWords[i].getOuterEdge(controller.isRtl()) + offset;
                line.end = searchWords[i].getInnerEdge(controller.isRtl()) + offset;
                spans.add(line);
            }
        }
    }

    private void resetPoints() {
        points.clear();

        // Sized exactly for the brackets: each span adds 3 lines and the range 2, at 4 floats per
        // line, which gives 12 floats per span plus 8. Growth lands on a multiple of 400 above the
        // need, so 40 spans need 488 floats and get an array of 800.
        int pointCount = (mainSpans.size()+sideSpans.size()) * 3+2;
        pointCount*=4; // 2 points for each line, 2 floats for each point
        if (lineVertices.length < pointCount) {
            lineVertices = new float[pointCount+400-pointCount%400];
        }

        linePointCount = 0;
        dashPointCount = 0;
    }

    private void addVertex(float x, float y){
        lineVertices[linePointCount++] = x;
        lineVertices[linePointCount++] = y;
    }

    private void addPoint(float x, float y){
        points.add(new PointF(x,y));
    }

    /**
     * Sort the points and compile them in the dash array.
     */
    private void buildPointVertices() {
        // Collections.sort is stable, so points with equal x keep their insertion order; this
        // keeps each range point on the dash line ahead of its partner at the bottom.
        Collections.sort(points, new PointXComparator(this));
        // drawLines takes these points two at a time, so points 0 and 1 form one dash, points 2
        // and 3 the next, and so on.
        dashVertices = new float[points.size() * 2];

        for (PointF point : points) {
            dashVertices[dashPointCount++] = point.x;
            dashVertices[dashPointCount++] = point.y;
        }
    }

    private void addDashPoints(){
        float dashlineY = getDashlineY();

        // In RTL the run starts dashStart from the right edge and steps leftward; each iteration
        // adds one dash as two points.
        if (layoutController.isRtl()) {
            float x = getMeasuredWidth() - dashStart;
            for (int i=0; i< dashCount; i++) {
                addPoint(x,dashlineY);
                x -= dashLength;
                addPoint(x,dashlineY);
                x -= dashGap;
            }
        }
        else {
            float x = dashStart;
            for (int i=0; i< dashCount; i++) {
                addPoint(x,dashlineY);
                x += dashLength;
                addPoint(x,dashlineY);
                x += dashGap;
            }

        }

    }

    private void rebuildLines() {
        resetPoints();

        float dashlineY = getDashlineY();

        // The insets bound the first and last dash, and each span and the range add endpoints that
        // break the line after sorting.
        if (showDashes) {
            addPoint(layoutController.getStartInset(),dashlineY);

            addSpanLines(mainSpans);
            addRangeLines();
            addSpanLines(sideSpans);

            addPoint(layoutController.getEndInset(),dashlineY);
        } else {
            addDashPoints();
        }

        buildPointVertices();
    }

    private float getDashlineY() {
        // Thickness 2 gives 0.5, so a 2-pixel stroke covers y from -0.5 to 1.5.
        return thickness/2f-0.5f;
    }

    private void addSpanLines(List<Segment> spans) {
        float dashlineY = getDashlineY();
        // capEnd is the y of the bottom bar, inset by half the thickness plus half a pixel;
        // capStart is the full height, where each vertical stroke ends.
        float capEnd = getHeight()-thickness/2f-0.5f;
        float capStart = getHeight();
        float xOffset;
        float start, end;

        // Moves the ends by thickness/2 - 0.5: in LTR start grows and end shrinks, and in RTL the
        // signs flip. Thickness 2 shifts each end by 0.5.
        if (layoutController.isRtl()){
            xOffset = -thickness/2f+0.5f;
        }
        else {
            xOffset = getDashlineY();
        }

        for (int i=0, size = spans.size(); i<size; i++) {
            Segment line = spans.get(i);
            start = line.start+xOffset;
            end = line.end-xOffset;

            // Two dash endpoints, then three solid strokes: a vertical at start, a bottom bar at
            // capEnd and a vertical at end.
            addPoint(start,dashlineY);
            addPoint(end,dashlineY);

            addVertex(start,0);
            addVertex(start,capStart);
            addVertex(start,capEnd);
            addVertex(end,capEnd);
            addVertex(end,capStart);
            addVertex(end,0);
        }
    }

    private void addRangeLines() {
        if (hasRange) {
            float dashlineY = getDashlineY();
            float capEnd = getHeight()-thickness/2f-0.5f;
            float capStart = getHeight();
            float start, end;
            float xOffset;

            if (layoutController.isRtl()){
                xOffset = -thickness/2f+0.5f;
            }
            else {
                xOffset = getDashlineY();
            }

            start = rangeStart+xOffset;
            end = rangeEnd-xOffset;

            // With no span endpoints inside the range, the sorted order pairs the two capEnd
            // points into a dashed bar along the range's bottom, and the top dash line stops at
            // its edges.
            addPoint(start,dashlineY);
            addPoint(start,capEnd);
            addPoint(end,capEnd);
            addPoint(end,dashlineY);

            // Only the two verticals are solid; the range gets no solid bottom bar.
            addVertex(start,0);
            addVertex(start,capStart);
            addVertex(end,capStart);
            addVertex(end,0);
        }
    }

    /**
     * Callers use this when the size changes without a setter, because getHeight and
     * getMeasuredWidth are read only during a rebuild.
     */
    public void markDirty() {
        dirty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dirty) {
            dirty = false;
            rebuildLines();
        }

        // Only the filled part of each array is drawn, because the counts are float counts.
        canvas.drawLines(lineVertices,0,linePointCount,linePaint);
        canvas.drawLines(dashVertices,0,dashPointCount,dashPaint);
    }
}
