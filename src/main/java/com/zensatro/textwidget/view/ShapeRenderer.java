/*
 * Draws one stroke: its path with the stroke's paint, then an optional bitmap placed by the
 * forward transform and an optional one placed by the inverse transform.
 */
package com.zensatro.textwidget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.zensatro.textwidget.model.StrokeView;

public class ShapeRenderer {

    private StrokeView shape;
    private Rect bounds;

    public ShapeRenderer(StrokeView shape) {
        bounds = new Rect();
        this.shape = shape;
        // Bounds are taken once here and rounded outward to whole pixels; later changes to the
        // stroke's bounds are not picked up.
        this.shape.getBounds().roundOut(bounds);
    }

    public Rect getBounds() {
        return bounds;
    }

    public void draw(Canvas canvas) {
        Paint paint = shape.getPaint();

        // The stroke's level becomes the paint colour on every draw.
        paint.setColor(shape.getLevel());

        Path path = shape.getPath();
        canvas.drawPath(path, paint);

        // Each bitmap is drawn only when both it and its matrix exist, and both bitmaps use the
        // highlight paint.
        if (shape.getNormalBitmap() != null && shape.getTransform() != null ) {
            canvas.drawBitmap(shape.getNormalBitmap(), shape.getTransform(), shape.getHighlightPaint());
        }

        if (shape.getHighlightBitmap() != null && shape.getInverseTransform() != null) {
            canvas.drawBitmap(shape.getHighlightBitmap(), shape.getInverseTransform(), shape.getHighlightPaint());
        }
    }
}
