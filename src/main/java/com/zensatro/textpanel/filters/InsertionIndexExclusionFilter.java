/*
 * Screens insertion index requests against the widget delegate's own insertion index, so only a
 * request naming a different position passes, and the delegate is read on every call.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude InsertionIndexParameter corresponding to the current widgetDelegate's insertionIndex
 */
class InsertionIndexExclusionFilter implements Filter.Predicate<InsertionIndexParameter> {

	InsertionIndexExclusionFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// With the widget index at 4, a request for 4 gives false and a request for 5 or -1 gives
		// true.
		boolean valid = (widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex());
		return valid;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
