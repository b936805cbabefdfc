/*
 * Draws one shared image at the top-left corner of every guide box. The image comes from the
 * background drawable, or from a light grey fill when none is set. It is cached until the
 * background or the box list changes; invalidateCache then drops it, and the next onDraw rebuilds
 * it from the first box's size.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zensatro.textwidget.model.BoxFrame;

import java.util.ArrayList;
import java.util.List;

public class GuideBoxesView extends View {

    /**
     * Holds only boxes whose views were attached when added, with no duplicates by List.contains.
     */
    private List<BoxFrame> guideBoxes;
    private Bitmap cachedBitmap;
    // false when the cache is the background drawable's own bitmap, which must not be recycled
    private boolean ownsCachedBitmap;
    private Drawable guideBoxesBackground;

    public GuideBoxesView(Context context) {
        super(context);

        guideBoxes = new ArrayList<BoxFrame>();
    }

    public void setGuideBoxesBackground(Drawable drawable) {
        guideBoxesBackground = drawable;

        invalidateCache();
    }

    public boolean containsGuideBox(BoxFrame guideBox) {
        return guideBoxes.contains(guideBox);
    }

    /**
     * Skips items that are not attached or are already listed, and invalidates the cache even when
     * nothing was added.
     */
    public void addGuideBoxes(List<BoxFrame> items) {
        for (BoxFrame item : items) {
            if (item.isViewAttached() && !containsGuideBox(item)) {
                guideBoxes.add(item);
            }
        }

        invalidateCache();
    }

    public void removeGuideBoxes(List<BoxFrame> items) {
        for (BoxFrame item : items) {
            guideBoxes.remove(item);
        }

        invalidateCache();
    }

    private void recycleCache() {
        if (cachedBitmap!=null) {
            if (ownsCachedBitmap) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }
    }

    public void clearGuideBoxes() {
        guideBoxes.clear();

        invalidateCache();
    }

    public void invalidateCache() {
        recycleCache();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ensureCache();

        for( BoxFrame boxFrame : guideBoxes ) {
            if (cachedBitmap!=null) {
                canvas.drawBitmap(cachedBitmap, boxFrame.getBounds().left,
                        boxFrame.getBounds().top, null);
            }
        }
    }

    /**
     * Sized from the first box only, so every box shows the same image. With no boxes nothing is
     * built and onDraw draws nothing.
     */
    private void ensureCache() {
        if( cachedBitmap==null && !guideBoxes.isEmpty() ) {
            cachedBitmap = createBoxBitmap(guideBoxes.get(0));
        }
    }

    private Bitmap createBoxBitmap(BoxFrame frame) {
        Bitmap bitmap;
        Drawable drawable;

        if (guideBoxesBackground == null) {
            drawable = new ColorDrawable(Color.LTGRAY);
        } else {
            drawable = guideBoxesBackground;
        }

        // A BitmapDrawable's bitmap is used at its own size, not scaled to the box.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
            ownsCachedBitmap = false;
        } else {
            // Rounded to whole pixels; a box with zero width or height makes createBitmap throw.
            int width = Math.round(frame.getBounds().width());
            int height = Math.round(frame.getBounds().height());

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ownsCachedBitmap = true;

            Canvas canvas = new Canvas(bitmap);
            // Covers the whole bitmap, so a non-bitmap background is scaled to the first box's
            // size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }
}
