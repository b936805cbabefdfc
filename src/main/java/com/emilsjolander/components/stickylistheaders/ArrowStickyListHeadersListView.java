/*
 * Draws an arrow bitmap at the right edge of one chosen list row, on top of what the sticky-header
 * list itself draws. The bitmap is decoded once from a styled attribute at construction.
 * setArrowItem picks the row by list position, setArrowVisible turns the arrow on or off, and
 * dispatchDraw reads both on every frame. Near the top or bottom edge of the list the arrow slides
 * partly off to the right, and the visibility flag is kept across state save and restore.
 */
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class ArrowStickyListHeadersListView extends StickyListHeadersListView {

    /**
     * Decoded once in loadArrowAttributes; its size is cached in arrowHeight and arrowWidth for
     * use in dispatchDraw.
     */
    private Bitmap arrowBitmap;

    /**
     * List position of the row that gets the arrow; the default of -1 matches no row, because
     * visible positions start at 0.
     */
    private int arrowItem = -1;
    private int arrowHeight;
    private int arrowWidth;
    private boolean arrowVisible = true;

    public ArrowStickyListHeadersListView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadArrowAttributes(attrs);
    }

    private void loadArrowAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArrowStickyListHeadersListView);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = true;

        // The finally block returns the TypedArray to the system even when decoding throws.
        try {
            int arrowResId = a.getResourceId(R.styleable.ArrowStickyListHeadersListView_arrowDrawable, 0);

            arrowBitmap = BitmapFactory.decodeResource(getResources(), arrowResId, opts);
            arrowHeight = arrowBitmap.getHeight();
            arrowWidth = arrowBitmap.getWidth();
        } finally {
            a.recycle();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key, so onRestoreInstanceState can hand it
        // back unchanged; only the visibility flag is stored beside it.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("ArrowListView:arrowVisible", arrowVisible);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            arrowVisible = bundle.getBoolean("ArrowListView:arrowVisible");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            // A state that is not a Bundle did not come from onSaveInstanceState here, so it goes
            // straight to the parent.
            super.onRestoreInstanceState(state);
        }
    }

    public void setArrowItem(int newArrowItem) {
        arrowItem = newArrowItem;
    }

    public void setArrowVisible(boolean newArrowVisible) {
        arrowVisible = newArrowVisible;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The parent draws first, so the arrow is painted over the rows and headers.
        super.dispatchDraw(canvas);

        int firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();

        if (arrowVisible && arrowItem >= firstVisible && arrowItem <= lastVisible) {
            // Children cover only the visible range, so the list position is turned into a child
            // index by subtracting the first visible position.
            View item = getChildAt(arrowItem - firstVisible);

            if (item != null) {
                Rect r = new Rect();
                // r starts empty, so after the offset both its top and bottom hold the row's top
                // edge in list coordinates.
                offsetDescendantRectToMyCoords(item, r);
                WrapperView vi = (WrapperView) item;

                int headerOffset = 0;
                // When the row carries a header view, half the header height moves the arrow down.
                if (vi.header != null) {
                    headerOffset = vi.header.getHeight() / 2;
                }

                float arrowPadding = (item.getHeight() - arrowHeight) / 2 + headerOffset;

                // distance to the list edge, used to slide the arrow in near the edges
                float arrowTopOffset = r.top + headerOffset;
                float delta;
                if (arrowTopOffset < arrowHeight) {
                    delta = r.top + headerOffset + (arrowHeight / 2);
                } else {
                    delta = getHeight() - r.bottom - arrowPadding - (arrowHeight / 2);
                }
                // A distance of 20 px or more shows the whole arrow, and smaller distances slide
                // it to the right. Example: with arrowWidth 30 and a distance of 10, the result is
                // 10 / 20 * 30 = 15, so half of the arrow stays inside the view. A negative
                // distance pushes it past the edge.
                delta = Math.min(arrowWidth, delta / 20.0f * arrowWidth);
                float arrowOffsetX = (float) getWidth() - delta;

                float arrowOffsetY = r.top + arrowPadding;

                canvas.drawBitmap(arrowBitmap, arrowOffsetX, arrowOffsetY, null);
            }

        }
    }

}
