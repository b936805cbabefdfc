/*
 * Lets a field selection event through only while the widget delegate reports a valid text widget,
 * asking it again for every event.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to accept FieldSelectionEvents only if the widget is a valid text widget
 */
class TextWidgetValidityFilter implements Filter.Predicate<FieldSelectionEvent> {

	TextWidgetValidityFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final FieldSelectionEvent object) {
		// Any event, whatever its data, gets the same answer as long as the delegate's state is
		// unchanged.
		return widgetDelegate.isValidTextWidget();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
