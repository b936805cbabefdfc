/*
 * Passes an insertion index request only when its index is zero or more and differs from the
 * cursor index the delegate currently reports.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to exclude the current cursor index and negative values
 */
class CursorNonNegativeFilter implements Filter.Predicate<InsertionIndexParameter> {

	CursorNonNegativeFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {
		// An index of 0 passes unless the cursor also sits at 0, and any negative index fails
		// wherever the cursor is.
		return (widgetDelegate.getCursorIndex() != object.getInsertionIndex() && object.getInsertionIndex() >= 0);

	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
