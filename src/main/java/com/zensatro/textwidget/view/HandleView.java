package com.zensatro.textwidget.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A handle under or over the cursor that the user drags along the text, or clicks.
 * Its positions are content positions of the writing area that holds it.
 */
public class HandleView extends ImageView
{
    public interface HandleListener
    {
        void onHandleDragStart(HandleView handle);

        /**
         * @param x the content position the handle is dragged to
         */
        void onHandleDrag(HandleView handle, float x);

        void onHandleDragEnd(HandleView handle);

        void onHandleClick(HandleView handle);
    }

    private final int touchSlop;
    private HandleListener listener;
    private boolean dragging;
    private float downX;

    public HandleView(Context context)
    {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVisibility(View.GONE);
    }

    public void setListener(HandleListener listener)
    {
        this.listener = listener;
    }

    public boolean isDragging()
    {
        return dragging;
    }

    /**
     * Shows the handle over the content span [start, end], its top at the given height.
     */
    public void show(float start, float end, int top)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = Math.round(start);
        params.width = Math.max(1, Math.round(end - start));
        params.topMargin = top;
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the handle over the content span [start, end].
     */
    public void show(float start, float end)
    {
        show(start, end, ((FrameLayout.LayoutParams) getLayoutParams()).topMargin);
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    /** Drops the drag under way, if any, and hides the handle. */
    public void reset()
    {
        dragging = false;
        setPressed(false);
        hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = getLeft() + event.getX();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop)
                {
                    dragging = true;
                    if (listener != null)
                        listener.onHandleDragStart(this);
                }
                if (dragging && listener != null)
                    listener.onHandleDrag(this, x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging)
                {
                    dragging = false;
                    if (listener != null)
                        listener.onHandleDragEnd(this);
                }
                else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null)
                {
                    listener.onHandleClick(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
