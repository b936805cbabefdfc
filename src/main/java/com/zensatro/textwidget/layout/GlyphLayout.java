/*
 * Turns recognized handwriting labels into one screen rectangle per segment, using a shared Paint
 * whose text size is picked from a list of sizes. The sizes and their measured x-heights sit in
 * parallel arrays, and one size is chosen either by index or by the nearest x-height. To lay out a
 * label, it is split into bidi runs, put into display order, and each run is laid out in one of
 * two ways: flowed along the baseline, or centered inside the frames the caller supplies. Before
 * any measuring, prepareCharacters shapes the text and replaces segments that have no ink.
 * computeSpans then maps the finished boxes back to a left and right edge for each character.
 */
package com.zensatro.textwidget.layout;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.zensatro.stylus.core.Candidate;
import com.zensatro.stylus.core.Segment;
import com.zensatro.textwidget.util.DpConverter;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;
import com.zensatro.textwidget.util.ArabicShaper;
import com.zensatro.textwidget.model.BoxFrame;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lays out recognized text as glyph boxes, handling bidirectional runs and font size selection.
 */
public class GlyphLayout
{
    /** Placeholder character in segment labels. */
    private static final String PLACEHOLDER = "\uF000";
    /* glyph rendering parameters */
    private Paint paint;
    /**
     * Scratch rectangle that every getTextBounds call here overwrites; each caller reads it
     * immediately after measuring.
     */
    private Rect bounds = new Rect();
    private boolean rightToLeft;
    /**
     * Parallel to ascents: ascents[i] is the x-height measured at sizes[i], rebuilt whenever the
     * sizes or the typeface change.
     */
    private float[] sizes;
    private float baseline;
    private float selectedSize;
    private float selectedAscent;
    private float spaceWidth;
    private float[] ascents;
    private boolean sizeSelected;

    public GlyphLayout(DisplayMetrics metrics)
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);

        // Vertical pen position used by the flow layout; glyph bounds are offset by it.
        baseline = DpConverter.toPixels(105, metrics);
        // setSizes has to run before selectSize, because selectSize reads the ascents array that
        // rebuildAscents fills; index 2 needs at least three default sizes.
        setSizes(DpConverter.defaultSizes(metrics));
        selectSize(2);
    }

    private float measureAscent(Paint paint)
    {
        // The top of a glyph is negative above the baseline, so negating the top of "x" gives a
        // positive x-height.
        paint.getTextBounds("x", 0, 1, bounds);
        return -bounds.top;
    }

    private float measureSpaceWidth(Paint paint)
    {
        // The layout's space width is twice the advance of a single space character.
        return 2 * paint.measureText(" ");
    }

    public void setRightToLeft(boolean rightToLeft)
    {
        this.rightToLeft = rightToLeft;
    }

    public void setTypeface(Typeface typeface)
    {
        paint.setTypeface(typeface);
        // Glyph heights depend on the typeface, so the ascent table is measured again.
        rebuildAscents();
        // no dynamic selection if there is only one size
        if (sizes.length == 1) {
          selectSize(0);
        }
    }

    public void setSizes(float[] sizes)
    {
        this.sizes = sizes;
        rebuildAscents();
        // no dynamic selection if there is only one size
        if (this.sizes.length == 1) {
            selectSize(0);
        }
    }

    public void setBaseline(float baseline)
    {
        this.baseline = baseline;
    }

    /** Update the list of available glyph ascents corresponding to sizes. */
    private void rebuildAscents()
    {
        // Measuring on a copy leaves the text size of the shared paint as it is while each size is
        // tried.
        Paint measure = new Paint(this.paint);
        this.ascents = new float[sizes.length];
        for (int i = 0; i < this.ascents.length; i++) {
            measure.setTextSize(sizes[i]);
            this.ascents[i] = measureAscent(measure);
        }
    }

    public void setSizeSelected(boolean sizeSelected)
    {
        this.sizeSelected = sizeSelected;
    }

    public void selectSize(int i)
    {
        paint.setTextSize(sizes[i]);
        selectedSize = sizes[i];
        selectedAscent = ascents[i];
        spaceWidth = measureSpaceWidth(this.paint);
        sizeSelected = true;
    }

    public void selectSizeFor(String label, float ascent)
    {
        // Starts from index 0 and keeps the size whose ascent is closest to the target. With
        // ascents {10,14,20} and a target of 15, index 1 wins with a distance of 1. A tie keeps
        // the earlier index, because the comparison is strict.
        float chosenAscent = this.ascents[0];
        float newTextSize = this.sizes[0];
        // Single punctuation-like labels give no useful x-height, so the middle size is used
        // instead. The division is integer division: with 5 sizes the index is 2, and with 4 sizes
        // it is also 2.
        if ((label.length() == 1) && (" .,'\"-_^~一".contains(label))) {
            int defaultIndex = Math.round(this.sizes.length / 2);
            newTextSize = this.sizes[defaultIndex];
            chosenAscent = this.ascents[defaultIndex];
        } else {
            for (int i = 1; i < this.sizes.length; i++) {
                if (Math.abs(ascent - this.ascents[i]) < Math.abs(ascent - chosenAscent)) {
                    newTextSize = this.sizes[i];
                    chosenAscent = this.ascents[i];
                }
            }
        }
        paint.setTextSize(newTextSize);
        selectedSize = newTextSize;
        selectedAscent = chosenAscent;
        spaceWidth = measureSpaceWidth(paint);
        sizeSelected = true;
    }

    public boolean isSizeSelected()
    {
        // With only one size there is nothing to choose, so it counts as selected.
        return sizeSelected || (sizes.length == 1);
    }

    public boolean isRightToLeft()
    {
        return rightToLeft;
    }

    public Paint getPaint()
    {
        return paint;
    }

    /** Get width of a space. */
    public float getSpaceWidth()
    {
        return spaceWidth;
    }

    /** Get signed width of a space. */
    public float getSignedSpaceWidth()
    {
        // Negative in right-to-left layouts, so callers can add it to move the pen leftward.
        return isRightToLeft() ? -getSpaceWidth() : getSpaceWidth();
    }

    /** Get font baseline. */
    public float getBaseline()
    {
        return baseline;
    }

    public float getSelectedAscent()
    {
        return selectedAscent;
    }

    public float getSelectedSize()
    {
        return selectedSize;
    }

    public float getPaintAscent()
    {
        return this.paint.ascent();
    }

    public static char getPlaceholderChar()
    {
        return PLACEHOLDER.charAt(0);
    }

    public static String getPlaceholderString()
    {
        return PLACEHOLDER;
    }

    /** Get text as a segmented list of runs. Runs are returned in their rendering order. */
    private Run[] segmentRuns(String label, String candidate)
    {
        // The base analysis uses a left-to-right paragraph. It is redone with a right-to-left
        // paragraph when the label is wholly RTL, or mixed while the layout itself is RTL.
        Bidi baseBidi = new Bidi(label, Bidi.DIRECTION_LEFT_TO_RIGHT);
        Bidi vizBidi = (!baseBidi.isRightToLeft() && !(baseBidi.isMixed() && isRightToLeft())) ? baseBidi :
            new Bidi(label, Bidi.DIRECTION_RIGHT_TO_LEFT);
        // get StylusCore segments and reorder them by Unicode text to match the Bidi order
        List<Segment> segments = StylusCoreHelper.fromText(label, candidate);
        int n = segments.size();
        byte[] levels = new byte[n];
        Run[] runs = new Run[n];
        int offset = 0, nchars = 0;
        for (int i = 0; i < n; i++) {
            Candidate candidate1 = segments.get(i).selectedCandidate();
            String text = StylusCoreHelper.joinLabels(candidate1.segments());
            // Each segment's level comes from its characters starting at nchars in the label, so
            // the joined candidate texts must line up with the label's character positions.
            levels[i] = resolveLevel(vizBidi, nchars, text.length());
            // offset is the index of the run's first box in the output array; summing the
            // sub-segment counts gives each run its own slice.
            runs[i] = new Run(StylusCoreHelper.validSegments(candidate1), text, levels[i], offset);
            nchars += runs[i].text.length();
            offset += runs[i].segments.size();
        }
        // Permutes runs in place into display order according to their levels.
        Bidi.reorderVisually(levels, 0, runs, 0, n);
        // reorder globally for RTL layouts
        Run[] ordered = runs;
        // Reversing puts the rightmost run first, to match layoutText stepping x leftward in RTL
        // mode.
        if (rightToLeft) {
            ordered = new Run[n];
            for (int i = 0; i < n; i++) {
                ordered[i] = runs[n - 1 - i];
            }
        }
        return ordered;
    }

    public RectF[] layoutText(String label, String candidate, float x, List<BoxFrame> frames)
    {
        Run[] runs = segmentRuns(label, candidate);
        int n = 0;
        for (int i = 0; i < runs.length; i++)
          n += runs[i].segments.size();
        RectF[] boxes = new RectF[n];

        for (int i = 0; i < runs.length; i++) {
            // x is the leading edge: the left edge in LTR layouts and the right edge in RTL
            // layouts, advanced by each run's full width.
            float width = layoutRun(runs[i], x, boxes, frames);
            if (rightToLeft) {
                x -= width;
            } else {
                x += width;
            }
        }
        return boxes;
    }

    public RectF[] layoutWithReplacement(Segment segment, byte level, int indexToReplace, String replacement,
            float x, BoxFrame[] frames)
    {
        Candidate candidate = segment.selectedCandidate();
        String oldLabelText = StylusCoreHelper.joinLabels(candidate.segments());
        // Replaces exactly one character; an index outside the joined label makes substring throw.
        String newLabelText = oldLabelText.substring(0, indexToReplace) + replacement
                                  + oldLabelText.substring(indexToReplace + 1);
        // Offset 0, so this single run's boxes fill the new array starting at index 0.
        Run run = new Run(StylusCoreHelper.validSegments(candidate), newLabelText, level, 0);

        RectF[] boxes = new RectF[run.segments.size()];
        layoutRun(run, x, boxes, new ArrayList(Arrays.asList(frames)));
        return boxes;
    }

    public RectF[] layoutCandidate(Segment segment, byte level, int candidateIndex, float x, BoxFrame[] frames)
    {
        Candidate candidate;
        // An index past the end falls back to the first candidate.
        if (candidateIndex > segment.candidates().size() - 1) {
            candidate = segment.candidates().get(0);
        } else {
            candidate = segment.candidates().get(candidateIndex);
        }
        String newLabelText = StylusCoreHelper.joinLabels(candidate.segments());
        Run run = new Run(StylusCoreHelper.validSegments(candidate), newLabelText, level, 0);

        RectF[] boxes = new RectF[run.segments.size()];
        layoutRun(run, x, boxes, (frames == null) ? null : new ArrayList(Arrays.asList(frames)));
        return boxes;
    }

    private float layoutRun(Run run, float x, RectF[] boxes, List<BoxFrame> frames)
    {
        // A null or empty frame list means flowing along the baseline; otherwise glyphs are
        // centered in the given frames.
        return ((frames == null) || (frames.size() == 0)) ? layoutRunFlow(run, x, boxes)
            : layoutRunWithBoxes(run, boxes, frames);
    }

    private float layoutRunWithBoxes(Run run, RectF[] boxes, List<BoxFrame> frames)
    {
        float width;
        // A lone space gets an empty box and advances by the layout's space width.
        if (run.text.equals(" ")) {
            boxes[run.offset] = new RectF(0, 0, 0, 0);
            width = spaceWidth;

        } else {
            char[] chars = prepareCharacters(run.text, run.segments);
            width = paint.measureText(chars, 0, chars.length);
            int nchars = 0;

            for (int i = 0; i < run.segments.size(); i++) {
                int segLength = run.segments.get(i).selectedCandidate().label().length();
                char startChar = chars[nchars];

                BoxFrame box;
                // Frames are matched to boxes by overall segment index. A missing frame becomes a
                // zero rect, so that glyph is centered at x = 0.
                if (run.offset + i < frames.size()) {
                    box = frames.get(run.offset + i);
                } else {
                    box = new BoxFrame(new RectF(0, 0, 0, 0), true);
                }
                float boxWidth = box.getBounds().width();

                float boxXPos = box.getBounds().left;
                RectF glyphRect;
                // A segment starting with NUL copies the previous box, or gets an empty box if it
                // is first, so no slot is left null.
                if (startChar == '\0') {
                    if (i > 0) {
                        boxes[run.offset + i] = boxes[run.offset + i - 1];
                    } else {
                        boxes[run.offset + i] = new RectF();
                    }
                } else {
                    paint.getTextBounds(chars, nchars, segLength, bounds);
                    float segmentWidth = (new RectF(bounds)).width();
                    float boxYPos = box.getBounds().top;
                    float boxHeight = box.getBounds().bottom;
                    // Centers the ink inside the frame. For a frame 40 wide and ink 25 wide,
                    // round(7.5) = 8, so the glyph spans left+8 to left+33. The vertical extent is
                    // the frame's top to bottom.
                    float xShift = (float) Math.round((boxWidth - segmentWidth) / 2.0f);
                    float xPos = boxXPos + xShift;
                    glyphRect = new RectF(xPos, boxYPos, xPos + segmentWidth, boxHeight);
                    boxes[run.offset + i] = glyphRect;
                }
                nchars += segLength;
            }
        }
        return width;
    }

    private float layoutRunFlow(Run run, float x, RectF[] boxes)
    {
        float width;
        if (run.text.equals(" ")) {
            boxes[run.offset] = new RectF();
            width = spaceWidth;

        } else {
            char[] chars = prepareCharacters(run.text, run.segments);
            width = paint.measureText(chars, 0, chars.length);
            // An odd bidi level means the run reads right to left.
            boolean isRtl = run.level % 2 == 1;
            // Moves x to the run's own start when its direction differs from the layout. For an
            // LTR run at x = 200 with width 50 in an RTL layout, glyphs start at 150 and advance
            // back toward 200.
            if (rightToLeft && !isRtl) {
                x -= width;
            } else if (!rightToLeft && isRtl) {
                x += width;
            }
            int nchars = 0;
            for (int i = 0; i < run.segments.size(); i++) {
                int segLength = run.segments.get(i).selectedCandidate().label().length();
                char startChar = chars[nchars];
                if (startChar == '\0') {
                    if (i > 0) {
                        boxes[run.offset + i] = boxes[run.offset + i - 1];
                    } else {
                        boxes[run.offset + i] = new RectF();
                    }
                } else {
                    paint.getTextBounds(chars, nchars, segLength, bounds);
                    float segmentWidth = paint.measureText(chars, nchars, segLength);
                    // special case for Thai glyph ำ
                    if (startChar == '\u0e33') {
                        segmentWidth = bounds.width();
                    }
                    // Text bounds are relative to the pen origin on the baseline, so offsetting by
                    // (x, baseline) places the ink in layout coordinates.
                    RectF glyphBox = new RectF(bounds);
                    if (isRtl) {
                        // An RTL glyph occupies the range from x - segmentWidth to x.
                        glyphBox.offset(x - segmentWidth, baseline);
                        x -= segmentWidth;
                    } else {
                        glyphBox.offset(x, baseline);
                        x += segmentWidth;
                    }
                    boxes[run.offset + i] = glyphBox;
                }
                nchars += segLength;
            }
        }
        return width;
    }

    /**
     * Gives every character of a segment the same left and right edge. chars must be the
     * prepareCharacters output for these segments, and the span arrays must hold at least the
     * total label length.
     */
    public void computeSpans(List<Segment> segments, RectF[] boxes, char[] chars, float[] spansLeft,
            float[] spansRight)
    {
        int nchars = 0;
        for (int i = 0; i < boxes.length; i++) {
            int nchars2 = segments.get(i).selectedCandidate().label().length();
            float left, right;
            // A NUL start reuses the span of the character just before it, or 0 at the very start.
            if (chars[nchars] == '\0') {
                if (nchars > 0) {
                    left = spansLeft[nchars - 1];
                    right = spansRight[nchars - 1];
                } else {
                    left = 0.0f;
                    right = 0.0f;
                }
            } else if (!boxes[i].isEmpty()) {
                paint.getTextBounds(chars, nchars, nchars2, bounds);
                float advanceWidth = paint.measureText(chars, nchars, nchars2);
                // Subtracting the ink's left bearing recovers the pen origin. For a box left of
                // 102 and a bearing of 2, the origin is 100; with an advance of 30, the right edge
                // is 130.
                left = boxes[i].left - bounds.left;
                right = left + advanceWidth;
            } else {
                // Segments with empty boxes fall back to the bounding rectangle of their ink.
                RectF boundingRect = StylusCoreHelper.toRectF(segments.get(i).inkRange().boundingRect());
                left = boundingRect.left;
                right = boundingRect.right;
            }
            for (int j = 0; j < nchars2; j++) {
                spansLeft[nchars + j] = left;
                spansRight[nchars + j] = right;
            }
            nchars += nchars2;
        }
    }

    public char[] prepareCharacters(String text, List<Segment> segments)
    {
        // Shaping comes first so the ink tests see the shaped forms. Indexing by label lengths
        // assumes the shaped array keeps the text's length.
        char[] chars = ArabicShaper.getInstance().shape(text);
        int nchars = 0;
        for (Segment segment : segments) {
            int nchars2 = segment.selectedCandidate().label().length();
            if (nchars2 == 0)
                continue;
            // replace placeholder character
            if (chars[nchars] == '\uF000') {
                if (rightToLeft) {
                    chars[nchars] = '\u21B3';
                } else {
                    chars[nchars] = '\u21B2';
                }
            }
            // replace glyphs without visible ink
            if (!hasVisibleInk(chars, nchars, nchars2)) {
                for (int i = 0; i < nchars2; i++) {
                    if (i == 0) {
                        chars[nchars + i] = '\uFFFD';
                    } else {
                        chars[nchars + i] = '\0';
                    }
                }
            }
            nchars += nchars2;
        }
        return chars;
    }

    private boolean hasVisibleInk(char[] chars, int index, int length)
    {
        char ch = chars[index];
        // ignore ZWNJ, ZWJ, CGJ and NUL
        if ((ch == '\u200C') || (ch == '\u200D') || (ch == '\u034F') || (ch == '\0')) {
            return true;
        }
        // ignore space-like
        if (ch == ' ') {
            return true;
        }
        // otherwise: look for lack of ink
        paint.getTextBounds(chars, index, length, bounds);
        if (bounds.isEmpty()) {
            return false;
        }
        return true;
    }

    public static byte resolveLevel(Bidi bidi, int offset, int length)
    {
        // find first odd level
        for (int i = 0; i < length; i++) {
            byte level = (byte) bidi.getLevelAt(offset + i);
            if (level % 2 == 1) {
                return level;
            }
        }
        // or use first level otherwise
        byte level = (byte) bidi.getLevelAt(offset);
        return level;
    }

    /**
     * One top-level segment of a label: its selected candidate's sub-segments, each yielding one
     * box, together with the joined text, the bidi level and the index of the first box.
     */
    private class Run
    {
        public final List<Segment> segments;
        public final String text;
        public final byte level;
        public final int offset;

        public Run(List<Segment> segments, String text, byte level, int offset)
        {
            this.segments = segments;
            this.text = text;
            this.level = level;
            this.offset = offset;
        }

        @Override
        public String toString()
        {
            // A null Locale formats without localization.
            return String.format((Locale) null, "'%s' (level %d, offset %d)", this.text, this.level, this.offset);
        }
    }
}
