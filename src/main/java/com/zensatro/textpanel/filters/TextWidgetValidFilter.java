/*
 * Gates field selection events on the widget delegate's report that it holds a valid text widget;
 * the event itself is never inspected.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Filter;

/**
 * Filter to accept FieldSelectionEvents only if got a valid text widget
 */
class TextWidgetValidFilter implements Filter.Predicate<FieldSelectionEvent> {

	TextWidgetValidFilter(final TextPanelHandlerRegistry handler, final ProtectedWidgetDelegate delegate) {
		owner = handler;
		widgetDelegate = delegate;
	}

	@Override
	public boolean test(final FieldSelectionEvent object) {
		// The answer comes from the delegate at test time, so once the widget becomes valid, later
		// events get through.
		return widgetDelegate.isValidTextWidget();
	}

	final TextPanelHandlerRegistry owner;
	final ProtectedWidgetDelegate widgetDelegate;
}
