/*
 * Adapts a TextWidgetListener to the ProtectedWidgetDelegate interface: cursor, scroll, selection
 * and text calls go to the widget when one is set and are traced through Probe, while text queries
 * are answered from a local EditableText cache. Measuring and invalidating need the widget to be a
 * TextWidgetBase; otherwise they give 0 or do nothing. The cache changes only through
 * setCacheTextValue, setWidgetText, clearCache and disableDoubleSizePunctuationInText, never
 * through replaceCharacters or deleteCharAtIndex, so callers must refresh it after editing.
 */
package com.zensatro.textpanel.controller;

import android.util.Log;

import com.zensatro.stylus.core.Char;
import com.zensatro.textpanel.delegates.ProtectedWidgetDelegate;
import com.zensatro.textpanel.util.EditableText;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textpanel.util.TextDiff;
import com.zensatro.textwidget.TextWidgetBase;
import com.zensatro.textwidget.TextWidgetListener;

public class TextWidgetDelegate implements ProtectedWidgetDelegate {

	private static final String TAG = TextWidgetDelegate.class.getSimpleName();

	private TextWidgetListener textWidget = null;
	/**
	 * Copy of the text that every cached-text query reads; it can fall behind the widget after
	 * insertText edits until setCacheTextValue is called.
	 */
	private EditableText textCache = new EditableText();
	/**
	 * Enables takeInkCapture; false unless setDebugLogging(true) is called.
	 */
	private boolean debugLogging = false;

	public TextWidgetDelegate() {
		textCache = new EditableText();
	}
	public void setTextWidget(TextWidgetListener textWidget) {
		this.textWidget = textWidget;
	}

	@Override
	public boolean isValidTextWidget() {
		// Checks that a widget is set
		return textWidget != null;
	}

	public void setBoxMask(int startBoxIndex, int endBoxIndex, boolean maskVisible) {
		Probe.traceTextWidget("setBoxMask(" + startBoxIndex + "," + endBoxIndex + "," + maskVisible + ")");
		// A box mask is a widget selection with a visibility flag; with no widget the request is
		// dropped.
		if (textWidget!=null) {
			textWidget.setSelection(startBoxIndex, endBoxIndex, maskVisible);		
		}
	}

	@Override
	public void setGuideBoxesConfiguration(int guideBoxNumber, int guideBoxWidthDp, int guideBoxHeightDp, int baseLineDp, int subBaselineDp) {
		Probe.traceTextWidget("setGuideBoxesConfiguration(" + guideBoxNumber + ","
				+ guideBoxWidthDp + "," +guideBoxHeightDp + ","+ baseLineDp + "," +subBaselineDp + ")");
		if (textWidget!=null) {
			textWidget.setWritingBounds(guideBoxNumber, guideBoxWidthDp, guideBoxHeightDp, baseLineDp, subBaselineDp);
		}
	}

	@Override
	public int getMeasuredHeight() {
		// Returns 0 when no widget is set or it is not a TextWidgetBase, because only that type
		// exposes measurement.
		int height = textWidget instanceof TextWidgetBase ? ((TextWidgetBase)textWidget).getMeasuredHeight() : 0;
		Probe.traceTextWidget("getMeasuredHeight() -> " + height);
		return height;
	}

	@Override
	public int getMeasuredWidth() {
		int width = textWidget instanceof TextWidgetBase ? ((TextWidgetBase)textWidget).getMeasuredWidth() : 0;
		Probe.traceTextWidget("getMeasuredWidth() -> " + width);
		return width;
	}

	public void invalidate() {
		if (textWidget instanceof TextWidgetBase) {
			((TextWidgetBase)textWidget).invalidate();
		}
	}

	@Override
	public boolean isSpaceAtCachedTextIndex(int index) {
		return textCache.isSpaceAt(index);
	}
	
	@Override
	public boolean isCachedTextNotNull() {
		return textCache.hasValue();
	}

	@Override
	public int getTextLength() {
		return textCache.length();
	}

	
	@Override
	public void disableDoubleSizePunctuationInText() {
		textCache.toHalfWidth();
	}
	
	@Override
	public TextDiff diffCachedTextWith(String text, boolean isBoxModeEnabled) {
		return textCache.diffAgainst(text, isBoxModeEnabled);
	}
	

	@Override
	public boolean isEqualsToCachedText(String text) {
		return textCache.equalsValue(text);
	}
	@Override
	public void setCacheTextValue(String value) {
		this.textCache.setValue(value);
	}
	
	@Override
	public String getCachedTextValue() {
		return textCache.getValue();
	}
	
	public void clearCache() {
		textCache.clear();
	}
	
	public Char getCharAtCachedIndex(int cursorIndex) {
		// Read as the character before the index by hasSpaceBeforeIndex and
		// isSurroundingByAtLeastASpace, paired with charAt for the character after.
		return textCache.charAtPosition(cursorIndex);
	}
	@Override
	public Char getCharAfterIndex(int cursorIndex) {
		return textCache.charAt(cursorIndex);
	}
	
	
	@Override
	public boolean hasSpaceBeforeIndex(int index) {
		// The isNull check makes a missing preceding character, such as at the start of the text,
		// count as no space.
		Char charBefore = textCache.charAtPosition(index);
		return !charBefore.isNull() && charBefore.isSpacing();
	}
	
	@Override
	public void updateWidgetModeToCorrectionMode() {
		Probe.traceTextWidget("setCorrectionMode()");
		// Clears the widget, then queries insertion state; the boolean from
		// moveCursorToVisibleIndex is discarded here.
		textWidget.clear();
		moveCursorToVisibleIndex();
	}

	@Override
	public void updateWidgetModeToInsertionMode(int index) {
		// The cursor is set before switching to insertion mode, and both calls use the same index.
		setWidgetCursorIndex(index);
		Probe.traceTextWidget("setInsertionMode(" + index + ")");
		textWidget.setInsertionMode(index);
	}

	@Override
	public boolean moveCursorToVisibleIndex() {
		// Moves nothing itself: returns true only when a widget is set and reports isInserting,
		// and ScrollCursorHandler.onScrollEnd notifies its cursor listener only on true.
		boolean insert = textWidget != null && textWidget.isInserting();
		Probe.traceTextWidget("moveCursorToVisibleIndex() -> " + insert);
		return insert;
	}

	@Override
	public int getCursorIndex() {
		// Returns 0 with no widget, so callers cannot tell an unset widget from a cursor at index
		// 0.
		int index = textWidget == null ? 0 : textWidget.getCursorIndex();
		Probe.traceTextWidget("getCursorIndex() -> " + index);
		return index;
	}
	
	@Override
	public void setWidgetCursorIndex(int index) {
		Probe.traceTextWidget("setCursorIndex(" + index + ")");
		if (textWidget != null) {
			textWidget.setCursorIndex(index);
		}
	}


	@Override
	public int getWidgetInsertionIndex() {
		int index = textWidget == null ? 0 : textWidget.getInsertIndex();
		Probe.traceTextWidget("getInsertIndex() -> " + index);
		return index;
	}

	@Override
	public void smoothScrollTo(int newScrollValue) {
		if (textWidget != null) {
			// Smooth scrolling maps to setScrollMode, while scrollTo maps to applyCorrection and
			// scrollToCursor to refreshLayout.
			textWidget.setScrollMode(newScrollValue);
			Probe.traceTextWidget("smoothScrollTo(" + newScrollValue + ")");
		}
	}

	@Override
	public void scrollToCursor() {
		Probe.traceTextWidget("scrollToCursor()");
		if (textWidget != null) {
			textWidget.refreshLayout();			
		}
	}

	@Override
	public void scrollTo(int newScrollValue) {
		Probe.traceTextWidget("scrollTo(" + newScrollValue + ")");
		if (textWidget != null) {
			textWidget.applyCorrection(newScrollValue);			
		}
	}

	@Override
	public void replaceCharacters(int startIndex, int endIndex, String forDisplay) {
		Probe.traceTextWidget("replaceCharacters(" + startIndex + ", " + endIndex + ", "  + forDisplay + ")");
		if (textWidget != null) {
			textWidget.insertText(startIndex, endIndex, forDisplay);			
		}
	}

	@Override
	public void deleteCharAtIndex(int index) {
		// Replaces the one-character range [index, index+1) with an empty string; for index 3 the
		// range is 3 to 4, removing the fourth character.
		replaceCharacters(index, index+1, "");
	}

	public void setDebugLogging(boolean debugLogging) {
		this.debugLogging = debugLogging;
	}
	@Override
	public void takeInkCapture() {
		// Writes the widget's debug file only when debug logging is on, and the cast requires a
		// TextWidgetBase.
		if (debugLogging) {
			String traceFilePath = ((TextWidgetBase)textWidget).writeDebugFile();
			Log.w(TAG, "TextWidget debug file written into " + traceFilePath);
		}
	}
	@Override
	public boolean isIsolatedMode() {
		// Isolated mode is reported as the widget's editing state, and false when no widget is
		// set.
		boolean editing = textWidget!=null && textWidget.isEditing();
		Probe.traceTextWidget("isIsolatedMode() -> " + editing);
		return editing;
	}
	
	/**
	 * Set Text Widget text and cache it; in box mode, also set a box mask over the whole text.
	 * 
	 * @param text : String to put in the text widget
	 * @param isBoxModeEnabled : whether the box mask is set
	 */
	@Override
	public void setWidgetText(String text, boolean isBoxModeEnabled) {
		if (textWidget != null) {
			// The cache is written before the widget so both hold the same text; with no widget
			// neither is changed.
			setCacheTextValue(text);
			Probe.traceTextWidget("setText(" + text + ")");
			textWidget.setText(text);
			if (isBoxModeEnabled) {
				Probe.traceTextWidget("setBoxMask(0, " + text.length() + ", true)");
				// The mask spans the whole text, for example 0 to 3 for "abc".
				textWidget.setSelection(0, text.length(),true);
			}
		}
	}
	
	private void applyTransientSpaceVisibleWhenEmpty(boolean visible) {
		if(textWidget != null){
			Probe.traceTextWidget("setTransientSpaceVisibleWhenEmpty(" + visible + ")");
			textWidget.setTransientSpaceVisibleWhenEmpty(visible);
		}
	}
	
	private void applyTransientSpaceEnabled(boolean enabled) {
		if(textWidget != null){
			Probe.traceTextWidget("setTransientSpaceEnabled(" + enabled + ")");
			textWidget.setTransientSpaceEnabled(enabled);
		}
	}

	/**
	 * Configure the transient space; when it is disabled, it is not visible when empty either.
	 *
	 * @param transientSpaceVisibleWhenEmpty : visibility when empty, used only if enabled
	 * @param transientSpaceEnabled : whether the transient space is enabled
	 */
	public void setTransientSpace(boolean transientSpaceVisibleWhenEmpty, boolean transientSpaceEnabled) {
		if(textWidget != null) {
			// Visibility is always applied before the enabled flag; disabling first forces
			// visible-when-empty to false, so the caller's visibility value is ignored.
			if(transientSpaceEnabled){
				applyTransientSpaceVisibleWhenEmpty(transientSpaceVisibleWhenEmpty);
				applyTransientSpaceEnabled(true);				
			} else {
				applyTransientSpaceVisibleWhenEmpty(false);
				applyTransientSpaceEnabled(false);				
			}
		}
	}

	@Override
	public boolean isSurroundingByAtLeastASpace(int cursorIndex) {
		// True if either neighbouring character is spacing; unlike hasSpaceBeforeIndex, the
		// preceding character is not checked for null.
		Char charBefore = getCharAtCachedIndex(cursorIndex);
		Char charAfter = getCharAfterIndex(cursorIndex);
		return charBefore.isSpacing() || charAfter.isSpacing();
	}

}
