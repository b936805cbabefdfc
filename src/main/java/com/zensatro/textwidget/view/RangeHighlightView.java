/*
 * Fills the area from left to right over the full view height with a translucent colour, and
 * stretches short or reversed spans to minWidth.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RangeHighlightView extends View {

    private Paint paint;

    private float left;
    private float right;
    private float minWidth;

    public RangeHighlightView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66c7e1e8);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Does not re-apply the minimum to the current span and does not invalidate; it takes effect
     * at the next setSpan.
     */
    public void setMinWidth( float minWidth ) {
        this.minWidth = minWidth;
    }

    public void setColor( int color ) {
        paint.setColor(color);

        invalidate();
    }

    /**
     * A span no wider than minWidth is set to exactly minWidth, which isWide still rejects, but
     * onDraw accepts it.
     */
    private void ensureMinWidth() {
        if (!isWide()) {
            right = left + minWidth;
        }
    }

    public boolean isWide() {
        return left < right - minWidth;
    }

    /**
     * Example with minWidth 8: setSpan(10, 30) stays as given, while setSpan(10, 14) and
     * setSpan(10, 5) both become 10 to 18.
     */
    public void setSpan( float left, float right ) {
        this.left = left;
        this.right = right;
        ensureMinWidth();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The equality holds exactly after ensureMinWidth, because right was produced by the same
        // float addition.
        if (isWide() || right == left + minWidth) {
            canvas.drawRect(left, 0f, right, getHeight(), paint);
        }
    }
}
