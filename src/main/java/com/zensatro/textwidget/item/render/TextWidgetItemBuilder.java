package com.zensatro.textwidget.item.render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.zensatro.inkwidget.InkView;
import com.zensatro.inkwidget.InkPoint;
import com.zensatro.inkwidget.stroke.DefaultStroker;
import com.zensatro.inkwidget.stroke.Stroke;
import com.zensatro.inkwidget.stroke.UniformWidthStroke;
import com.zensatro.inkwidget.stroke.VariableWidthStroke;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.Segment;
import com.zensatro.stylus.core.VoTimeStamp;
import com.zensatro.textwidget.util.DpConverter;
import com.zensatro.textwidget.fieldbuild.ItemFactory;
import com.zensatro.textwidget.fieldbuild.SegmentEditor;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;
import com.zensatro.textwidget.layout.GlyphLayout;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class builds the stroke and word items of the text widget.
 */
public class TextWidgetItemBuilder {

    /**
     * The text rendering settings.
     */
    private GlyphLayout textSettings;
    /** The ink renderer. */
    private Stroke renderer;
    /** The stroke width. */
    private float strokeWidth;
    /** The view width. */
    private int viewWidth;
    /** The ink color. */
    private int inkColor;
    /** The selected ink color. */
    private int selectedInkColor;
    /** The disabled ink color. */
    private int disabledInkColor;
    /** The box color. */
    private int boxColor;
    /** The selected box color. */
    private int boxSelectedColor;
    /** The disabled box color. */
    private int boxDisabledColor;
    /** The render mode. */
    private int renderMode;
    /**
     * The top margin.
     */
    private int topMargin;
    /**
     * The spacing.
     */
    private int spacing;
    /**
     * The left offset.
     */
    private int leftOffset;
    /**
     * The box width.
     */
    private int boxWidth;
    /**
     * The box height
     */
    private int boxHeight;
    /** The corner radius. */
    private float cornerRadius;
    /** The bitmap image to use at strokes start. */
    private Bitmap startCap;
    /** The bitmap image to use at strokes end. */
    private Bitmap endCap;

    /**
     * Default sizes are given in dp and converted with the display metrics. The renderer is
     * created last because createRenderer reads the stroke width, the selected ink color and the
     * caps set here.
     */
    public TextWidgetItemBuilder(GlyphLayout textSettings, DisplayMetrics metrics, int viewWidth) {
        this.textSettings = textSettings;
        final float defaultWidth = 5.f;
        this.strokeWidth = DpConverter.toPixels(defaultWidth, metrics);
        this.viewWidth = viewWidth;
        inkColor = Color.BLACK;
        selectedInkColor = 0xFF33B5E5;
        disabledInkColor = 0xFF808080;
        boxColor = Color.BLACK;
        boxSelectedColor = 0xFF33B5E5;
        boxDisabledColor = 0xFF808080;
        float topSpace = 10.f;
        topMargin = Math.round(DpConverter.toPixels(topSpace, metrics));
        final float defaultSpacing = 20.f;
        spacing = Math.round(DpConverter.toPixels(defaultSpacing, metrics));
        // The left offset starts equal to the converted spacing, but a later setSpacing does not
        // change it.
        leftOffset = spacing;
        final float defaultWidthBox = 100.f;
        boxWidth = Math.round(DpConverter.toPixels(defaultWidthBox, metrics));
        final float defaultBoxHeight = 150.f;
        boxHeight = Math.round(DpConverter.toPixels(defaultBoxHeight, metrics));
        final float cornerRadiusPx = 10.f;
        cornerRadius = DpConverter.toPixels(cornerRadiusPx, metrics);

        // Variable width rendering
        setRenderMode(1);
    }

    /**
     * Return box corner radius.
     *
     * @return float, the corner radius
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Returns the spacing between cells.
     *
     * @return the spacing.
     */
    public int getSpacing() {
        return spacing;
    }

    /**
     * Returns the cell's width.
     *
     * @return the width of a cell.
     */
    public int getBoxWidth() {
        return boxWidth;
    }

    /**
     * Returns the cell's height.
     *
     * @return the height of a cell.
     */
    public int getBoxHeight() {
        return boxHeight;
    }

    /**
     * Returns the top margin.
     *
     * @return the top margin.
     */
    public int getTopMargin() {
        return topMargin;
    }

    /**
     * Returns the left offset.
     *
     * @return the left offset.
     */
    public int getLeftOffset() {
        return leftOffset;
    }

    /**
     * @param height the new fixed box height
     */
    public void setBoxHeight(final int height) {
        this.boxHeight = height;
    }

    /**
     * @param width the new fixed box width
     */
    public void setBoxWidth(final int width) {
        this.boxWidth = width;
    }

    /**
     * @param spacing the new spacing
     */
    public void setSpacing(final int spacing) {
        this.spacing = spacing;
    }

    /**
     * @param topMargin the new top margin
     */
    public void setTopMargin(final int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * @param leftOffset the new left offset
     */
    public void setLeftOffset(final int leftOffset) {
        this.leftOffset = leftOffset;
    }

    /**
     * @param strokeWidth the new stroke width
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The width is stored as well as applied, so a renderer rebuilt by setRenderMode keeps it.
        renderer.setWidth(this.strokeWidth);
    }

    /**
     * @param inkColor         the new ink color
     * @param selectedInkColor the new selected ink color
     */
    public void setInkColors(int inkColor, int selectedInkColor) {
        this.inkColor = inkColor;
        this.selectedInkColor = selectedInkColor;
        // The renderer draws with the selected color. The plain ink color is only handed to the
        // stroke views.
        renderer.setColor(this.selectedInkColor);
    }

    /**
     * @param mode the render mode: 1 for variable width, 2 for default
     *             and 0 for uniform width
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
        // A new renderer is built on every mode change. It picks up the current color, width and
        // caps from the fields.
        renderer = createRenderer();
        renderer.setMode(1);
    }

    /**
     * Set begin and end ink stroke caps images.
     *
     * @param startCap bitmap image to use at stroke begin
     * @param endCap   bitmap image to use at stroke end
     */
    public void setCaps(Bitmap startCap, Bitmap endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
        // Stored as well as applied, so the caps survive a render mode change.
        renderer.setBitmaps(startCap, endCap);
    }

    /**
     * @param color         the new color for box frames
     * @param selectedColor the new color for box selection frame
     */
    public void setBoxColors(int color, int selectedColor) {
        boxColor = color;
        boxSelectedColor = selectedColor;
    }

    /**
     * Creates a ink renderer.
     *
     * @return a renderer to draw the strokes on screen.
     */
    public Stroke createRenderer() {
        Stroke stroker = null;
        // Mode 1 is variable width, mode 2 is the default stroker and mode 0 is uniform width.
        if (renderMode == 1) {
            stroker = new VariableWidthStroke();
        } else if (renderMode == 2) {
            stroker = new DefaultStroker();
        } else if (renderMode == 0) {
            stroker = new UniformWidthStroke();
        }
        stroker.setColor(selectedInkColor);
        stroker.setWidth(strokeWidth);
        stroker.setBitmaps(startCap, endCap);
        return stroker;
    }

    /**
     * Returns the given stroke points, limiting their number not
     * to exceed 2000.
     *
     * @param srcPoints the source stroke points
     * @return the limited stroke points
     */
    private static InkPoint[] limitStrokePoints(final InkPoint[] srcPoints) {
        // Arrays of 2000 points or fewer are returned as the same array, not copied.
        if (srcPoints.length > 2000) {
            final InkPoint[] destPoints = new InkPoint[2000];
            for (int i = 0; i < destPoints.length; i++) {
                // Picks evenly spaced source points with integer division, index = length * i /
                // 2000. For 5000 points, i = 1 gives 2, i = 2 gives 5 and i = 1999 gives 4997. The
                // first point is always kept, and the highest pick is length * 1999 / 2000.
                destPoints[i] = srcPoints[srcPoints.length * i / destPoints.length];
            }

            return destPoints;
        } else {
            return srcPoints;
        }
    }

    /**
     * Create stroke view from ink stroke view.
     *
     * @param inkView  the ink stroke view as return by the ink widget
     * @param begTimeStamp the begin timestamp as returned by the ink widget
     * @param endTimeStamp the end timestamp as returned by the ink widget
     * @return the stroke view as expected by text widget
     */
    public StrokeView createStrokeItem(InkView inkView, VoTimeStamp begTimeStamp, VoTimeStamp endTimeStamp) {
        // The frame, paint, path and matrices are copied so the stroke view does not share mutable
        // objects with the ink view. The cap bitmaps are shared by reference.
        final InkPoint[] origStrokePoints = inkView.getStrokePoints();
        final RectF frame = new RectF(inkView.getStrokeFrame());
        final Path path = new Path();
        final Paint paint = new Paint(inkView.getStrokePaint());
        path.set(inkView.getStrokePath());
        final Bitmap cap1 = inkView.getStrokeStartCap();
        final Bitmap cap2 = inkView.getStrokeEndCap();

        Paint capPaint = null;
        if (inkView.getStrokePaintCap() != null) {
            capPaint = new Paint(inkView.getStrokePaintCap());
        }

        Matrix startMatrix = null;
        if (inkView.getStrokeStartMatrix() != null) {
            startMatrix = new Matrix(inkView.getStrokeStartMatrix());
        }

        Matrix endMatrix = null;
        if (inkView.getStrokeEndMatrix() != null) {
            endMatrix = new Matrix(inkView.getStrokeEndMatrix());
        }

        // Ensure we are not sending too many points
        final InkPoint[] strokePoints = limitStrokePoints(origStrokePoints);

        // The InkItem and the stroke view both use the limited points, while the path and frame
        // come from the full stroke.
        final InkItem newStroke = ItemFactory.strokeItem(strokePoints, begTimeStamp, endTimeStamp);

        return new StrokeView(
                newStroke, strokePoints, frame, path, paint, inkColor, selectedInkColor,
                disabledInkColor, cap1, cap2, capPaint, startMatrix, endMatrix, true);
    }

    /**
     * Create stroke view from ink.
     *
     * @param strokeItem ink item of type 4.
     * @return the stroke view as expected by text widget
     */
    public StrokeView createItemFromInk(final InkItem strokeItem) {
        final com.zensatro.stylus.core.Path path = strokeItem.path();
        final int size = path.elementCount();

        // The same renderer instance is reused for every stroke. The first path point begins the
        // stroke, and the rest are appended in path order.
        for (int i = 0; i < size; i++) {
            final com.zensatro.stylus.core.Point pt = path.elementAt(i);
            final float x = pt.x();
            final float y = pt.y();
            if (i == 0) {
                renderer.beginStroke(x, y, 0, 0);
            } else {
                renderer.addPoint(x, y, 0, 0);
            }
        }

        renderer.endStroke();

        // These results must be read and copied before the next call to this method reuses the
        // renderer.
        final InkPoint[] strokePoints = renderer.getPoints();
        final RectF frame = new RectF(renderer.getBounds());
        final Path p = new Path();
        final Paint paint = new Paint(renderer.getPaint());
        p.set(renderer.getPath());
        final Bitmap cap1 = renderer.getImageBitmap();
        final Bitmap cap2 = renderer.getMaskBitmap();

        Paint capPaint = null;
        if (renderer.getHighlightPaint() != null) {
            capPaint = new Paint(renderer.getHighlightPaint());
        }

        Matrix startMatrix = null;
        if (renderer.getImageMatrix() != null) {
            startMatrix = new Matrix(renderer.getImageMatrix());
        }

        Matrix endMatrix = null;
        if (renderer.getMaskMatrix() != null) {
            endMatrix = new Matrix(renderer.getMaskMatrix());
        }

        return new StrokeView(
                strokeItem, strokePoints, frame, p, paint, inkColor, selectedInkColor,
                disabledInkColor, cap1, cap2, capPaint, startMatrix, endMatrix, false);
    }

    /**
     * Create stroke items from segment.
     *
     * @param segment the segment from which to retrieve ink items
     * @return the stroke items as expected by text widget
     */
    public StrokeView[] createCandidateItems(Segment segment) {
        final List<InkItem> items = segment.items();

        final List<InkItem> strokeItems = new ArrayList<>();
        for (final InkItem item : items) {

            // Type 4: stroke
            if (item.is(4)) {
                strokeItems.add(item);
            }
        }

        // Create the strokes from ink
        final StrokeView[] strokesView = new StrokeView[strokeItems.size()];
        for (int i = 0; i < strokesView.length; i++) {
            final InkItem strokeItem = strokeItems.get(i);
            strokesView[i] = createItemFromInk(strokeItem);
        }
        return strokesView;
    }

    /**
     * Create formatted text item.
     *
     * @param segment     the segment from which to retrieve text and strokes
     * @param strokesItem the array of stroke views
     * @param strokeBoxes the boxes of the strokes
     * @return the text item
     */
    public Word createSegmentItem(final Segment segment, final StrokeView[] strokesItem,
                                  final BoxFrame[] strokeBoxes) {
        StrokeView[] strokesView = strokesItem;
        // A null stroke array becomes an empty one, so Word never receives null strokes.
        if (strokesView == null) {
            strokesView = new StrokeView[0];
        }

        final String[] candidateTexts = StylusCoreHelper.candidateTexts(segment);
        final int selectedIndex = segment.selectedIndex();

        // Retrieve valid candidate
        final List<Segment> validSegments = StylusCoreHelper.validSegments(segment.selectedCandidate());

        // Collect the guide box of each valid segment
        final RectF[] validGuideBoxes = new RectF[validSegments.size()];
        for (int i = 0; i < validGuideBoxes.length; i++) {
            final Segment validSegment = validSegments.get(i);
            final List<InkItem> items = validSegment.items();
            RectF boundingBox = null;
            // If a segment holds several guide box items, the last one wins.
            for (final InkItem item : items) {
                // Type 2: guide box
                if (item.is(2)) {
                    boundingBox = StylusCoreHelper.toRectF(item.boundingRect());
                }
            }
            // A segment with no guide box gets an empty rect, so validGuideBoxes stays
            // index-aligned with validSegments.
            if (boundingBox == null) {
                validGuideBoxes[i] = new RectF();
            } else {
                validGuideBoxes[i] = boundingBox;
            }
        }

        // selectedIndex must be a valid index into candidateTexts. The prepared characters set the
        // length of both span arrays below.
        final char[] validCharacters = textSettings.prepareCharacters(candidateTexts[selectedIndex], validSegments);

        // Calculate character spans
        final float[] spanLeft = new float[validCharacters.length];
        final float[] spanRight = new float[validCharacters.length];

        textSettings.computeSpans(validSegments, validGuideBoxes, validCharacters, spanLeft, spanRight);
        final RectF bounds = StylusCoreHelper.toRectF(segment.inkRange().boundingRect());

        // The ink bounds only ever widen here, so every character span fits inside them. For
        // example, ink from 10 to 50 with spans from 5 to 60 gives bounds from 5 to 60.
        for (int i = 0; i < validCharacters.length; i++) {
            if (bounds.left > spanLeft[i]) {
                bounds.left = spanLeft[i];
            }
            if (bounds.right < spanRight[i]) {
                bounds.right = spanRight[i];
            }
        }

        segment.baseline();
        final float midlineShift = segment.midlineShift();
        final long date = segment.timeStamp().milliseconds();
        final float lineskip = textSettings.getBaseline();

        final Paint paint = new Paint(textSettings.getPaint());

        return new Word(
                segment, paint, boxColor, boxSelectedColor, boxDisabledColor, selectedIndex,
                candidateTexts, strokesView, validGuideBoxes, spanLeft, spanRight, validCharacters,
                lineskip, midlineShift, bounds, date, strokeBoxes);
    }

    /**
     * Translate a text item.
     *
     * @param item the text item to translate.
     * @param dx   the offset along the X axis.
     * @param dy   the offset along the Y axis.
     * @param strokeBoxes the boxes of the strokes
     * @return the new text item.
     */
    public Word shiftItem(final Word item, final float dx, final float dy,
                          final List<BoxFrame> strokeBoxes) {
        // The segment is translated first. Stroke views and stroke boxes are then rebuilt from the
        // translated segment.
        Segment seg = SegmentEditor.translated(item.getSegment(), dx, dy);
        List<BoxFrame> translatedBoxes = strokeBoxes;

        // When dx and dy are both zero, the caller's boxes go straight to matchStrokes and the
        // guide boxes of the translated segment are not replaced.
        if (dy != 0.0f || dx != 0.0f) {
            final Map<BoxFrame, BoxFrame> boxMapping = new HashMap<>();
            for (BoxFrame box : strokeBoxes) {
                final RectF oldRect = new RectF(box.getBounds());
                // Each old rect is shifted by dx only, and each new rect by dx and then dy. The
                // map keys are the fully shifted boxes and the values are the dx-only boxes, both
                // keeping the attached flag and hidden mask of the source box.
                oldRect.offset(dx, 0);

                final RectF newRect = new RectF(oldRect);
                newRect.offset(0, dy);

                final BoxFrame newBox = new BoxFrame(newRect, box.isViewAttached());
                final BoxFrame oldBox = new BoxFrame(oldRect, box.isViewAttached());
                newBox.setHiddenMask(box.isHiddenMask());
                oldBox.setHiddenMask(box.isHiddenMask());

                boxMapping.put(newBox, oldBox);
            }

            seg = SegmentEditor.replaceGuideBoxes(seg, boxMapping);
            // The values come out in HashMap order, not in the order of strokeBoxes.
            translatedBoxes = new ArrayList<>(boxMapping.values());
        }

        final BoxFrame[] newStrokeBoxes = StylusCoreHelper.matchStrokes(seg, translatedBoxes);
        final StrokeView[] strokesView = createCandidateItems(seg);

        final Word textItem = createSegmentItem(seg, strokesView, newStrokeBoxes);
        textItem.setLevel(item.getLevel());
        // createSegmentItem builds a fresh Word, so level, wrap, trailing and highlight state must
        // be copied over by hand.
        textItem.setWrapped(item.isWrapped());
        textItem.setTrailing(item.isTrailing());
        textItem.setHighlighted(item.isHighlighted());

        return textItem;
    }

    /**
     * Replaces the guide boxes of a text item.
     *
     * @param item       the text item.
     * @param boxMapping the mapping from old boxes to new boxes.
     * @return the new text item.
     */
    public Word remapItem(final Word item, final Map<BoxFrame, BoxFrame> boxMapping) {
        final Segment oldSegment = item.getSegment();

        // Assign new bboxes to existing strokes if necessary
        final BoxFrame[] oldStrokeBoxes = StylusCoreHelper.matchStrokes(
                oldSegment, new ArrayList<>(boxMapping.keySet())
        );
        BoxFrame[] newStrokeBoxes = null;
        // matchStrokes may return null. In that case null stroke boxes are passed on to the new
        // word.
        if (oldStrokeBoxes != null) {
            newStrokeBoxes = new BoxFrame[oldStrokeBoxes.length];
            for (int i = 0; i < oldStrokeBoxes.length; i++) {
                newStrokeBoxes[i] = boxMapping.get(oldStrokeBoxes[i]);
            }
        }

        // Stroke views are built from the segment before its guide boxes are replaced.
        final StrokeView[] strokesView = createCandidateItems(oldSegment);
        final Segment newSegment = SegmentEditor.replaceGuideBoxes(oldSegment, boxMapping);
        final Word textItem = createSegmentItem(
                newSegment, strokesView,
                newStrokeBoxes
        );
        textItem.setLevel(item.getLevel());
        textItem.setWrapped(item.isWrapped());
        textItem.setTrailing(item.isTrailing());
        textItem.setHighlighted(item.isHighlighted());

        return textItem;
    }

    /**
     * Changes a text item's content by replacing the text between a begin and end character index.
     *
     * @param item  the text item.
     * @param begin the character index at which to begin.
     * @param end   the character index at which to end.
     * @param text  the new text to insert between characters.
     * @return the new text item.
     */
    public Word replaceText(Word item, int begin, int end, String text, float charSpaceDP) {
        final Segment oldSegment = item.getSegment();

        // Update the segment content
        RectF[] newGuideBoxes = textSettings.layoutWithReplacement(
                oldSegment, item.getLevel(), begin, text, charSpaceDP, item.getGuideBoxes()
        );
        final float baseline = textSettings.getBaseline();
        final float selectedAscent = textSettings.getSelectedAscent();
        final Segment segment = SegmentEditor.fontifySelection(
                oldSegment, begin, end, baseline,
                item.getText().length(), selectedAscent, newGuideBoxes
        );

        // Null strokes here mean the new word carries no stroke views. The old item's guide boxes
        // are passed as its stroke boxes.
        final Word textItem = createSegmentItem(segment, null, item.getGuideBoxes());
        textItem.setLevel(item.getLevel());
        // Unlike the other edits, this one always marks the result as wrapped and trailing,
        // whatever the original item had.
        textItem.setWrapped(true);
        textItem.setTrailing(true);
        textItem.setHighlighted(item.isHighlighted());

        return textItem;
    }

    /**
     * Changes a text item's selected candidate.
     *
     * @param item           the text item.
     * @param candidateIndex the index of the candidate to select.
     * @param charSpaceDP    the position at which to lay out the characters.
     * @return the new item
     */
    public Word resizeItem(Word item, int candidateIndex, float charSpaceDP) {
        final Segment oldSegment = item.getSegment();

        // Update the segment content
        final RectF[] newGuideBoxes = textSettings.layoutCandidate(
                oldSegment, item.getLevel(), candidateIndex, charSpaceDP, item.getGuideBoxes()
        );
        final float baseline = textSettings.getBaseline();
        final float selectedAscent = textSettings.getSelectedAscent();
        final Segment segment = SegmentEditor.fontifyCandidate(
                oldSegment, candidateIndex, baseline, selectedAscent, newGuideBoxes
        );

        final Word textItem = createSegmentItem(segment, null, item.getGuideBoxes());
        textItem.setLevel(item.getLevel());
        textItem.setWrapped(item.isWrapped());
        textItem.setTrailing(item.isTrailing());
        textItem.setHighlighted(item.isHighlighted());

        return textItem;
    }

    /**
     * Aligns a text item on its left side, or on its right side for right-to-left text.
     *
     * @param item the text item.
     * @return the new text item.
     */
    public Word alignItem(final Word item) {
        // Right-to-left text is anchored on its right edge, left-to-right text on its left edge.
        // Passing the current index keeps the same candidate and only redoes the layout.
        float left = textSettings.isRightToLeft() ? item.getBounds().right : item.getBounds().left;
        return resizeItem(item, item.getIndex(), left);
    }

    /**
     * Extracts a subpart of a text item.
     *
     * @param item  the text item.
     * @param begin the character index at which to begin.
     * @param end   the character index at which to end.
     * @param strokeBoxes the boxes of the strokes
     * @return the new text item.
     */
    public Word insertItems(Word item, int begin, int end, List<BoxFrame> strokeBoxes) {
        final Segment oldSegment = item.getSegment();
        // Strokes and stroke boxes are rebuilt from the extracted range only.
        final Segment segment = SegmentEditor.extractRange(oldSegment, begin, end);

        final Word textItem = createSegmentItem(segment, createCandidateItems(segment),
                StylusCoreHelper.matchStrokes(segment, strokeBoxes));
        textItem.setLevel(item.getLevel());
        textItem.setWrapped(item.isWrapped());
        textItem.setTrailing(item.isTrailing());
        textItem.setHighlighted(item.isHighlighted());

        // Same as merge: realign only when the extracted item is not already aligned.
        return !textItem.isAligned() ? alignItem(textItem) : textItem;
    }

    /**
     * Merges two text items.
     *
     * @param item1 the first text item to get a part from.
     * @param item2 the second text item to get a part from.
     * @param strokeBoxes the boxes of the strokes
     * @return the new text item.
     */
    public Word mergeItems(final Word item1, final Word item2, List<BoxFrame> strokeBoxes) {
        final Segment seg = SegmentEditor.concatenated(
                item1.getSegment(), item2.getSegment()
        );

        final Word merged = createSegmentItem(seg, createCandidateItems(seg),
                StylusCoreHelper.matchStrokes(seg, strokeBoxes));
        merged.setLevel(item1.getLevel());
        // The first item's level is kept. The result is wrapped only if both parts are, and it is
        // trailing or highlighted if either part is.
        merged.setWrapped(item1.isWrapped() && item2.isWrapped());
        merged.setTrailing(item1.isTrailing() || item2.isTrailing());
        merged.setHighlighted(item1.isHighlighted() || item2.isHighlighted());

        // Only an unaligned result is laid out again, using its current candidate.
        return merged.isAligned() ? merged : alignItem(merged);
    }

    /**
     * Calculates the box at a given word index in the scrolling view.
     *
     * @param index the word index.
     * @return the words boxes.
     */
    public BoxFrame getCellBounds(int index) {
        float left;
        float right;
        if (textSettings.isRightToLeft()) {
            // Right-to-left cells mirror the left-to-right ones from viewWidth. With leftOffset
            // 20, boxWidth 100, spacing 20 and index 2, left-to-right gives 260 to 360. With
            // viewWidth 1080, right-to-left gives 720 to 820.
            final float afterX = viewWidth - (leftOffset + (boxWidth + spacing) * index);
            left = afterX - boxWidth;
            right = afterX;
        } else {
            left = leftOffset + (boxWidth + spacing) * index;
            right = left + boxWidth;
        }
        float top = topMargin;
        // Every cell shares the same vertical extent, from topMargin to topMargin plus boxHeight.
        float bottom = boxHeight + topMargin;
        return new BoxFrame(new RectF(left, top, right, bottom), true);
    }

    /**
     * Calculates fixed-width boxes for words of all lines in the scrolling view.
     *
     * @param rows each word for which to calculate the cell rect.
     * @return the words boxes.
     */
    public List<BoxFrame> getCellRects(int rows) {
        // A negative row count makes the ArrayList constructor throw IllegalArgumentException.
        List<BoxFrame> rects = new ArrayList<>(rows);
        for (int i = 0; i < rows; i++) {
            rects.add(getCellBounds(i));
        }
        return rects;
    }

    /**
     * Get item bounds.
     *
     * @param item item to retrieve bounds from
     * @return item bounds as box
     */
    public BoxFrame getItemBounds(final InkItem item) {
        // Returns null when the item or its bounding rect is null.
        if (item != null && item.boundingRect() != null) {
            return new BoxFrame(item);
        }
        return null;
    }
}
