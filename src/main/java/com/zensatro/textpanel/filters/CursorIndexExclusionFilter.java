/*
 * Rejects insertion index requests that would leave the cursor where it already is or that carry a
 * negative index, asking the delegate for the cursor position on every test.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude InsertionIndexParameter corresponding to the current widgetDelegate's cursorIndex
 * and negative values
 */
class CursorIndexExclusionFilter implements Filter.Predicate<InsertionIndexParameter> {

	CursorIndexExclusionFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// The cursor comparison runs first, so the delegate is queried even for a negative index;
		// with the cursor at 0, a request for 0 fails.
		return (widgetDelegate.getCursorIndex() != object.getInsertionIndex()) && object.getInsertionIndex() >= 0;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
