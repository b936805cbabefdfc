package com.zensatro.textpanel.delegates;

/**
 * Widget delegate with the extra mode switches used for protected input fields, where masks mark
 * the insertion point.
 */
public interface ProtectedWidgetDelegate extends WidgetDelegate {
	/**
	 * Insertion mode is activated on the given requested index.
	 * Generate an EditorMask at the given index.
	 *
	 * @param insertionIndex The index where the mask is generated
	 */
	void updateWidgetModeToInsertionMode(int insertionIndex);

	/**
	 * The widget is now in correction mode.
	 * Remove the masks from boxes lists.
	 * Disable box focus (so the soft input keyboard is kept).
	 */
	void updateWidgetModeToCorrectionMode();
}
