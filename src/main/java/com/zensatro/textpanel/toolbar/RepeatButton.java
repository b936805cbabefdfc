/*
 * An image button that repeats its click while it is held. A touch down inside its bounds clicks
 * once and posts message 1 after 400 ms. RepeatCallback answers each message 1 by clicking again
 * and reposting after repeatInterval. lastAction records whether the finger is still down. A
 * release, a cancel, an unpress or a drag outside removes pending message 1, which ends the chain.
 * init must run before touch events arrive, because repeatHandler stays null until then.
 */
package com.zensatro.textpanel.toolbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.zensatro.textpanel.util.HandlerFactory;

public class RepeatButton extends ImageButton {
	
	/**
	 * Starts as ACTION_UP, so a stray message 1 clicks nothing until a real press.
	 */
	private int lastAction = MotionEvent.ACTION_UP;
	private Handler repeatHandler = null;
	protected int repeatInterval;

	public RepeatButton(Context context) {
		super(context);
	}

	public RepeatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RepeatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init() {
		repeatHandler = HandlerFactory.createHandler(new RepeatCallback(this));
		repeatInterval = 100;
	}

	/**
	 * Plain clicks are swallowed and report no listener run, so the click listener fires only
	 * through repeatClick.
	 */
	@Override
	public boolean performClick() {
		return false;
	}
	
	public void repeatClick() {
		
		//confirm that we are still pressing the button
		if (lastAction == MotionEvent.ACTION_DOWN){
			super.performClick();
		}
	}	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		boolean outside = isOutside(x, y);
		
		//if the touch is outside the button, remove all messages
		if (outside){
			// Storing the current action here makes a message 1 that is already running skip its
			// click, because lastAction is no longer ACTION_DOWN.
			lastAction = action;
			repeatHandler.removeMessages(1);
		}
		
		
		//on single down, start repeater
		//on any release, remove messages
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isEnabled() && isClickable() && !outside) {
					lastAction = action;
					scheduleRepeat(400);
				}
				break;
		
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastAction = action;
				repeatHandler.removeMessages(1);
				break;
		
		}
		
		return super.onTouchEvent(event);
	}
	
	private boolean isOutside(float x, float y) {
		return x < 0 || x > getWidth() || y < 0 || y > getHeight();
	}	
	
	/**
	 * Clicks now and then queues the next tick. A touch down with delay 400 clicks at once, again
	 * 400 ms later, and after that every repeatInterval.
	 */
	final void scheduleRepeat(int delay) {
		repeatClick();
		repeatHandler.sendEmptyMessageDelayed(1, delay);
	}	
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (!pressed) {
			repeatHandler.removeMessages(1);
		}
	}
	
	protected void setRepeatInterval(int interval) {
		repeatInterval = interval;
	}
}
