/*
 * Answers a field-selection event with the delegate's text-widget validity, the same test as
 * ValidTextWidgetFilter.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.FieldSelectionEvent;
import com.zensatro.textpanel.util.dispatch.Filter;

class ValidTextWidgetPredicate implements Filter.Predicate<FieldSelectionEvent> {

    final TextPanelHandlerRegistry owner;

    final ProtectedWidgetDelegate widgetDelegate;

    ValidTextWidgetPredicate(TextPanelHandlerRegistry owner, ProtectedWidgetDelegate widgetDelegate) {
        this.owner = owner;
        this.widgetDelegate = widgetDelegate;
    }

    @Override
    public boolean test(FieldSelectionEvent event) {
        // The event argument is never read; each call asks the delegate again, so a change in the
        // widget shows up in the next test.
        return widgetDelegate.isValidTextWidget();
    }
}
