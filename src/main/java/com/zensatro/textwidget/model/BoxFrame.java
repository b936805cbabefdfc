/*
 * Represents a guide-box rectangle that can also carry an ink item, a view-attached flag and a
 * hidden-mask flag. A frame is built either from a bare rectangle or from an ink item's bounding
 * rect; the second form keeps the item and marks the frame as view-attached. Ordering looks only
 * at the left edge. Equality and hashing use the four coordinates as text, so two frames at the
 * same place are equal whatever their flags or items.
 */
package com.zensatro.textwidget.model;

import android.graphics.RectF;

import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.Rect;
import com.zensatro.textwidget.fieldbuild.ItemFactory;

public class BoxFrame implements Comparable {
    private InkItem inkItem;
    private final RectF bounds;
    private boolean viewAttached;
    private boolean hiddenMask;

    @Override
    public int compareTo(Object another) {
        return compareLeft((BoxFrame) another);
    }

    public BoxFrame(RectF bounds, boolean viewAttached) {
        this.bounds = bounds;
        this.viewAttached = viewAttached;
    }

    public BoxFrame(InkItem inkItem) {
        Rect rect = inkItem.boundingRect();
        this.bounds = new RectF(rect.left(), rect.top(), rect.right(), rect.bottom());
        this.viewAttached = true;
        this.inkItem = inkItem;
    }

    public boolean isViewAttached() {
        return viewAttached;
    }

    public boolean isHiddenMask() {
        return hiddenMask;
    }

    public void setHiddenMask(boolean value) {
        hiddenMask = value;
    }

    /**
     * Builds a guide-box item from the bounds on the first call and caches it, so later calls
     * return the same item.
     */
    public InkItem getInkItem() {
        if (inkItem == null) {
            inkItem = ItemFactory.guideBoxItem(bounds);
        }
        return inkItem;
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Tests x at the vertical center, so only the horizontal range matters. RectF.contains counts
     * the left edge as inside and the right edge as outside, and a box with zero height or width
     * never contains any x.
     */
    public boolean containsX(float x) {
        return getBounds().contains(x, getBounds().centerY());
    }

    protected String describe() {
        return "frame (" + bounds.left + "," + bounds.top + ","
            + bounds.right + "," + bounds.bottom + ")";
    }

    /**
     * Hashes the same coordinate text that equals compares, which keeps the two consistent.
     */
    public int hashCode() {
        return describe().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BoxFrame)) return false;
        BoxFrame other = (BoxFrame) o;
        return other.describe().equals(describe());
    }

    public String toString() {
        return "has view: " + viewAttached
                + ", has hidden mask: " + hiddenMask
                + ", frame ("
                + bounds.left + ","
                + bounds.top + ","
                + bounds.right + ","
                + bounds.bottom + ")";
    }


    /**
     * Normalises Float.compare to -1, 0 or 1. Two frames with the same left edge compare as 0 even
     * when their other edges differ and equals is false.
     */
    public int compareLeft(BoxFrame other) {
        int result = Float.compare(this.getBounds().left, other.getBounds().left);
        if (result < 0) return -1;
        if (result > 0) return 1;
        return 0;
    }
}
