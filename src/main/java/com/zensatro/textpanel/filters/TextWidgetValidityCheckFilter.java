/*
 * Rejects field selection events whenever the widget delegate says its text widget is not valid,
 * and passes them otherwise.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to reject FieldSelectionEvents when the widget is not a valid text widget
 */
class TextWidgetValidityCheckFilter implements Filter.Predicate<FieldSelectionEvent> {

	TextWidgetValidityCheckFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final FieldSelectionEvent object) {
		// The event's contents play no part, and only the delegate's state at the time of the call
		// decides.
		return widgetDelegate.isValidTextWidget();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
