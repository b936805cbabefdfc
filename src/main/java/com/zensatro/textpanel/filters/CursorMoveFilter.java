/*
 * Compares the event's insertion index with the live cursor index from the widget delegate, the
 * same test CursorChangeFilter makes.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

class CursorMoveFilter implements Filter.Predicate<InsertionIndexParameter> {

    final TextPanelHandlerRegistry owner;

    final ProtectedWidgetDelegate widgetDelegate;

    CursorMoveFilter(TextPanelHandlerRegistry owner, ProtectedWidgetDelegate widgetDelegate) {
        this.owner = owner;
        this.widgetDelegate = widgetDelegate;
    }

    @Override
    public boolean test(InsertionIndexParameter event) {
        // The cursor is read on each call, so the answer follows the widget at dispatch time:
        // cursor 10 with index 10 is false, index 12 true, -3 false.
        return widgetDelegate.getCursorIndex() != event.getInsertionIndex() && event.getInsertionIndex() >= 0;
    }

}
