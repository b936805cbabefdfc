/*
 * Checks whether the widget behind the delegate is a valid text widget, ignoring the
 * field-selection event passed in.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Filter;

class ValidTextWidgetFilter implements Filter.Predicate<FieldSelectionEvent> {

    final TextPanelHandlerRegistry owner;

    final ProtectedWidgetDelegate widgetDelegate;

    ValidTextWidgetFilter(TextPanelHandlerRegistry owner, ProtectedWidgetDelegate widgetDelegate) {
        this.owner = owner;
        this.widgetDelegate = widgetDelegate;
    }

    @Override
    public boolean test(FieldSelectionEvent event) {
        // The result depends only on the delegate at the moment of the call, so the same event can
        // get different answers over time.
        return widgetDelegate.isValidTextWidget();
    }
}
