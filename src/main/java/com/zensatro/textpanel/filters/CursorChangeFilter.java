/*
 * Tests an insertion-index parameter against the widget's current cursor position, read through
 * the delegate given at construction on every call.
 */
package com.zensatro.textpanel.filters;

import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.eventparams.InsertionIndexParameter;
import com.zensatro.textpanel.util.dispatch.Filter;

class CursorChangeFilter implements Filter.Predicate<InsertionIndexParameter> {

    final TextPanelHandlerRegistry owner;

    final ProtectedWidgetDelegate widgetDelegate;

    CursorChangeFilter(TextPanelHandlerRegistry owner, ProtectedWidgetDelegate widgetDelegate) {
        this.owner = owner;
        this.widgetDelegate = widgetDelegate;
    }

    @Override
    public boolean test(InsertionIndexParameter parameters) {
        // True only for a non-negative index that differs from the cursor: cursor 4 with index 7
        // gives true, index 4 or -1 gives false.
        return widgetDelegate.getCursorIndex() != parameters.getInsertionIndex() && parameters.getInsertionIndex() >= 0;
    }

}
