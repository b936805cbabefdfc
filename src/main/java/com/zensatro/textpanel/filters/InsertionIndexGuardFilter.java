/*
 * Passes insertion index requests whose index is not the one the widget delegate currently reports
 * as its insertion index, re-reading that value each time test runs.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude the widget's current insertion index
 */
class InsertionIndexGuardFilter implements Filter.Predicate<InsertionIndexParameter> {

	InsertionIndexGuardFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {

		// Only equality is checked, so negative or out-of-range indexes pass, while widget index 0
		// with request 0 fails.
		boolean valid = widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex();
	
		return valid;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
