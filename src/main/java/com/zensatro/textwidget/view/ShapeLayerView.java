/*
 * Draws every added stroke through its own ShapeRenderer, shifted horizontally by a rounded
 * offset. Adding a stroke makes this view its listener, so onChanged repaints only that stroke's
 * cached bounds, and removing it clears the listener. onDraw moves the clip into stroke
 * coordinates and skips renderers whose bounds miss it.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.zensatro.textwidget.model.StrokeView;

import java.util.HashMap;

public class ShapeLayerView extends View implements StrokeView.StrokeListener {

    /**
     * HashMap iteration gives overlapping strokes no fixed drawing order.
     */
    private HashMap<StrokeView, ShapeRenderer> shapeItems;
    private Rect clipRect;
    private int offsetX;

    public ShapeLayerView(Context context) {
        super(context);

        shapeItems = new HashMap<StrokeView, ShapeRenderer>();
        clipRect = new Rect();
    }

    public void setOffset( float offsetX ) {
        this.offsetX = Math.round(offsetX);

        invalidate();
    }

    public boolean containsShape(StrokeView shapeModel) {
        return shapeItems.containsKey(shapeModel);
    }

    public void addShape(StrokeView shapeModel) {
        shapeModel.setListener(this);

        ShapeRenderer shapeRenderer = new ShapeRenderer(shapeModel);
        shapeItems.put(shapeModel,shapeRenderer);

        // The invalidated rectangle is in stroke coordinates, without the current offset.
        invalidate(shapeRenderer.getBounds());
    }

    /**
     * The stroke must have been added; for an unknown stroke remove returns null and getBounds
     * throws NullPointerException.
     */
    public void removeShape(StrokeView shapeModel) {
        shapeModel.setListener(null);

        ShapeRenderer strokeRenderer = shapeItems.remove(shapeModel);
        invalidate(strokeRenderer.getBounds());
    }

    public void invalidateShape(StrokeView shapeModel) {
        ShapeRenderer shapeRenderer = shapeItems.get(shapeModel);
        invalidate(shapeRenderer.getBounds());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        // Shifting by -offsetX matches the translate below. Example: offset 30 with clip x 100 to
        // 200 tests bounds against 70 to 170.
        clipRect.offset(-offsetX, 0);

        canvas.save();

        canvas.translate(offsetX,0);

        for (ShapeRenderer shapeRenderer : shapeItems.values()) {
            if (Rect.intersects(shapeRenderer.getBounds(), clipRect)){
                shapeRenderer.draw(canvas);
            }
        }

        canvas.restore();
    }

    @Override
    public void onChanged(StrokeView shapeModel) {
        invalidateShape(shapeModel);
    }
}
