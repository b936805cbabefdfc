/*
 * Compares each insertion index request with the widget delegate's insertion index at the time of
 * the test and passes only requests naming another position.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter that accepts parameters whose index differs from the widget's current insertion index
 */
class WidgetInsertionIndexFilter implements Filter.Predicate<InsertionIndexParameter> {

	WidgetInsertionIndexFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {

		// With the widget index at 9, request 9 gives false and request 0 gives true, and negative
		// indexes are not excluded.
		boolean valid = widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex();
		return valid;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
