package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.CursorListener;
import com.zensatro.textpanel.delegates.EditionModeStateDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

/**
 * Tracks a user scroll of the text widget. The stylus UI is disabled from onScrollStart until
 * finishCursorScroll, whatever is called in between.
 */
public class ScrollCursorHandler implements TextWidgetListener.UserScrollListener {

	private static final String TAG = ScrollCursorHandler.class.getSimpleName();
	private StylusDelegate stylusDelegate;
	private WidgetDelegate widgetDelegate;
	private EditionModeStateDelegate editionModeDelegate;
	private CursorListener cursorListener = null;
	private boolean scrolling = false;

	public ScrollCursorHandler(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate) {
		this.stylusDelegate = stylusDelegate;
		this.widgetDelegate = widgetDelegate;
	}

	public void release() {
		stylusDelegate = null;
		widgetDelegate = null;
		editionModeDelegate = null;
		cursorListener = null;
	}

	public void setCursorListener(CursorListener cursorListener) {
		this.cursorListener = cursorListener;
	}
	
	public void setEditionModeDelegate(EditionModeStateDelegate editionModeDelegate) {
		this.editionModeDelegate = editionModeDelegate;
	}
	
	public boolean isScrolling() {
		return scrolling;
	}


	/*****************************************************************************/
	/* UserScrollListener Protocol */

	/**
	 * Called as soon as user scrolls text widget. Disable stylus during scroll.
	 * 
	 * @see com.zensatro.textwidget.TextWidgetListener.UserScrollListener#onScrollStart()
	 */
	@Override
	public void onScrollStart() {
		Probe.traceTextWidget("onUserScrollBegin()");
		scrolling = true;
		stylusDelegate.enableStylusUI(false);
	}


	/**
	 * Forwards the end of the scroll to the edition mode delegate, if any.
	 *
	 * @see com.zensatro.textwidget.TextWidgetListener.UserScrollListener#onScrollActive(boolean)
	 */
	@Override
	public void onScrollActive(boolean isBoxModeEnabled) {
		Probe.traceTextWidget("onUserScrollEnd(" + isBoxModeEnabled + ")");
		// Without an edition mode delegate the end of scroll is not forwarded, and the stylus
		// stays disabled.
		if (editionModeDelegate != null) {
			forwardScrollEnd(isBoxModeEnabled);
		}
	}

	/**
	 * Moves the cursor to a visible index and notifies the cursor listener
	 * when the cursor has moved.
	 * 
	 * @see com.zensatro.textwidget.TextWidgetListener.UserScrollListener#onScrollEnd()
	 */
	@Override
	public void onScrollEnd() {
		Probe.traceTextWidget("onUserScroll()");

		// Notifies only when the delegate returns true. The listener then gets the widget's
		// current cursor index.
		if (widgetDelegate.moveCursorToVisibleIndex()) {
			notifyCursorMoved();
		}
	}

	private void notifyCursorMoved() {
		if (cursorListener != null) {
			cursorListener.onCursorMoved(widgetDelegate.getCursorIndex());
		}
	}
	/* Private */
	
	private void forwardScrollEnd(boolean isBoxModeEnabled) {
		editionModeDelegate.handleScrollEnd(isBoxModeEnabled);
	}

	/**
	 * Notifies the new cursor index, if valid, and enables the stylus again.
	 */
	public void finishCursorScroll(int newCursorIndex) {
		// Negative indices are not notified, but the stylus is re-enabled and scrolling is cleared
		// in every case.
		if (cursorListener != null && newCursorIndex > -1) {
			cursorListener.onCursorMoved(newCursorIndex);
		}

		stylusDelegate.enableStylusUI(true);
		scrolling = false;
	}


}
