package com.zensatro.textwidget.layout;

import android.graphics.RectF;
import android.util.Log;

import com.zensatro.stylus.core.Segment;
import com.zensatro.textwidget.scroll.WritingAreaViewController;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.item.render.TextWidgetItemBuilder;
import com.zensatro.textwidget.selection.SelectionController;
import com.zensatro.textwidget.fieldbuild.FieldFactory;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;

import java.text.Bidi;
import java.util.List;

/**
 * Lays out one line of words from a selection model, keeping space words, bidi levels and the
 * scroll anchor consistent after each edit.
 */
public class LayoutController {
	private SelectionController model;
	private TextWidgetItemBuilder style;
	private GlyphLayout settings;
	private WritingAreaViewController anchor;
	private float extent;
	private float leadingOffset;
	
	public LayoutController(GlyphLayout settingsArg, TextWidgetItemBuilder styleArg, SelectionController modelArg) {
		settings = settingsArg;
		style = styleArg;
		model = modelArg;
	}
	
	public SelectionController getModel() {
		return model;
	}
	
	public WritingAreaViewController getAnchor() {
		return anchor;
	}
	
	public void setAnchor(WritingAreaViewController anchorArg) {
		anchor = anchorArg;
	}
	
	/**
	 * Defines the extent of the layout.
	 * @param extentArg
	 */
	public void setExtent(final float extentArg) {
		extent = extentArg;
	}
	
	/**
	 * @return Start edge, based only on the layout direction.
	 */
	public float getStartInset() {
		return settings.isRightToLeft() ? extent : 0.0f; 
	}
	
	/**
	 * @return End edge, based only on the layout direction.
	 */
	public float getEndInset() {
		return settings.isRightToLeft() ? 0.0f : extent;
	}
	
	/** 
	 * Define a view offset for the layout.
	 * @param leadingOffsetArg
	 */
	public void setLeadingOffset(final float leadingOffsetArg) {
		leadingOffset = leadingOffsetArg;
	}
	
	/**
	 * @return Edge used for laying out a word, when a new word should be created.
	 */
	public float getStartX() {
		// Multiple segments start from the style's left offset, otherwise from the leading offset,
		// and RTL measures either from the far edge. For example, extent 300 with left offset 10
		// in RTL gives 290.
		final boolean extended = model.hasMultipleSegments();
		return extended && settings.isRightToLeft() 
				? extent - style.getLeftOffset() 
				: extended ? style.getLeftOffset() 
					: settings.isRightToLeft() ? extent - leadingOffset
					: leadingOffset;
	}

	public boolean isRtl() {
		return settings.isRightToLeft();
	}
	
	public float getContentEdge() {
		// Both edges start at the start X, so an empty model returns the start X itself.
		float minEdge = getStartX();
		float maxEdge = getStartX(); 
		for (int i = 0, wordCount = model.wordCount(); i < wordCount; ++i) {
			final Word word = model.getWord(i);
			minEdge = Math.min(word.getBounds().left, minEdge);
			maxEdge = Math.max(word.getBounds().right, maxEdge);
		}
		for (int i = 0, componentCount = model.componentCount(); i < componentCount; ++i) {
			final StrokeView component = model.getComponent(i);
			minEdge = Math.min(component.getBounds().left, minEdge);
			maxEdge = Math.max(component.getBounds().right, maxEdge);
		}
		// RTL: content is on the left | LTR: content is on the right
		return !settings.isRightToLeft() ? maxEdge : minEdge;
	}
	
	/**
	 * Positions the space words of the line, either centered in their boxes
	 * or spread between the surrounding words.
	 */
	public void alignRuns() {
		// Visual order is used because space positions depend on the words to their left and right
		// on screen.
		final Word[] words = getWordsVisualOrder();
		if (model.hasMultipleSegments()) {
			alignWordsToSide(words);
		} else {
			justifyWords(words);
		}
	}
	
	/**
	 * Centers each space word using the layout's space width.
	 * @param words - array of Word objects for a line.
	 */
	private void alignWordsToSide(final Word[] words) {
		for (int i = 0, wordCount = words.length; i < wordCount; ++i) {
		  final Word word = words[i];
		  word.centerSpace(settings.getSpaceWidth());
		}		
	}
	
	/**
	 * Spreads the space words between the surrounding words of a line.
	 * @param words - array of Word objects for a line.
	 */
	private void justifyWords(final Word[] words) {
		// wordStart and wordEnd track the gap after the last non-space word. Trailing spaces grow
		// wordEnd by one signed space width each, so they keep their nominal width.
		float wordStart = getStartX();
		float wordEnd = getStartX();
		
		int spaceStart = 0;
		int spaceEnd = 0;
		for (int i = 0, wordCount = words.length; i < wordCount; ++i) {
			final Word word = words[i];
			if (word.isSpace()) {
				++spaceEnd;
				wordEnd += settings.getSignedSpaceWidth();
			} else {
				// Spaces before this word fill the gap from the previous word's inner edge to this
				// word's outer edge. Here i is the end index, so the word itself is excluded.
				spreadWords(words, spaceStart, i, wordStart, word.getOuterEdge(settings.isRightToLeft()));
				spaceStart = i + 1;
				spaceEnd = i + 1;
				wordStart = word.getInnerEdge(settings.isRightToLeft());
				wordEnd = word.getInnerEdge(settings.isRightToLeft());
			}
		}
		// This places the trailing spaces after the last non-space word, or all spaces if the line
		// has none.
		spreadWords(words, spaceStart, spaceEnd, wordStart, wordEnd);
	}
	
	/**
	 * Divides the gap between two words evenly among the space words in it.
	 * @param words - array of words to lay out
	 * @param start - index of the first space character.
	 * @param end - index after the last space character.
	 * @param beginX - edge to begin placing the space characters
	 * @param endX - edge to place the last space up to.
	 */
	private void spreadWords(final Word[] words, int start, int end, float beginX, float endX) {
		// An empty range is skipped, which also avoids dividing by zero.
		if (start != end) {
			// For example, beginX 100, endX 130 and 3 spaces give a shift of 10, so the bounds are
			// 100-110, 110-120 and 120-130.
			float shift = (endX - beginX) / (end - start);
			for (int i = start; i < end; ++i) {
				float a = (i-start) * shift + beginX;
				float b = (i-start+1) * shift + beginX;
				// In RTL the bounds are passed in reverse order, as (b, a).
				if (settings.isRightToLeft()) {
					words[i].setSpaceBounds(b, a);
				} else {
					words[i].setSpaceBounds(a, b);
				}
			}
		}
	}
	
	/**
	 * Replaces placeholder words with laid out space words when the model has no segments.
	 */
	public void fillEmptyModel() {
		if (model.getSegments().isEmpty()) {
			for (int i = 0, wordCount = model.wordCount(); i < wordCount; ++i) {
				final Word word = model.getWord(i);
				if (word.getText().equals(GlyphLayout.getPlaceholderString())) {
					// The replacement space word is built at the placeholder's outer edge, so its
					// position is kept.
					model.swapWord(word, createSpaceWord(word.getOuterEdge(settings.isRightToLeft())));
				}
			}
		}
	}
	
	private Word createSpaceWord(float x) {
		final String text = GlyphLayout.getPlaceholderString();
	
		final RectF[] boxes = settings.layoutText(text, "", x, model.getSegments());
		
		// Only the first segment of the created field is used.
		final Segment segment = FieldFactory.createWithItems(text, "", settings.getBaseline(), settings.getSelectedAscent(), boxes, model.getSegments()).segments().get(0);
		final BoxFrame[] strokeViews = StylusCoreHelper.matchStrokes(segment, model.getSegments());
		
		final Word textItem = style.createSegmentItem(segment, null, strokeViews);
		// It is marked wrapped and trailing, like words created by layoutSegments.
		textItem.setWrapped(true);
		textItem.setTrailing(true);
		
		return textItem;
	}
	
	public void applyBidiLevels() {
		String text = model.getText();
		Bidi bidi = new Bidi(text, Bidi.DIRECTION_LEFT_TO_RIGHT);
		// The paragraph direction becomes RTL if the text is entirely RTL, or if it is mixed and
		// the layout is RTL. Otherwise LTR is kept.
		if (bidi.isRightToLeft() || bidi.isMixed() && settings.isRightToLeft()) {
			bidi = new Bidi(text, Bidi.DIRECTION_RIGHT_TO_LEFT);
		}
		int absoluteOffset = 0;
		// Offsets are a running sum of word lengths, so this relies on the words' texts joined in
		// model order matching model.getText().
		for (int i = 0, wordCount = model.wordCount(); i < wordCount; ++i) {
			final Word word = model.getWord(i);
			final int wordLength = word.getText().length();
			word.setLevel(GlyphLayout.resolveLevel(bidi, absoluteOffset, wordLength));
			absoluteOffset += wordLength;
		}
	}
	
	/**
	 * @return Visually ordered array of words.
	 */
	public Word[] getWordsVisualOrder() {
		final int wordCount = model.wordCount();
		final byte[] levels = new byte[wordCount];
		final Word[] words = new Word[wordCount];
		// Words are copied into a new array because Bidi.reorderVisually permutes the array it is
		// given in place. The model's order is left untouched.
		for (int i = 0; i < wordCount; ++i) {
			final Word word = model.getWord(i);
			levels[i] = word.getLevel();
			words[i] = word;
		}
		// This platform's Bidi refuses an empty array, which is already in order.
		if (wordCount != 0) {
			Bidi.reorderVisually(levels, 0, words, 0, wordCount);
		}
		if (settings.isRightToLeft()) {
			// Right-to-left layouts start from the last visual word
			final Word[] data = new Word[wordCount];
			for (int i = 0; i < wordCount; ++i) {				
				// After the reversal, index 0 holds the word at the right edge, where RTL layout
				// begins.
				data[i] = words[wordCount - 1 - i];
			}
			return data;
		}
		return words;
	}
	
	public Word[] getWords() {
		final int wordCount = model.wordCount();
		final Word[] words = new Word[wordCount];
		for (int i = 0; i < wordCount; ++i) {
			words[i] = model.getWord(i);
		}
		return words;
	}
	
	public boolean isMovableWord(final Word word) {
		// Only wrapped words that have stroke views are rebuilt during relayout and repositionAll.
		return word.hasStrokeViews() && word.isWrapped();
	}
	
	public boolean hasMovableWord() {
		boolean moved = false;
		for (int i = 0, size = model.wordCount(); i < size; ++i) {
			final Word word = model.getWord(i);
			if (isMovableWord(word)) {
				moved = true;
				break;
			}
		}
		return moved;
	}
	
	public void typesetWord(final Word word, int start, int end, String text) {
		if (word.isSpace()) {
			Log.e("LayoutController", "Unable to typeset space character");
		} else if (!word.isWrapped()) {
			Log.e("LayoutController", "Unable to typeset unfrozen word");
		} else {
			// The replacement is laid out from the old word's outer edge, so the word's start
			// position stays fixed.
			float startX = word.getOuterEdge(settings.isRightToLeft());
			model.replaceWordWithText(word, start, end, text, startX, style);
		}
	}
	
	public void reflowWord(final Word item, int absoluteIndex) {
		if (item.isSpace()) {
			Log.e("LayoutController", "Unable to typeset space character");
		} else if (!item.isWrapped()) {
			Log.e("LayoutController", "Unable to typeset unfrozen word");
		} else {
			final Word newWord = model.replaceWordAt(item, absoluteIndex, item.getOuterEdge(settings.isRightToLeft()), style);
			// The words after the new word are shifted only when its width changed.
			float modDelta = newWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing())
				- item.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing()); 
			if (modDelta != 0.0f) {
				model.translateWordsAfter(newWord, modDelta, 0.0f, style);
			} 
			if (isInsideBoundary(item)) {
				updateBoundary(item, newWord);
			}
		}
	}

	public void relayout(boolean reflow) {
		// This must be captured before the loop, because replaced words are new objects and the
		// check below compares against the old reference.
		final Word lastWord = findLastInBounds();
		Word[] newWordArray = getWordsVisualOrder();
		float currentPos = getStartX();
		for (int i = 0; i < newWordArray.length; ++i) {
			Word modWord = newWordArray[i];
			Word newWord;
			// Reflow rebuilds every word at the running position. Otherwise only movable words are
			// rebuilt, and other words are only translated when they are out of place.
			if (reflow || isMovableWord(modWord)) {
				newWord = model.replaceWordAt(modWord, modWord.getIndex(), currentPos, style);
			} else if (modWord.isDisplaced(settings.isRightToLeft(), currentPos)) {
				newWord = model.translateWord(modWord, currentPos - modWord.getOuterEdge(settings.isRightToLeft()), 0.0f, style);
			} else {
				newWord = modWord;
			}
			
			if (modWord.isSpace()) {
				newWord.applyLayoutIfNarrower(currentPos, i, settings.isRightToLeft(), settings.getSpaceWidth(),
						settings.getSignedSpaceWidth(), model.hasMultipleSegments());
			}
			// The next word starts at the inner edge of the word just placed.
			currentPos = newWord.getInnerEdge(settings.isRightToLeft());
			if (modWord == lastWord) {
				updateBoundary(modWord, newWord);
			}
		}
		alignRuns();
	}
	
	private boolean needsMove(final Word word, float current) {
		final boolean moved = true;
		final boolean stable = false;
		if (word.hasGuideBoxes()) {
			// Words with guide boxes are only checked vertically, because their horizontal place
			// comes from their box. Words with empty text are never moved.
			return word.isEmptyText() || word.getTop() == settings.getBaseline() ? stable : moved;
		} else {
			return word.isEmptyText() || (word.getOuterEdge(settings.isRightToLeft()) == current && word.getTop() == settings.getBaseline()) ? stable : moved;
		}
	}
	
	public boolean needsRelayout() {
		boolean repositionNeeded = false;
		final Word[] newWordArray = getWordsVisualOrder();
		float currentPosition = getStartX();
		for (int i = 0; i < newWordArray.length; ++i) {
			Word word = newWordArray[i];
			// With multiple segments, each word's position comes from its own box rather than from
			// the running sum. This must follow the same rule as repositionWords.
			if (model.hasMultipleSegments()) {
			  currentPosition = word.getBoxStartPosition(settings.isRightToLeft());
			}
			if (needsMove(word, currentPosition)) {
				repositionNeeded = true;
				break;
			}
			// In single-segment mode the expected position advances by each word's extent,
			// including the signed space width and spacing.
			currentPosition = model.hasMultipleSegments() ? currentPosition : 
				currentPosition + word.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing());
		}
		return repositionNeeded;
	}
	
	public void repositionWords() {
		final Word lastWord = findLastInBounds();
		final Word[] newWordArray = getWordsVisualOrder();
		final float baseline = settings.getBaseline();
		float currentPos = getStartX();
		for (int i = 0; i < newWordArray.length; ++i) {
			final Word modWord = newWordArray[i];
			if (model.hasMultipleSegments()) {
			  currentPos = modWord.getBoxStartPosition(settings.isRightToLeft());
			}
			final Word newWord;
			if (needsMove(modWord, currentPos)) {
				// The word is moved both horizontally to the running position and vertically onto
				// the baseline.
				newWord = model.translateWord(modWord, currentPos - modWord.getOuterEdge(settings.isRightToLeft()), baseline - modWord.getTop(), style);
			} else {
				newWord = modWord;
			}
			if (modWord.isSpace()) {
				newWord.applyLayout(currentPos, i, settings.isRightToLeft(), settings.getSpaceWidth(),
						settings.getSignedSpaceWidth(), model.hasMultipleSegments());
			}
			if (modWord == lastWord) {
				updateBoundary(modWord, newWord);
			}
			// Single-segment positions advance by the extent of the word as placed, not as it was
			// before the move.
			currentPos = !model.hasMultipleSegments() ? currentPos + newWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing()) : currentPos;
		}
	}
	
	public void repositionAll(boolean reflow) {
		final Word lastWord = findLastInBounds();
		final Word[] newWordArray = getWordsVisualOrder();
		final float baseline = settings.getBaseline();
		float currentPos = getStartX();
		for (int i = 0; i < newWordArray.length; ++i) {
			final Word modWord = newWordArray[i];
			if (model.hasMultipleSegments()) {
				currentPos = modWord.getBoxStartPosition(settings.isRightToLeft());
			}
			final Word newWord;
			// This combines relayout's rebuild rule with repositionWords' box positions and
			// baseline snap.
			if (reflow || isMovableWord(modWord)) {
				newWord = model.replaceWordAt(modWord, modWord.getIndex(), currentPos, style);
			} else if (needsMove(modWord, currentPos)) {
				newWord = model.translateWord(modWord, currentPos - modWord.getOuterEdge(settings.isRightToLeft()), baseline - modWord.getTop(), style);
			} else {
				newWord = modWord;
			}
			if (modWord.isSpace()) {
				newWord.applyLayout(currentPos, i, settings.isRightToLeft(), settings.getSpaceWidth(),
						settings.getSignedSpaceWidth(), model.hasMultipleSegments());
			}
			if (modWord == lastWord) {
				updateBoundary(modWord, newWord);
			}
			currentPos = !model.hasMultipleSegments() ? currentPos + newWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing()) : currentPos;
		}
	}
	
	/**
	 * Insert recognized text into a document.
	 * @param index - absolute index of the cursor, at the insert point.
	 * @param text - the string content to insert
	 * @param proposedText - the proposed string content for the inserted text
	 */
	public void insertText(int index, String text, final String proposedText) {
		if (text == null || text.length() == 0) {
			Log.w("LayoutController", "Insert text requested with empty text");
		} else {
			final float insertPoint = model.getCaretX(index);
			
			final RectF[] newBounds = settings.layoutText(text, proposedText, insertPoint, model.getSegments());
			final List<Segment> insertSegments = 
				StylusCoreHelper.collectSegments(FieldFactory.createWithItems(text, proposedText, settings.getBaseline(), settings.getSelectedAscent(), newBounds, model.getSegments()));
			
			int absStartIndex = 0;
			int absEndIndex = 0;
			Word[] workingArray = getWords();
			Word pivotItem = null;
			// extent of the words before the insert point
			float spaceStart = 0.0f;
			int i;
			// This finds the word containing the index. It stops once absEndIndex reaches the
			// index. spaceStart sums the extents of the words that end strictly before it.
			for (i = 0; i < workingArray.length && absEndIndex < index; ++i) {
				pivotItem = workingArray[i];
				absStartIndex = absEndIndex;
				absEndIndex += pivotItem.getText().length();
				if (absEndIndex < index) {
					spaceStart += pivotItem.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing());
				}
			}
			// This is the model index of the word containing the index. For index 0 the loop does
			// not run, so the value is -1 and insertion goes at model index 0.
			final int afterInsertPointIndex = i - 1;
			// The index falls strictly inside a word. At a word boundary no split is needed.
			if (absStartIndex < index && index < absEndIndex) {
				// Split a single word in two halves
				final Word firstWord = style.insertItems(pivotItem, 0, index - absStartIndex, model.getSegments());
				final Word secondWord = style.insertItems(pivotItem, index - absStartIndex, absEndIndex - absStartIndex, model.getSegments());
				model.removeComponents(pivotItem.getStrokeViews());
				model.addComponents(firstWord.getStrokeViews());
				model.addComponents(secondWord.getStrokeViews());
				model.deselectAndRemove(pivotItem);
				model.insertWord(firstWord, afterInsertPointIndex);
				model.insertWord(secondWord, afterInsertPointIndex+1);
				spaceStart += firstWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing());
			} else if (pivotItem != null) {
				// The insertion index is at the end of the pivot word, so the new text goes after
				// its full extent.
				spaceStart += pivotItem.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing());
			}
			float modDelta = layoutSegments(spaceStart, insertSegments, afterInsertPointIndex+1);

			// The merges are done at both seams: before the inserted text and after it.
			model.mergeWordsAt(index, style);
			model.mergeWordsAt(text.length() + index, style);
			applyBidiLevels();
			alignRuns();
			// The caret position from before the insert decides whether the view scrolls by the
			// inserted width.
			if (isBeyondLimit(insertPoint)) {
				shiftBoundary(modDelta);
			}
		}
	}
	
	/**
	 * Process all segments of the new recognized text and place them on the layout.
	 * @param x - offset to begin inserting the text elements at.
	 * @param insertSegments - list of all new text elements, created by the recognition result
	 * @param wordIndex - model index of the first inserted word.
	 * @return deltaX - total amount of space occupied by the new text elements.
	 */
	private float layoutSegments(float x, final List<Segment> insertSegments, int wordIndex) {
		Word newWord = null;
		float deltaX = 0.0f;
		for (final Segment segment : insertSegments) {
			final BoxFrame[] strokeViews = StylusCoreHelper.matchStrokes(segment, model.getSegments());
			final Word tempWord = style.createSegmentItem(segment, null, strokeViews);
			// Each new word is shifted to x and inserted at consecutive model indices.
			newWord = style.shiftItem(tempWord, x, 0.0f, model.getSegments());
			newWord.setWrapped(true);
			newWord.setTrailing(true);
			model.insertWord(newWord, wordIndex);
			final float extent = newWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing());
			deltaX += extent;
			++wordIndex;
			x += extent;
		}
		// The words after the inserted text are pushed by the total inserted width.
		model.translateWordsAfter(newWord, deltaX, 0.0f, style);
		return deltaX;
	}
	
	/**
	 * Delete text from a document.
	 * @param start - absolute index of the first character in the range.
	 * @param end - absolute index after the last character in the range.
	 */
	public void deleteRange(int start, int end) {
		if (start > end) {
			Log.e("LayoutController", "Unable to delete characters in invalid range " + start + "-" + end);
		} else {
			// This is captured before any edit, for the same identity check as in relayout.
			final Word lastWord = findLastInBounds();
			int wordCount = model.wordCount();
			int i = 0;
			float shift = 0.0f;
			int localStart = 0;
			// This walks the words in model order. localStart and offset are the word's absolute
			// start and end character positions. shift is how far the words after the current one
			// must move.
			while (i < wordCount) {
				final Word word = model.getWord(i);
				final int offset = localStart + word.getText().length();
				final Word newWord;
				if (offset <= start) {
					newWord = word;
					++i;
				} else if (localStart >= end && shift != 0.0f) {
					newWord = model.translateWord(word, shift, 0.0f, style);
					++i;
				} else if (start <= localStart && offset <= end) {
					newWord = model.onWordSelected(word);
					// The whole word is deleted. i stays put and the count drops, so the next word
					// is expected at the same index.
					--wordCount;
				} else if (localStart < start && end < offset) {
					final Word firstWord = style.insertItems(word, 0, start - localStart, model.getSegments());
					final Word secondWord = style.insertItems(word, end - localStart, offset - localStart, model.getSegments());
					final Word shiftFirst = style.shiftItem(firstWord, shift, 0.0f, model.getSegments());
					// With multiple segments, each deleted character frees one box plus its
					// spacing. For example, box width 20, spacing 2 and 3 characters give -66.
					// Otherwise the second half is pulled so its outer edge meets the first half's
					// inner edge.
					final float spaceDelta = model.hasMultipleSegments() 
							? (-style.getSpacing() - style.getBoxWidth()) * (end - start)
							: firstWord.getInnerEdge(settings.isRightToLeft()) + shift - secondWord.getOuterEdge(settings.isRightToLeft());
					newWord = style.shiftItem(secondWord, spaceDelta, 0.0f, model.getSegments());
					model.removeComponents(word.getStrokeViews());
					model.addComponents(shiftFirst.getStrokeViews());
					model.addComponents(newWord.getStrokeViews());
					model.deselectAndRemove(word);
					model.insertWord(shiftFirst, i);
					model.insertWord(newWord, i+1);
					// one word was replaced by two
					++wordCount;
					i += 2;
				} else if (localStart < end && end < offset) {
					final Word temp = style.insertItems(word, end - localStart, offset - localStart, model.getSegments());
					// The remaining tail is moved to where the original word started, plus the
					// accumulated shift.
					final Word newSecond = style.shiftItem(temp, word.getOuterEdge(settings.isRightToLeft()) + shift - temp.getOuterEdge(settings.isRightToLeft()), 0.0f, model.getSegments());
					newWord = model.replaceWord(word, newSecond);
					++i;
				} else if (localStart < start && start < offset) {
					final Word temp = style.insertItems(word, 0, start - localStart, model.getSegments());
					final Word shiftedFirst = style.shiftItem(temp, shift, 0.0f, model.getSegments());
					newWord = model.replaceWord(word, shiftedFirst);
					++i;
				} else {
					newWord = word;
					++i;
				}
				
				// When no replacement word is returned, later words move back by the removed
				// word's extent. Otherwise they move by the change in the word's inner edge.
				shift = newWord == null ? shift - word.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing()) :
					newWord.getInnerEdge(settings.isRightToLeft()) - word.getInnerEdge(settings.isRightToLeft());
				if (word == lastWord) {
					updateBoundary(word, newWord);
				}
				localStart = offset;
			}
			// The words on both sides of the deleted range are joined at the start index.
			model.mergeWordsAt(start, style);
			applyBidiLevels();
			alignRuns();
		}
	}
	
	/**
	 * Moves the words after a split index of this line into another, empty model.
	 * @param splitIndex - absolute character index to split the line at.
	 * @param other - layout controller whose model receives the moved words. Its model must be empty.
	 * @return caret position at the split index; or 0.0f if an error occurred.  
	 */
	public float splitModel(int splitIndex, LayoutController other) {
		final SelectionController fillModel = other.getModel();
		if (!fillModel.isEmpty()) {
			Log.e("LayoutController", "Unable to split the current model by adding to a non-empty side model");
			return 0.0f;
		} 
		
		final float initialSpace = model.getCaretX(splitIndex);
		final float insertPoint = other.getStartX();
		// This offset moves the text at the split index so that it lands at the other line's start
		// X.
		final float initialDelta = insertPoint - initialSpace;
		
		int absStartIndex = 0;
		int absEndIndex = 0;
		int wordCount = model.wordCount();
		int i = 0;
		Word pivotItem = null;
		// This stops at the word containing or ending at the split index. i is left just after it,
		// and wordCount holds the number of words after it.
		while (wordCount != 0 && absEndIndex < splitIndex) {
			pivotItem = model.getWord(i);
			absStartIndex = absEndIndex;
			absEndIndex += pivotItem.getText().length();
			--wordCount;
			++i;
		}
		if (absStartIndex < splitIndex && splitIndex < absEndIndex) {
			// Split a single word in two halves
			final Word firstWord = style.insertItems(pivotItem, 0, splitIndex - absStartIndex, model.getSegments());
			final Word secondWord = style.insertItems(pivotItem, splitIndex - absStartIndex, absEndIndex - absStartIndex, model.getSegments());
			final Word shiftItem = style.shiftItem(secondWord, initialDelta, 0.0f, model.getSegments());
			fillModel.addComponents(shiftItem.getStrokeViews());
			fillModel.addWord(shiftItem);
			model.removeComponents(pivotItem.getStrokeViews());
			model.addComponents(firstWord.getStrokeViews());
			model.swapWord(pivotItem, firstWord);
			// The moved half is hidden.
			shiftItem.applyHidden(true);
		}
		while (wordCount != 0) {
			// i stays fixed because each removal brings the next word to the same index.
			final Word word = model.getWord(i);
			final Word newWord = style.shiftItem(word, initialDelta, 0.0f, model.getSegments());
			fillModel.addComponents(newWord.getStrokeViews());
			fillModel.addWord(newWord);
			model.removeComponents(word.getStrokeViews());
			model.deselectAndRemove(word);
			--wordCount;
			newWord.applyHidden(true);
		}
		return initialSpace;
	}

	/**
	 * Moves all words of the source model to the end of this line.
	 * @param source - model to take the words from.
	 */
	public void transferWords(SelectionController source) {
		final int index = model.getTextLength();
		// The source words are shifted by the distance from the start inset to this line's content
		// edge, so they follow the existing content.
		final float shift = getContentEdge() - getStartInset();
		// The loop always takes the first word, because each removal shifts the rest down.
		while (source.wordCount() != 0) {
			final Word word = source.getWord(0);
			final Word newWord = style.shiftItem(word, shift, 0.0f, model.getSegments());
			source.removeComponents(word.getStrokeViews());
			source.deselectAndRemove(word);
			model.addComponents(newWord.getStrokeViews());
			model.addWord(newWord);
			newWord.applyHidden(false);
		}
		// The old text length is the seam between the existing and the transferred words.
		model.mergeWordsAt(index, style);
		alignRuns();
	}
	
	/**
	 * Check if a layout position lies beyond the anchor's right edge.
	 * @param layoutPosition Direction is determined by the isRightToLeft property of the layout object. 
	 * @return  whether the given position is beyond the anchor's edge. 
	 */
	private boolean isBeyondLimit(float layoutPosition) {
		boolean result = true;
		// Without an anchor there is no scroll limit.
		if (anchor == null) {
			result = false;
		} else {
			if (settings.isRightToLeft()) {
				if (!(layoutPosition > anchor.getRightEdge())) {
					result = false;
				}
			} else {
				if (!(layoutPosition < anchor.getRightEdge())) {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks if the inner edge of a word lies between the anchor's edges.
	 * @param word
	 * @return  whether the designated word is within the boundary. 
	 */
	private boolean isInsideBoundary(Word word) {
		boolean result = true;
		// A missing anchor or word counts as outside.
		if (anchor == null || word == null) {
			result = false;
		} else {
			float position = word.getInnerEdge(settings.isRightToLeft());
			if (settings.isRightToLeft()) {
				if (!(anchor.getLeftEdge() < position) || !(position < anchor.getRightEdge())) {
					result = false;
				}
			} else {
				if (!(anchor.getRightEdge() < position) || !(position < anchor.getLeftEdge())) {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Finds the last word appearing in the layout, to detect changes to its width later.
	 * @return The designated word. 
	 */
	private Word findLastInBounds() {
		// This keeps the last word in model order that lies inside the boundary, or null if none
		// does.
		Word lastWord = null;
		for (int i = 0, wordCount = model.wordCount(); i < wordCount; ++i) {
			Word word = model.getWord(i);
			if (isInsideBoundary(word)) {
				lastWord = word;
			}
		}
		return lastWord;
	}
	
	private void shiftBoundary(float deltaX) {
		if (anchor != null) {	
			final float current = anchor.getScrollPosition();
			anchor.scrollImmediatelyTo(current + deltaX);
		}
	}
	
	private void updateBoundary(Word oldWord, Word newWord) {
		// A null new word means the old word was removed, so the view scrolls back by its full
		// extent.
		if (newWord == null) {
			shiftBoundary(-oldWord.computeExtent(settings.isRightToLeft(), settings.getSignedSpaceWidth(), style.getSpacing()));
		} else {
			final float modDelta = newWord.getInnerEdge(settings.isRightToLeft()) - oldWord.getInnerEdge(settings.isRightToLeft());
			shiftBoundary(modDelta);
		}
	}
}
