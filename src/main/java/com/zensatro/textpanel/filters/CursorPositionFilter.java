/*
 * Compares a requested insertion index with the widget delegate's cursor position at the moment of
 * each test, passing only non-negative indexes that would actually move the cursor.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude the current cursor index and negative values
 */
class CursorPositionFilter implements Filter.Predicate<InsertionIndexParameter> {

	CursorPositionFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// With the cursor at 10, index 10 gives false, 11 gives true and -1 gives false.
		final boolean test = (widgetDelegate.getCursorIndex() != object.getInsertionIndex() && object.getInsertionIndex() >= 0);
		return test;
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
