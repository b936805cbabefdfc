/*
 * Declares a stroke builder that takes input samples through startAt and moveTo, each with
 * coordinates, a p value and a timestamp. The result is read back as an InkPoint array, a Path, a
 * point count, a bounding rectangle and a dirty rectangle that has its own reset call. Width,
 * factor and a stylus flag are set separately, and strokerType reports the kind.
 */
package com.evtatec.atk.inw.stroker;

import android.graphics.Path;
import android.graphics.RectF;

import com.evtatec.atk.inw.InkPoint;

public interface Stroker {
    public enum StrokerType {
        StrokerTypeSimple,
        StrokerTypePressure,
        StrokerTypeMarker,
        StrokerTypeEraser,
        StrokerTypeStraight;
    }

    // Utils
    public RectF getBoundingRect();

    public InkPoint[] getPoints();

    public Path getPath();

    public int getPointCount();

    public float getWidth();

    public RectF getDirtyRect();

    public void resetDirtyRect();

    public void clear();

    public void end();

    // Setters
    public void setStylus(boolean stylusFlag);

    public void setWidth(float width);

    public void setFactor(float value);

    // Getters
    public float getFactor();

    public abstract boolean isPointSize();

    // Computation
    public void startAt(float x, float y, float p, long t);

    public void moveTo(float x, float y, float p, long t, boolean last);

    public StrokerType strokerType();
}
