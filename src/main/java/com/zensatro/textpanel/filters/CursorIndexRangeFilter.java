package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to avoid cursor placement at the current position
 * and prevent it from accepting invalid values (<0).
 */
class CursorIndexRangeFilter implements Filter.Predicate<InsertionIndexParameter> {

	/**
	 * Keeps the delegate so that each test reads the cursor index live.
	 */
	CursorIndexRangeFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	/**
	 * Both checks must hold: with the cursor at 1, 1 and -1 are rejected, while 0 and 9 are
	 * accepted.
	 */
	@Override
	public boolean test(final InsertionIndexParameter object) {
		boolean test = (widgetDelegate.getCursorIndex() != object.getInsertionIndex() && object.getInsertionIndex() >= 0);
		return test;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
