/*
 * Image button that fires its click repeatedly while held. A press inside the view clicks at once,
 * clicks again after 400 ms, and then clicks every repeatInterval ms. Repeats run through a
 * handler that reposts message 1 after each click. Releasing, cancelling, moving outside or losing
 * the pressed state removes the pending message. initRepeatHandler must run before touch or press
 * changes arrive, because those paths use the handler.
 */
package com.zensatro.textpanel.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.zensatro.textpanel.util.HandlerFactory;

public class AutoRepeatImageButton extends ImageButton {
    /** Current touch event **/
    private int touchAction = MotionEvent.ACTION_UP;
    /** Interval at which touch events are repeated **/
    protected int repeatInterval;

    /** Handler allowing the repeat of events as long as the button is pressed **/
    private Handler repeatHandler = null;

    /**
     * Instantiates the repeat handler
     */
    public void initRepeatHandler() {
        // Each delivered message 1 clicks and posts the next one, so the chain continues until the
        // message is removed.
        repeatHandler = HandlerFactory.createHandler(new HandlerFactory.MessageCallback() {

            @Override
            public void onMessage(final Message message) {
                if (message != null && message.what == 1) {
                    scheduleRepeat(repeatInterval);
                }
            }
        });
        // With this default of 100 ms, holding for one second clicks at 0, 400, 500, 600, 700,
        // 800, 900 and 1000 ms, which is eight clicks.
        repeatInterval = 100;
    }

    public AutoRepeatImageButton(final Context context) {
        super(context);
    }

    public AutoRepeatImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRepeatImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /** {@inheritDoc} */
    @Override
    public boolean performClick() {
        // Clicks from the ordinary touch path are suppressed. Clicks come only from
        // performAutoClick, which calls the superclass directly.
        return false;
    }

    /** Performs a click while the button is held down */
    public void performAutoClick() {
        // A click happens only while the last recorded action is a press inside the view, so a
        // message that fires after release or exit does nothing.
        if (touchAction == MotionEvent.ACTION_DOWN) {
            super.performClick();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        final boolean isOutside = isOutsideView(event.getX(), event.getY());

        // Leaving the bounds records the current action and cancels any pending repeat. A later
        // move back inside does not restart the clicks during the same gesture.
        if (isOutside) {
            touchAction = action;
            repeatHandler.removeMessages(1);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && isClickable() && !isOutside) {
                    touchAction = action; // Used by performAutoClick()
                    // Clicks immediately, then waits 400 ms before the first repeat, which is
                    // longer than the default repeat interval.
                    scheduleRepeat(400);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchAction = action;
                repeatHandler.removeMessages(1);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideView(final float x, final float y) {
        // Edges count as inside: an x equal to getWidth() is not outside.
        if (x < 0 || x > getWidth() || y < 0 || y > getHeight()) {
            return true;
        }
        return false;
    }

    private void scheduleRepeat(final int delayMillis) {
        performAutoClick();
        repeatHandler.sendEmptyMessageDelayed(1, delayMillis);
    }

    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);
        // Becoming unpressed stops repeats on its own, separately from the touch-event path.
        if (!pressed) {
            repeatHandler.removeMessages(1);
        }

    }

    protected void setRepeatInterval(final int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }
}
