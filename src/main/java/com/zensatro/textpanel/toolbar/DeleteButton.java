package com.zensatro.textpanel.toolbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Extension of {@link RepeatButton} supporting the <i>Fast backspace</i> feature (aka "
 * underlying text deletion on long press event").
 *
 */
public class DeleteButton extends RepeatButton {

    /**
     * Interface describing callbacks from {@link DeleteButton}.
     */
    public interface DeleteTouchListener {

        /**
         * Called when the button is touched down.
         */
        void onTouchDown();

        /**
         * Called when the button is touched up.
         */
        void onTouchUp();

    }

    /** Handler driving the fast deletion messages. */
    Handler handler = null;
    /** If the feature is enabled. */
    private boolean fastBackspaceEnabled = false;
    /** Is text deletion suspended. */
    boolean deleteSuspended = false;
    /** Class where to dispatch delete events. */
    private DeleteTouchListener deleteListener = null;

    /**
     * {@inheritDoc}
     */
    public DeleteButton(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public DeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public DeleteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** {@inheritDoc} */
    @Override
    public void init() {
        super.init();
        // The handler must exist before setFastBackspaceEnabled, startFastDelete or stopFastDelete
        // run, since they all use it without a null check.
        handler = HandlerFactory.createHandler(new DeleteButtonCallback(this));
    }

    /**
     * Enables or disables the <i>fast backspace</i> feature.
     *
     * @param enabled
     *         If the feature must be enabled or disabled.
     */
    protected void setFastBackspaceEnabled(boolean enabled) {
        this.fastBackspaceEnabled = enabled;

        if (!enabled) {
            // Disabling drops any queued message 2, so no delayed fast delete can start once the
            // feature is off.
            this.handler.removeMessages(2);
        }
    }

    /**
     * Sets the touch listener for notifying in case of touch event (down or up).
     */
    public void setDeleteTouchListener(DeleteTouchListener deleteListener) {

        this.deleteListener = deleteListener;
    }

    /**
     * Notifies "onTouchDown" deleteListener event.
     */
    private void dispatchTouchDown() {
        if (this.deleteListener != null) {
            this.deleteListener.onTouchDown();
        }
    }

    /**
     * Notifies "onTouchUp" deleteListener event.
     */
    private void dispatchTouchUp() {
        if (this.deleteListener != null) {
            this.deleteListener.onTouchUp();
        }
    }

    /**
     * This is where touch events are captured and were fast underlying text deletion is started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With the feature off no delete listener is notified and no timer starts; the base button
        // still handles the event.
        if (this.fastBackspaceEnabled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dispatchTouchDown();
                startFastDelete();
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL is treated like UP, so a touch taken away mid-press still clears the queued
            // message and the suspended state.
            case MotionEvent.ACTION_CANCEL:
                stopFastDelete();
                dispatchTouchUp();
                break;

            default:
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Starts (with a slightly delay) fast underlying text deletion.
     */
    private void startFastDelete() {

        // A further touch down while suspended, or while message 2 is already queued, does not
        // restart the 2000 ms delay, so at most one such message is pending.
        if (!this.deleteSuspended && !this.handler.hasMessages(2)) {
            this.handler.sendEmptyMessageDelayed(2, 2000L);
        }
    }

    /**
     * Ends fast underlying text deletion.
     */
    private void stopFastDelete() {
        this.handler.removeMessages(2);
        // Clearing suspension and restoring the 100 ms repeat interval makes the next press start
        // again from regular deletion.
        this.deleteSuspended = false;
        setRepeatInterval(100);
    }

    /**
     * Indicates whether fast deletion is paused or not. The result of this method must be verified
     * before performing "regular" deletion.
     *
     * @return <code>true</code> if fast deletion is paused
     */
    public boolean isDeleteSuspended() {
        return this.deleteSuspended;
    }

}
