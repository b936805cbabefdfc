/*
 * Lets an implementer be handed a TextWidgetListener and a ToolbarView, through two separate
 * setters.
 */
package com.zensatro.textpanel.delegates;

import com.zensatro.textpanel.toolbar.ToolbarView;
import com.zensatro.textwidget.TextWidgetListener;

public interface TextPanelViewDelegate {
	void setTextWidgetListeners(TextWidgetListener textWidgetListener);
	void setToolbarViewListeners(ToolbarView toolbarView);
}
