/*
 * Single callback that receives the begin and end cursor indexes of a selected input range.
 */
package com.zensatro.textpanel.delegates;

public interface TextSelectionListener {
	void onInputRangeSelected(int cursorBeginIndex, int cursorEndIndex);
}
