/*
 * Passes an insertion index request only when it differs from the insertion index the widget
 * delegate reports, querying the delegate anew on each test.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude the widget's current insertion index
 */
class InsertionIndexCheckFilter implements Filter.Predicate<InsertionIndexParameter> {

	InsertionIndexCheckFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// There is no sign check here, so with the widget index at 2 a request for -1 still
		// returns true.
		return widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
