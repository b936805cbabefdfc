/*
 * Holds a registry and a widget delegate and uses the delegate's current insertion index to reject
 * requests that would target the same position again.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude InsertionIndexParameter corresponding to the current widgetDelegate's insertionIndex
 */
class InsertionIndexMismatchFilter implements Filter.Predicate<InsertionIndexParameter> {

	InsertionIndexMismatchFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// With the widget index at 6, a request for 6 fails while 7 or -3 passes, since no range
		// is checked.
		return (widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex());
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
