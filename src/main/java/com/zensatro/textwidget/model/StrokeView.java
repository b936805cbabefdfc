/*
 * Holds everything needed to draw one stroke: its ink item and points, bounds, path, paints,
 * bitmaps, forward and inverse transforms, and three drawing levels. The selected and hidden flags
 * decide which level getLevel reports, and hidden wins over selected. Only a real change of
 * selection notifies the listener; setting hidden is silent, so whoever hides a stroke has to
 * trigger any redraw. The copy constructor shares every object reference with its source, copies
 * both flags and leaves the listener unset.
 */
package com.zensatro.textwidget.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;
import com.zensatro.stylus.core.InkItem;

public class StrokeView {
    private InkItem inkItem;
    private InkPoint[] inkParts;

    private RectF bounds;
    private Path path;
    private Paint paint;
    private Bitmap normalBitmap;
    private Bitmap highlightBitmap;
    private Matrix transform;
    private Matrix inverseTransform;
    private Paint highlightPaint;

    /**
     * Three drawing levels; getLevel picks one of them from the current hidden and selected flags.
     */
    private int normalLevel;
    private int selectedLevel;
    private int hiddenLevel;

    private StrokeListener listener;
    private boolean selected;
    private boolean hidden;

    public interface StrokeListener {
        void onChanged(StrokeView strokeView);
    }

    public StrokeView(InkItem item, InkPoint[] parts, RectF bounds,
                      Path path, Paint paint,
                      int normalLevel, int selectedLevel, int hiddenLevel,
                      Bitmap normalBitmap, Bitmap highlightBitmap, Paint highlightPaint,
                      Matrix transform, Matrix inverseTransform,
                      boolean selected) {
        this.inkItem = item;
        this.inkParts = parts;

        this.bounds = bounds;
        this.path = path;
        this.paint = paint;

        this.normalLevel = normalLevel;
        this.selectedLevel = selectedLevel;
        this.hiddenLevel = hiddenLevel;

        this.normalBitmap = normalBitmap;
        this.highlightBitmap = highlightBitmap;
        this.highlightPaint = highlightPaint;

        this.transform = transform;
        this.inverseTransform = inverseTransform;
        this.selected = selected;
    }

    /**
     * Shares the same path, paints, bitmaps and matrices as the source, so a change to one of
     * those objects shows in both views. The listener is not copied, so the copy starts without
     * one.
     */
    public StrokeView(StrokeView that) {
        this.inkItem = that.inkItem;
        this.inkParts = that.inkParts;

        this.bounds = that.bounds;
        this.path = that.path;
        this.paint = that.paint;

        this.normalLevel = that.normalLevel;
        this.selectedLevel = that.selectedLevel;
        this.hiddenLevel = that.hiddenLevel;

        this.normalBitmap = that.normalBitmap;
        this.highlightBitmap = that.highlightBitmap;
        this.highlightPaint = that.highlightPaint;

        this.transform = that.transform;
        this.inverseTransform = that.inverseTransform;
        this.selected = that.selected;
        this.hidden = that.hidden;
    }

    public InkItem getInkItem() {
        return inkItem;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Hidden takes precedence: a stroke that is both hidden and selected reports hiddenLevel, and
     * one that is neither reports normalLevel.
     */
    public int getLevel() {
        if (hidden) return hiddenLevel;
        if (selected) return selectedLevel;
        return normalLevel;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Path getPath() {
        return path;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public Matrix getTransform() {
        return transform;
    }

    public Bitmap getHighlightBitmap() {
        return highlightBitmap;
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public Matrix getInverseTransform() {
        return inverseTransform;
    }

    public void setListener(StrokeListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies only when the value actually flips, so setting the current value again fires
     * nothing.
     */
    public void setSelected(boolean value) {
        if (selected != value) {
            selected = value;
            if (listener != null) listener.onChanged(this);
        }
    }

    /**
     * Changes the level getLevel reports but calls no listener.
     */
    public void setHidden(boolean value) {
        hidden = value;
    }

}
