/*
 * Bounds insertion index requests by the widget's current text length, fetched from the delegate
 * on each test, passing only indexes that fall strictly before the end of the text.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to accept only values lower than the widget's text length
 */
class TextLengthBoundFilter implements Filter.Predicate<InsertionIndexParameter> {

	TextLengthBoundFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final InsertionIndexParameter object) {

		// With a text length of 5, indexes 0 to 4 pass and 5 fails; negative indexes pass, and
		// with empty text every non-negative index fails.
		return object.getInsertionIndex() < widgetDelegate.getTextLength();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
