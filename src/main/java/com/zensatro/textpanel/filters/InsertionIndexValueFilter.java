/*
 * Tests an insertion index request by plain inequality with the widget delegate's insertion index,
 * read fresh on each call.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude the widget's current insertion index
 */
class InsertionIndexValueFilter implements Filter.Predicate<InsertionIndexParameter> {

	InsertionIndexValueFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// With the widget index at 1, request 1 gives false and request 8 gives true.
		return widgetDelegate.getWidgetInsertionIndex() != object.getInsertionIndex();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
