package com.zensatro.textpanel.toolbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zensatro.textpanel.util.HandlerFactory;

/**
 * Define the Space toolbar button. Extends {@link android.widget.ImageButton} to respond to click
 * or long click events.
 *
 */
public class SpaceButton extends ImageButton implements View.OnClickListener, View.OnLongClickListener {

    /** Listener of space button. */
    private ToolbarView.SpaceButtonListener listener = null;
    /** Handler for double tap. */
    private Handler handler = null;
    /** Is double tap allows. */
    private boolean doubleTapEnabled = false;
    /** Is Tap allowed. */
    private boolean tapAllowed = true;

    /**
     * {@inheritDoc}
     */
    public SpaceButton(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public SpaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public SpaceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Initialize the button by setting listeners.
     */
    public void initialize() {
        setOnClickListener(this);
        setOnLongClickListener(this);
        // The handler is created here, so setDoubleTapSpaceEnabled and cancelDoubleTapTimer must
        // not be called before initialize.
        this.handler = HandlerFactory.createHandler(new SpaceButtonCallback(this));
    }

    /**
     * Set the listener for space events.
     */
    public void setOnSpaceButtonListener(ToolbarView.SpaceButtonListener l) {
        this.listener = l;
    }

    /**
     * Enable or disable the double tap feature on the space button. When double tap feature is
     * enabled the first tap on the space button inserts a space then a timer of 2 seconds is
     * started. If a second tap occurs during this 2 seconds a double tap event is fired instead of
     * inserting a second space.
     *
     * @param doubleTapEnabled
     *            If the feature must be enabled or disabled.
     */
    public void setDoubleTapSpaceEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
        if (!doubleTapEnabled) {
            // Disabling drops the queued message, closing any open double-tap window.
            this.handler.removeMessages(2);
        }
    }

    /**
     * Allows to stop the double tap timer.
     */
    public void cancelDoubleTapTimer() {
        this.handler.removeMessages(2);
    }

    /**
     * Override click event.
     */
    @Override
    public void onClick(View v) {

        if (doubleTapEnabled && tapAllowed) {
            // A queued message 2 marks the 2000 ms window after a first tap; a tap inside it fires
            // a double tap instead of a second space.
            if (this.handler.hasMessages(2)) {
                // Invoked Double-Tap
                setDoubleTapSpaceEnabled(false);
                fireSpaceDoubleTapped();
            } else {
                tapAllowed = false;
                this.handler.sendMessageDelayed(handler.obtainMessage(2), 2000L);
                fireSpaceClicked();
            }
        } else {
            fireSpaceClicked();
        }

    }

    /**
     * Override long click event.
     * 
     * @return boolean
     */
    @Override
    public boolean onLongClick(View view) {
        // With no listener false is returned, so the long click is not consumed.
        return fireSpaceLongClicked();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // tapAllowed is reset on every release or cancel, before the base class handles the
            // event.
            tapAllowed = true;
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Will be called when space button is clicked.
     */
    private void fireSpaceClicked() {
        if (listener != null) {
            listener.onSpaceButtonClicked();
        }
    }

    /**
     * Will be called when space button is long clicked.
     * 
     * @return <code>true</code> if consumed, <code>false</code> otherwise
     */
    private boolean fireSpaceLongClicked() {
        if (listener != null) {
            return listener.onSpaceButtonLongClicked();
        }

        return false;
    }

    /**
     * Will be called when space button is double tapped.
     */
    private void fireSpaceDoubleTapped() {
        if (listener != null) {
            listener.onSpaceButtonDoubleTapped();
        }
    }
}
