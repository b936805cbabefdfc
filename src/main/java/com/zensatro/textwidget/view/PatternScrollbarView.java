/*
 * Draws a scrollbar frame whose fill pattern scrolls with its position. When the pattern, mask,
 * background or frame width changes, the setter pre-renders the affected drawables into bitmaps
 * through one shared offscreen canvas. onDraw then clears the composite, lays the mask down and
 * draws the pattern over it with SRC_IN, so only the mask's shape remains. The pattern is shifted
 * by the position modulo its width, and background and composite are drawn at the frame position.
 * The view's height is the pattern's intrinsic height, and nothing is drawn until a pattern and a
 * non-zero frame width are both set.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PatternScrollbarView extends View {

    /**
     * Shared by every render method and by onDraw; each rebinds it with setBitmap before drawing,
     * so no caller may rely on its current target.
     */
    private Canvas offscreenCanvas = new Canvas();
    /**
     * SRC_IN keeps source pixels only where the destination, the mask already in the composite,
     * has alpha.
     */
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable patternDrawable;
    private Drawable maskDrawable;
    private Drawable backgroundDrawable;

    private int scrollbarFrameWidth;
    private int scrollbarFramePosition;

    /**
     * Pattern bitmaps are one tile wider than the frame, so a leftward shift of up to a tile still
     * covers it; the mask, background and composite are exactly frame-sized.
     */
    private Bitmap patternBitmap;
    private Bitmap pressedPatternBitmap;
    private Bitmap maskBitmap;
    private Bitmap backgroundBitmap;
    
    private Bitmap compositeBitmap;
    private boolean patternPressed;

    public PatternScrollbarView(Context context) {
        super(context);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        scrollbarFrameWidth = 0;
        scrollbarFramePosition = 0;
    }

    /**
     * Every cached bitmap takes its height from the pattern, so all are re-rendered; requestLayout
     * follows because onMeasure reads the height from this drawable.
     */
    public void setPatternDrawable( Drawable drawable ) {
        patternDrawable = drawable;

        renderPattern();
        renderPressedPattern();
        renderMask();
        renderBackground();
        prepareComposite();

        invalidate();
        requestLayout();
    }

    public Drawable getPatternDrawable() {
        return patternDrawable;
    }

    /**
     * Only the mask is re-rendered, and it exists only when a pattern and a non-zero frame width
     * are set.
     */
    public void setMaskDrawable( Drawable drawable ) {
        maskDrawable = drawable;

        renderMask();

        invalidate();
    }

    public Drawable getMaskDrawable() {
        return maskDrawable;
    }

    /**
     * Kept here and drawn only as backgroundBitmap, at the frame position and frame width.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;

        renderBackground();

        invalidate();
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setScrollbarFrameWidth( int scrollbarFrameWidth) {
        this.scrollbarFrameWidth = scrollbarFrameWidth;

        renderPattern();
        renderPressedPattern();
        renderMask();
        renderBackground();
        prepareComposite();

        invalidate();
    }

    /**
     * No re-rendering is needed, because onDraw reads the position for both the pattern shift and
     * the frame's x.
     */
    public void setScrollbarFramePosition( int scrollbarFramePosition ) {
        this.scrollbarFramePosition = scrollbarFramePosition;

        invalidate();
    }

    /**
     * Chooses which of the two pre-rendered pattern bitmaps onDraw draws.
     */
    public void setPatternPressed( boolean value ) {
        this.patternPressed = value;

        invalidate();
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null whenever the pattern is missing or the frame width is 0.
        if (compositeBitmap==null) {
            return;
        }

        offscreenCanvas.setBitmap(compositeBitmap);

        // Cleared because the previous frame's pixels remain in the composite.
        compositeBitmap.eraseColor(0);

        if( maskDrawable != null ) {
            offscreenCanvas.drawBitmap(maskBitmap,0,0,null);
        }

        if (patternDrawable != null) {
            // Example: tile 20, frame 100, position 47 give offset 7. Drawn at x -7, the 120-wide
            // bitmap still covers x 0 to 113, past the 100-pixel frame. A pattern with intrinsic
            // width 0 makes this modulo throw.
            int scrollOffset = scrollbarFramePosition % patternDrawable.getIntrinsicWidth();

            if( patternPressed ) {
                // Without a mask the paint is null, and the pattern fills the whole composite.
                offscreenCanvas.drawBitmap(pressedPatternBitmap,-scrollOffset,0,maskDrawable==null?null:maskPaint);
            }
            else {
                offscreenCanvas.drawBitmap(patternBitmap,-scrollOffset,0,maskDrawable==null?null:maskPaint);
            }
        }

        if (backgroundDrawable != null) {
            // The background goes straight onto the view canvas, unmasked, under the composite.
            canvas.drawBitmap(backgroundBitmap,scrollbarFramePosition,0,null);
        }

        canvas.drawBitmap(compositeBitmap,scrollbarFramePosition,0,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Accepts the parent's width as given and takes the pattern's intrinsic height, or 0 when
        // there is no pattern.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                patternDrawable != null ? patternDrawable.getIntrinsicHeight() : 0);
    }

    private void recycleBitmap( Bitmap bitmap ) {
        if (bitmap!=null) {
            bitmap.recycle();
        }
    }

    private void renderPattern() {
        if (patternDrawable==null || scrollbarFrameWidth ==0) {
            recycleBitmap(patternBitmap);
            patternBitmap = null;
            return;
        }

        int patternWidth = patternDrawable.getIntrinsicWidth();
        int bitmapWidth = patternWidth + scrollbarFrameWidth;
        int bitmapHeight = patternDrawable.getIntrinsicHeight();
        // Reallocates only on a size change; otherwise the bitmap is reused and cleared below.
        boolean dirty = patternBitmap==null || patternBitmap.getWidth() != bitmapWidth
                || patternBitmap.getHeight() != bitmapHeight;

        if (dirty) {
            recycleBitmap(patternBitmap);
            patternBitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        offscreenCanvas.setBitmap(patternBitmap);

        patternBitmap.eraseColor(0);

        // Setting the enabled state and reading getCurrent picks the matching child of a
        // state-based drawable; the pressed variant below does the same with the pressed state.
        patternDrawable.setState(ENABLED_STATE_SET);
        patternDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);

        Drawable drawable = patternDrawable.getCurrent();

        // REPEAT tiling makes a bitmap tile fill the wider bounds instead of being stretched
        // across them.
        if( drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable)
                    .setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        patternDrawable.draw(offscreenCanvas);
    }

    private void renderPressedPattern() {
        if (patternDrawable==null || scrollbarFrameWidth ==0) {
            recycleBitmap(pressedPatternBitmap);
            pressedPatternBitmap = null;
            return;
        }

        int patternWidth = patternDrawable.getIntrinsicWidth();
        int bitmapWidth = patternWidth + scrollbarFrameWidth;
        int bitmapHeight = patternDrawable.getIntrinsicHeight();
        boolean dirty = pressedPatternBitmap==null || pressedPatternBitmap.getWidth() != bitmapWidth
                || pressedPatternBitmap.getHeight() != bitmapHeight;

        if (dirty) {
            recycleBitmap(pressedPatternBitmap);
            pressedPatternBitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        offscreenCanvas.setBitmap(pressedPatternBitmap);

        pressedPatternBitmap.eraseColor(0);

        patternDrawable.setState(PRESSED_ENABLED_STATE_SET);
        patternDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);

        Drawable drawable = patternDrawable.getCurrent();

        if( drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable)
                    .setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        patternDrawable.draw(offscreenCanvas);
    }

    private void renderMask() {
        // The mask needs a pattern because its height comes from the pattern.
        if (patternDrawable==null || maskDrawable==null || scrollbarFrameWidth ==0) {
            recycleBitmap(maskBitmap);
            maskBitmap = null;
            return;
        }

        int bitmapHeight = patternDrawable.getIntrinsicHeight();
        boolean dirty = maskBitmap==null || maskBitmap.getWidth() != scrollbarFrameWidth
                || maskBitmap.getHeight() != bitmapHeight;

        if (dirty) {
            recycleBitmap(maskBitmap);
            maskBitmap = Bitmap.createBitmap(scrollbarFrameWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        offscreenCanvas.setBitmap(maskBitmap);

        maskBitmap.eraseColor(0);

        maskDrawable.setBounds(0, 0, scrollbarFrameWidth, bitmapHeight);

        maskDrawable.draw(offscreenCanvas);
    }

    private void renderBackground() {
        if (patternDrawable==null || backgroundDrawable==null || scrollbarFrameWidth ==0) {
            recycleBitmap(backgroundBitmap);
            backgroundBitmap = null;
            return;
        }

        int bitmapHeight = patternDrawable.getIntrinsicHeight();
        boolean dirty = backgroundBitmap==null || backgroundBitmap.getWidth() != scrollbarFrameWidth
                || backgroundBitmap.getHeight() != bitmapHeight;

        if (dirty) {
            recycleBitmap(backgroundBitmap);
            backgroundBitmap = Bitmap.createBitmap(scrollbarFrameWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        offscreenCanvas.setBitmap(backgroundBitmap);

        backgroundBitmap.eraseColor(0);

        backgroundDrawable.setBounds(0, 0, scrollbarFrameWidth, bitmapHeight);

        backgroundDrawable.draw(offscreenCanvas);
    }

    /**
     * Only allocates the composite, and reuses the existing one when the size still matches.
     */
    private void prepareComposite() {
        if (patternDrawable==null || scrollbarFrameWidth ==0) {
            recycleBitmap(compositeBitmap);
            compositeBitmap = null;
            return;
        }

        int bitmapHeight = patternDrawable.getIntrinsicHeight();
        boolean dirty = compositeBitmap==null || compositeBitmap.getWidth() != scrollbarFrameWidth
                || compositeBitmap.getHeight() != bitmapHeight;

        if (dirty) {
            recycleBitmap(compositeBitmap);
            compositeBitmap = Bitmap.createBitmap(scrollbarFrameWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        // The composite itself is drawn in onDraw()
    }
}
