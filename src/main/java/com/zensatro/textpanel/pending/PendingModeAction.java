/*
 * Base for actions that apply a pending edit mode, carrying a stylus delegate and a widget
 * delegate for subclasses to use until clearDelegates drops them.
 */
package com.zensatro.textpanel.pending;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.dispatch.BaseEvent;

public abstract class PendingModeAction extends BaseEvent {

	public PendingModeAction(final String name, final StylusDelegate stylusDelegate, final ProtectedWidgetDelegate widgetDelegate) {
		super(name);
		this.stylusDelegate = stylusDelegate;
		this.widgetDelegate = widgetDelegate;
	}

	/**
	 * Clear all the delegates to release their references
	 */
	public void clearDelegates() {
		// Subclass code that dereferences these fields after this call, such as a handle method,
		// would throw NullPointerException.
		stylusDelegate = null;
		widgetDelegate = null;
	}

	protected StylusDelegate stylusDelegate;
	protected ProtectedWidgetDelegate widgetDelegate;
}
