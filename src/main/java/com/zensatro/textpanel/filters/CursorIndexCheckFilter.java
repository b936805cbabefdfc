/*
 * Tests an insertion index request against the delegate's live cursor index, read on each call, so
 * the result follows cursor moves without re-creating the filter.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter Cursor index check
 */
class CursorIndexCheckFilter implements Filter.Predicate<InsertionIndexParameter> {

	CursorIndexCheckFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// With the cursor at 5, requests for 5 and -1 give false and 7 gives true.
		return (widgetDelegate.getCursorIndex() != object.getInsertionIndex()) && object.getInsertionIndex() >= 0;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
