/*
 * Models one recognised word: its segment and candidate labels, per-character glyph starts and
 * ends, stroke views, per-segment box bounds and optional guide boxes, plus display state such as
 * the bidi level, highlight, alternate level, wrapped and trailing flags. The constructor swaps a
 * bare space without boxes for a freshly built space segment, rejects null boxes, and then groups
 * the characters into spans. In the layout helpers, isRight chooses which side counts as the outer
 * edge, and the space-only setters rewrite the first start and end and the bounds. Box selection
 * is stored in each BoxFrame's hidden-mask flag and announced through the listener.
 */
package com.zensatro.textwidget.model;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.zensatro.stylus.core.Char;
import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.Segment;
import com.zensatro.stylus.core.VoString;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;
import com.zensatro.textwidget.layout.GlyphLayout;
import com.zensatro.textwidget.util.ArabicShaper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Word {
    /**
     * One span starts at character index start, covers length characters, and is placed at that
     * character's start x.
     */
    public class Span {
        public float position;
        public int start;
        public int length;
    }

    public interface WordListener {
        void onAltIndexChanged(Word word);
        void onBoxesChanged(Word word);
    }
    /**
     * Value returned by getBoxStartPosition when the word has no guide-box array.
     */
    private static Float defaultStart = 0f;
    private final Segment segment;
    private final Paint paint;
    private final int normalLevel;
    private final int altLevel;
    private final int highlightLevel;
    private final int index;
    private final String[] labels;
    private final float[] starts;
    private final float[] ends;
    private final char[] chars;
    private final float top;
    private final float bottom;
    private final BoxFrame[] guideBoxes;
    private final StrokeView[] strokeViews;
    private final RectF[] boxBounds;
    private RectF bounds;
    private byte level;
    private boolean highlighted;
    private boolean wrapped;
    private boolean trailing;
    private boolean useAltIndex;
    private final long serial;
    private List<Span> spans;
    private WordListener listener;

    public void setListener(WordListener listener) {
        this.listener = listener;
    }

    /**
     * When isRight is true the right edge is outer and the left edge is inner; getInnerEdge
     * returns the opposite side.
     */
    public float getOuterEdge(boolean isRight) {
        if (isRight) {
            return getBounds().right;
        } else {
            return getBounds().left;
        }
    }

    public float getInnerEdge(boolean isRight) {
        if (isRight) {
            return getBounds().left;
        } else {
            return getBounds().right;
        }
    }

    /**
     * True when the outer edge has passed x in the reading direction. With isRight and a right
     * edge of 120, x = 100 gives true; left-to-right with a left edge of 80 and x = 100 also gives
     * true.
     */
    public boolean isBeyond(boolean isRight, float x) {
        if (isRight) {
            return getOuterEdge(isRight) > x;
        } else {
            return getOuterEdge(isRight) < x;
        }
    }

    /**
     * Tells whether the outer edge of the word is elsewhere than x.
     */
    public boolean isDisplaced(boolean isRight, float x) {
        return getOuterEdge(isRight) != x;
    }

    /**
     * Tells whether the glyph spans of the word begin at its outer edge.
     */
    public boolean isAligned() {
        // A word with no glyph positions counts as aligned.
        if (starts.length == 0) {
            return true;
        }
        // An odd bidi level makes the right side outer. In that case the largest end is compared
        // with the right edge; otherwise the smallest start is compared with the left edge, using
        // exact float equality.
        boolean isRight = isOddLevel();
        float edge = isRight ? ends[0] : starts[0];
        for (int i = 1; i < starts.length; i++) {
            edge = isRight ? Math.max(edge, ends[i]) : Math.min(edge, starts[i]);
        }
        return edge == getOuterEdge(isRight);
    }

    /**
     * Words with guide boxes return the width spanned by their boxes plus direction; for example,
     * boxes at 10..40 and 40..70 with direction 1 give 61. Other non-space words return their
     * bounds width, negated when isRight. Spaces without boxes fall through to kerning.
     */
    public float computeExtent(boolean isRight, float kerning, int direction) {
        // spaces without guide boxes keep the given value
        float extra = kerning;
        if (hasGuideBoxes()) {
            extra = guideWidth() + direction;
        } else if (!isSpace()) {
            if (isRight) {
                extra = - getBounds().width();
            } else {
                extra = getBounds().width();
            }
        }
        return extra;
    }


    public Word(
        Segment segment,
        Paint paint,
        int normalLevel,
        int altLevel,
        int highlightLevel,
        int index,
        String[] labels,
        StrokeView[] strokeViews,
        RectF[] boxBounds,
        float[] starts,
        float[] ends,
        char[] chars,
        float top,
        float bottom,
        RectF bounds,
        long serial,
        BoxFrame[] guideBoxes
    ) {
        // A space label with no guide boxes is replaced by the first segment of a field built from
        // the label " ".
        if (segment.selectedCandidate().label().equals(" ")
                && (guideBoxes == null || guideBoxes.length == 0)) {
            this.segment = InkField.fromLabel(" ").segments().get(0);
        } else {
            this.segment = segment;
        }

        this.paint = paint;

        this.normalLevel = normalLevel;
        this.altLevel = altLevel;
        this.highlightLevel = highlightLevel;

        this.index = index;
        this.labels = labels;
        this.strokeViews = strokeViews;
        this.boxBounds = boxBounds;
        this.starts = starts;
        this.ends = ends;
        this.chars = chars;
        this.top = top;
        this.bottom = bottom;
        this.bounds = bounds;
        this.serial = serial;
        this.guideBoxes = guideBoxes;

        // The null check runs after the fields are assigned, so a null entry makes construction
        // fail.
        if (this.guideBoxes != null && this.guideBoxes.length > 0) {
            for (BoxFrame box : this.guideBoxes) {
                if (box == null) {
                    throw new IllegalArgumentException("Non empty guide boxes list contains null guide box");
                }
            }
        }
        // Runs last because it reads chars, starts, boxBounds and the segment that were set above.
        buildSpans();
    }

    /**
     * Walks characters and valid segments side by side. Each segment moves the character index on
     * by its label length, while boxBounds is indexed by segment. A span grows past its first
     * character only while the following characters are 0 or diacritics. With chars a, combining
     * accent, b and one-character segments, the spans are start 0 length 2 and start 2 length 1. A
     * span that touches an empty box is dropped, but both indexes still advance.
     */
    private void buildSpans() {
        spans = new ArrayList<>();
        List<Segment> validSegments = StylusCoreHelper.validSegments(segment.selectedCandidate());
        int iStart = 0; // char index of span start
        int jStart = 0; // segment index of span start

        while (iStart < chars.length) {
            int iCount = 0; // chars in span
            int jCount = 0; // segments in span
            boolean hasZeroWidthBox = false; // an empty box within span

            // The step moves the character count on by the whole label length of the segment, so a
            // segment with several characters is consumed in one step.
            for (;
                    iStart + iCount < chars.length && jStart + jCount < validSegments.size();
                    iCount += validSegments.get(jStart + jCount).selectedCandidate().label().length(), jCount++) {
                int iAbs = iStart + iCount;
                int jAbs = jStart + jCount;
                char c = chars[iAbs];
                // The first character always joins the span; a later one ends it unless it is 0 or
                // a diacritic.
                if (iCount > 0 && c != 0 && !ArabicShaper.getInstance().isDiacritic(c)) {
                    break;
                }
                RectF bounds = boxBounds[jAbs];
                if (bounds.isEmpty()) {
                    hasZeroWidthBox = true;
                }
            }

            // Because iStart and jStart still advance below, the spans that follow keep correct
            // offsets.
            if (!hasZeroWidthBox) {
                Span span = new Span();
                span.position = starts[iStart];
                span.start = iStart;
                span.length = iCount;
                spans.add(span);
            }

            iStart += iCount;
            jStart += jCount;
        }
    }

    public BoxFrame[] getGuideBoxes() {
        return guideBoxes;
    }

    /**
     * Returns the first exact match among the candidate labels, or -1.
     */
    public int indexOfLabel(String label) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) return i;
        }
        return -1;
    }

    /**
     * Mutual containment means the rectangles are identical. An empty box never contains another
     * rectangle, so a zero-size frame never matches.
     */
    public int indexOfGuideBox(BoxFrame frame) {
        if (!hasGuideBoxes()) return -1;
        for (int i = 0; i < guideBoxes.length; i++) {
            BoxFrame b = guideBoxes[i];
            if (b.getBounds().contains(frame.getBounds())
                    && frame.getBounds().contains(b.getBounds())) return i;
        }
        return -1;
    }

    /**
     * A word is never seamless with itself, and a full-size CJK character or a Thai letter on
     * either side of the join rules it out. Otherwise the answer comes from whether the last
     * segment of this word grafts onto the first segment of the other.
     */
    public boolean isSeamlessWith(Word word) {
        if (word == this) {
            return false;
        }
        Char thisLastChar = new VoString(segment.selectedCandidate().label()).lastChar();
        Char thatFirstChar = new VoString(word.segment.selectedCandidate().label()).firstChar();
        if (thisLastChar.isCJKFullSizeCharacter() || thatFirstChar.isCJKFullSizeCharacter()) {
            return false;
        }
        if (thisLastChar.isThaiLetter() || thatFirstChar.isThaiLetter()) {
            return false;
        }
        List<Segment> thisSegments = segment.selectedCandidate().segments();
        List<Segment> thatSegments = word.segment.selectedCandidate().segments();
        if (thisSegments.isEmpty() || thatSegments.isEmpty()) return false;
        return thisSegments.get(thisSegments.size() - 1).selectedCandidate()
                .seamlesslyGraftsTo(thatSegments.get(0).selectedCandidate());
    }

    /**
     * Works only for a space with exactly one guide box. For a box at 100..140 and spaceWidth 10,
     * dx = round(15) = 15, so the space occupies 115..125.
     */
    public void centerSpace(float spaceWidth) {
        if (!isSpace() || guideBoxes == null || guideBoxes.length != 1) {
            return;
        }
        BoxFrame b = guideBoxes[0];
        float dx = Math.round((b.getBounds().width() - spaceWidth) / 2);
        float start = b.getBounds().left + dx;
        setSpaceBounds(start, start + spaceWidth);
    }

    /**
     * Writes into the starts and ends arrays passed to the constructor, so whoever supplied them
     * sees the change. The new bounds have zero height, running from top to top.
     */
    public void setSpaceBounds(float start, float end) {
        if (!isSpace()) {
            Log.e("VOWord", "Unable to set bounds of a non-space word");
            return;
        }
        starts[0] = start;
        ends[0] = end;
        bounds = new RectF(start, top, end, top);
    }

    /**
     * With adjustSpace, width is used as the space width for centering in the single guide box.
     * Otherwise the space runs from x to x + leading, with start and end swapped when isRight. A
     * non-space word is left unchanged, because setSpaceBounds only logs and returns.
     */
    public void applyLayout(
        float x,
        int align,
        boolean isRight,
        float width,
        float leading,
        boolean adjustSpace
    ) {
        if (adjustSpace) {
            centerSpace(width);
        } else if (isRight) {
            float start = x + leading;
            float end = x;
            setSpaceBounds(start, end);
        } else {
            float start = x;
            float end = start + leading;
            setSpaceBounds(start, end);
        }
    }

    public void applyLayoutIfNarrower(
        float x,
        int align,
        boolean isRight,
        float width,
        float leading,
        boolean adjustSpace
    ) {
        // Strictly narrower: a word whose width is exactly width is left alone.
        if (getBounds().width() < width) {
            applyLayout(x, align, isRight, width, leading, adjustSpace);
        }
    }

    /**
     * Selection is stored as the box's hidden mask. A word without boxes, or a pos past the last
     * box, reads as not selected.
     */
    public boolean isBoxSelected(int pos) {
        return hasGuideBoxes() && (pos < guideBoxes.length)
                ? guideBoxes[pos].isHiddenMask()
                : false;
    }

    /**
     * Boxes from..to inclusive are set to select and every other box to the opposite value. With 4
     * boxes, from 1, to 2 and select true, the result is false, true, true, false. The listener
     * fires only if at least one flag changed.
     */
    public void setBoxesSelected(int from, int to, boolean select) {
        if (!hasGuideBoxes()) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < guideBoxes.length; ++i) {
            BoxFrame box = guideBoxes[i];
            boolean newSelected;
            if (i >= from && i <= to) {
                newSelected = select;
            } else {
                newSelected = select ? false : true;
            }
            if (newSelected != box.isHiddenMask()) {
                box.setHiddenMask(newSelected);
                changed = true;
            }
        }
        if (changed && listener != null) listener.onBoxesChanged(this);
    }

    public boolean hasGuideBoxes() {
        return guideBoxes != null && guideBoxes.length > 0;
    }

    /**
     * The extreme edge over all boxes: the largest right edge when isRight, otherwise the smallest
     * left edge. An empty, non-null array leaves the starting sentinel -Float.MAX_VALUE or
     * Float.MAX_VALUE as the result.
     */
    public float getBoxStartPosition(boolean isRight) {
        if (guideBoxes == null) {
            Log.w("VOWord", "No guide box, getBoxStartPosition returns 0.");
            return defaultStart;
        }
        float pos = isRight ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (BoxFrame b : guideBoxes) {
            if (isRight) {
                pos = Math.max(pos, b.getBounds().right);
            } else {
                pos = Math.min(pos, b.getBounds().left);
            }
        }
        return pos;
    }

    public List<Span> getSpans() {
        return spans;
    }

    public Segment getSegment() {
        return segment;
    }

    /**
     * Notifies only when the flag actually changes, since it switches getDisplayLevel between
     * altLevel and normalLevel.
     */
    public void setUseAltIndex(boolean useAltIndex) {
        if (this.useAltIndex != useAltIndex) {
            this.useAltIndex = useAltIndex;
            if (listener != null) listener.onAltIndexChanged(this);
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Highlight wins over the alternate index, so a highlighted word always reports
     * highlightLevel.
     */
    public int getDisplayLevel() {
        if (highlighted) return highlightLevel;
        return useAltIndex ? altLevel : normalLevel;
    }

    public void setTrailing(boolean trailing) {
        this.trailing = trailing;
    }

    public int getNormalLevel() {
        return normalLevel;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getAltLevel() {
        return altLevel;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The shown text is the label at the fixed index given at construction, not the alternate
     * index.
     */
    public String getText() {
        return labels[index];
    }

    public String[] getLabels() {
        return labels;
    }

    public StrokeView[] getStrokeViews() {
        return strokeViews;
    }

    public float[] getStarts() {
        return starts;
    }

    public float[] getEnds() {
        return ends;
    }

    public char[] getChars() {
        return chars;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Char getLastChar() {
        return new VoString(getText()).lastChar();
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getLevel() {
        return level;
    }

    /**
     * Java's remainder keeps the sign, so a negative odd level gives -1 here and counts as even.
     */
    public boolean isOddLevel() {
        return (level % 2) == 1;
    }

    public boolean isWrapped() {
        // Spaces always count as wrapped and are never trailing (see isTrailing), whatever their
        // flags.
        return wrapped || isSpace();
    }

    public boolean isTrailing() {
        return trailing && !isSpace();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isEmptyText() {
        return this.getText().equals("");
    }

    public boolean isSpace() {
        return this.getText().equals(" ");
    }

    public boolean isSpaceLike() {
        return this.getText().equals(" ") || this.getText().equals(GlyphLayout.getPlaceholderString());
    }

    public boolean hasStrokeViews() {
        return strokeViews.length != 0;
    }

    /**
     * Measured from the left edge of the first box in the array to the right edge of the last one,
     * so it depends on the array order.
     */
    private float guideWidth() {
        if (!hasGuideBoxes()) {
            return 0;
        }
        BoxFrame first = guideBoxes[0];
        BoxFrame last = guideBoxes[guideBoxes.length - 1];
        return last.getBounds().right - first.getBounds().left;
    }

    public boolean hasSelectedBox() {
        if (!hasGuideBoxes()) return false;
        for (BoxFrame b : guideBoxes) {
            if (b.isHiddenMask()) return true;
        }
        return false;
    }

    /**
     * Hides or shows every stroke of the word and sets highlighted to the same value, which
     * switches getDisplayLevel to highlightLevel while on.
     */
    public void applyHidden(boolean on){
        StrokeView[] views = this.getStrokeViews();
        for (StrokeView view : views) {
            view.setHidden(on);
        }
        this.setHighlighted(on);
    }

    /**
     * Returns -1 when there are no labels at pos or none of them matches.
     */
    public int indexOfLabelAt(int pos, String label) {
        String[] labels = getSegmentLabels(pos);
        if (labels == null) {
            return -1;
        }
        for (int i = 0; i < labels.length; ++i) {
            if (labels[i].equals(label)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The helper receives the selected candidate's segments and the full length of its label.
     */
    public String[] getSegmentLabels(int pos) {
        int size = getSegment().selectedCandidate().label().length();
        return StylusCoreHelper.candidateTextsAt(getSegment().selectedCandidate().segments(), pos, size);
    }

    public String getSegmentLabel(int pos) {
        int size = getSegment().selectedCandidate().label().length();
        return StylusCoreHelper.labelAt(getSegment().selectedCandidate().segments(), pos, size);
    }

    @Override
    public String toString() {
        // A null Locale keeps the number format unlocalised, for example "ab" [10.0-42.5] (level
        // 0).
        return String.format((Locale) null, "\"%s\" [%.1f-%.1f] (level %d)",
                getText(), bounds.left, bounds.right, level);
    }

}
