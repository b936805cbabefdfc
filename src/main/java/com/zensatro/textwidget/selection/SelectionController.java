/*
 * Wraps a TextBlock model and keeps its words, strokes and box frames consistent as words are
 * replaced, merged, shifted or removed, while tracking one selected word and notifying a listener.
 * Replacement follows a fixed order: remove the old word's strokes, add the new word's strokes,
 * then swap the word at the same index so the selection moves with it. Text indexes are positions
 * in the concatenation of all word texts, so most lookups are linear scans that sum word lengths
 * in model order. Other methods map an x coordinate to a word or text index using word bounds,
 * per-character offsets or sorted guide boxes, mirroring the result for odd-level (right-to-left)
 * words.
 */
package com.zensatro.textwidget.selection;

import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.model.TextBlock;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.item.render.TextWidgetItemBuilder;
import com.zensatro.textwidget.util.DpConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps data structures synchronized when their elements swap.
 */
public class SelectionController
{
    /**
     * Callbacks made by setSelected (onWordSelected) and updateSelectionFor (onSegmentReplaced).
     */
    public interface SelectionListener
    {
        void onWordSelected(Word selected);
        void onSegmentReplaced(BoxFrame segment, Word selected);
    }

    private TextBlock model;
    /**
     * The word whose stroke views setSelected flagged as selected; updateSelectionFor also assigns
     * it directly.
     */
    private Word selectedWord;
    private SelectionListener listener;
    /**
     * Pixel width of 25 dp, set in the constructor; caps how far the split point may lie from a
     * character's leading edge in charIndexInWordBounds.
     */
    private float spaceWidth;

    /**
     * @return an updated version of the input word
     */
    public Word replaceWordWithText(Word oldWord, int charIndexFrom, int charIndexTo, String newText, float viewheight, TextWidgetItemBuilder renderer)
    {
        // The start index is made relative to the word before calling the renderer; with the word
        // starting at text index 5, charIndexFrom 7 becomes 2.
        int wordStartIndex = getWordStartIndex(oldWord);
        Word newWord = renderer.replaceText(oldWord, charIndexFrom - wordStartIndex, charIndexTo, newText, viewheight);
        // Space words carry explicit bounds, so the old left and right edges are copied onto the
        // new word.
        if (oldWord.isSpace())
        {
            newWord.setSpaceBounds(oldWord.getBounds().left, oldWord.getBounds().right);
        }
        return replaceWord(oldWord, newWord);
    }

    /**
     * @return an updated version of the input word
     */
    public Word replaceWordAt(Word oldWord, int caretIndex, float xoffset, TextWidgetItemBuilder renderer)
    {
        Word newWord = renderer.resizeItem(oldWord, caretIndex, xoffset);
        if (oldWord.isSpace())
        {
            newWord.setSpaceBounds(oldWord.getBounds().left, oldWord.getBounds().right);
        }
        return replaceWord(oldWord, newWord);
    }

    /**
     * @return an updated version of the input word
     */
    public Word translateWord(Word selectedWord, float xOffset, float yOffset, TextWidgetItemBuilder renderer)
    {
        Word newWord = renderer.shiftItem(selectedWord, xOffset, yOffset, getSegments());
        if (selectedWord.isSpace())
        {
            // The bounds of a space word move by xOffset only; yOffset does not change them.
            newWord.setSpaceBounds(selectedWord.getBounds().left + xOffset, selectedWord.getBounds().right + xOffset);
        }
        return replaceWord(selectedWord, newWord);
    }

    public void translateWordsAfter(Word selectedWord, float xOffset, float yOffset, TextWidgetItemBuilder renderer)
    {
        // Finds selectedWord by identity; if it is absent the loop ends at wordCount and nothing
        // is moved.
        int selectedIndex;
        int lastIndex = wordCount();
        for (selectedIndex = 0; selectedIndex < lastIndex; ++selectedIndex)
            if (selectedWord == getWord(selectedIndex)) break;
        for (int index = selectedIndex + 1; index < lastIndex; ++index)
        {
            // translateWord swaps each word at its own index, so the index loop still reaches the
            // following words.
            translateWord(getWord(index), xOffset, yOffset, renderer);
        }
    }

    public void mergeWordsAt(int caretIndex, TextWidgetItemBuilder renderer)
    {
        // At a boundary between two words, wordAtOffsetEnd returns the word ending at caretIndex
        // and wordAtOffset the word starting there; with words "ab" and "cd", caret 2 gives "ab"
        // and "cd".
        Word firstWord = wordAtOffsetEnd(caretIndex);
        Word secondWord = wordAtOffset(caretIndex);
        if (firstWord != null && secondWord != null)
        {
            if (firstWord.isSeamlessWith(secondWord))
            {
                Word mergedWord = renderer.mergeItems(firstWord, secondWord, getSegments());
                // The first word's strokes and the word itself leave the model, clearing the
                // selection if it held that word; the merged word then takes the second word's
                // index.
                onWordSelected(firstWord);
                replaceWord(secondWord, mergedWord);
            }
        }
    }

    /**
     * Removes the word's strokes, then the word, deselecting it if needed; the result is always
     * null.
     */
    public Word onWordSelected(Word selected)
    {
        removeComponents(selected.getStrokeViews());
        deselectAndRemove(selected);
        return null;
    }

    public Word replaceWord(Word oldWord, Word newWord)
    {
        // Strokes go first, then the word is swapped at the old index; if oldWord is not in the
        // model, the strokes are still exchanged but no word is inserted.
        removeComponents(oldWord.getStrokeViews());
        addComponents(newWord.getStrokeViews());

        swapWord(oldWord, newWord);
        return newWord;
    }

    public boolean appendSegmentsUpTo(int cellStartIndex, TextWidgetItemBuilder builder, int cellCount, float viewHeight)
    {
        boolean addedSegment = false;
        // Boxes are fetched for every index from the current box count up to cellEndIndex
        // inclusive; with 3 boxes, start 2 and count 4, the end is 6 and indices 3 to 6 are
        // fetched.
        int cellEndIndex = cellStartIndex + cellCount;
        if (getSegmentCount() < cellEndIndex)
        {
            List<BoxFrame> segments = new ArrayList<BoxFrame>(cellEndIndex);
            for (int index = getSegmentCount(); index <= cellEndIndex; ++index)
            {
                segments.add(builder.getCellBounds(index));
            }
            sortAndSetSegments(segments);
            // Inside this branch the loop runs at least once, so this is true whenever the model
            // had fewer boxes than cellEndIndex.
            addedSegment = !segments.isEmpty();
        }
        return addedSegment;
    }

    public void clearAll()
    {
        // Index 0 is removed until the count reaches zero, so each removal must shrink the model;
        // deselectAndRemove also clears a selection held by a removed word.
        while (model.strokeCount() != 0)
        {
            removeComponent(model.getStroke(0));
        }
        while (model.wordCount() != 0)
        {
            deselectAndRemove(model.getWord(0));
        }
        clearSegments();
    }

    /**
     * Same as clearAll but keeps the box frames.
     */
    public void clearWords()
    {
        while (model.strokeCount() != 0)
        {
            removeComponent(model.getStroke(0));
        }
        while (model.wordCount() != 0)
        {
            deselectAndRemove(model.getWord(0));
        }
    }

    // //////////////////////////////////////////////////////////////////
    // ///// boxframes // //////////////////////////////////////////////////////////////////

    public BoxFrame getSegment(int index)
    {
        return model.getBoxes().get(index);
    }

    public int getSegmentCount()
    {
        return model.boxCount();
    }

    public List<BoxFrame> getSegments()
    {
        return model.getBoxes();
    }

    public boolean hasMultipleSegments()
    {
        return getSegmentCount() > 1;
    }

    public void sortAndSetSegments(List<BoxFrame> segments)
    {
        // Sorts the caller's list in place in BoxFrame's natural order before handing it to the
        // model.
        Collections.sort(segments);
        model.addBoxes(segments);
    }

    public void removeSegments(List<BoxFrame> segments)
    {
        model.removeBoxes(segments);
    }

    public void clearSegments()
    {
        model.clearBoxes();
    }

    /**
     * @param segments
     * @param renderer
     * @return true if there were any changes, false otherwise
     */
    public boolean updateSegments(List<BoxFrame> segments, TextWidgetItemBuilder renderer)
    {
        boolean updated = true;
        float startx = renderer.getSpacing();

        List<BoxFrame> oldSegments = getSegments();
        // Nothing changes and false is returned when the new list equals the current boxes.
        updated = !segments.equals(oldSegments);
        if (updated)
        {
            // remove old boxes
            List<BoxFrame> cellsOldList = new ArrayList<BoxFrame>();
            // Snapshot of the old boxes, taken before clearSegments empties the model's box list.
            cellsOldList.addAll(oldSegments);
            int cellsOldCount = cellsOldList.size();
            clearSegments();

            // insert new boxes
            sortAndSetSegments(segments);
            int cellsIndex;
            int cellsCount = oldSegments.size();
            List<BoxFrame> cellsList = new ArrayList<BoxFrame>(cellsCount);
            cellsList.addAll(oldSegments);
            // Maps each snapshot box to the box at the same position in cellsList, up to the
            // shorter of the two lists; each old box's hidden mask is copied to its counterpart so
            // hiding survives the update.
            HashMap<BoxFrame, BoxFrame> map = new HashMap<BoxFrame, BoxFrame>();
            for (cellsIndex = 0; cellsIndex < cellsOldCount && cellsIndex < cellsCount; ++cellsIndex)
            {
                BoxFrame cellNew = cellsList.get(cellsIndex);
                BoxFrame cellOld = cellsOldList.get(cellsIndex);
                cellNew.setHiddenMask(cellOld.isHiddenMask());
                map.put(cellOld, cellNew);
            }
            cellsOldList.clear();
            cellsList.clear();

            int componentsOldCount = wordCount();
            // All remapped words are built from the map before any swap changes the model; the map
            // is cleared afterwards.
            Word[] oldComponents = new Word[componentsOldCount];
            for (int index = 0; index < componentsOldCount; ++index)
            {
                oldComponents[index] = renderer.remapItem(getWord(index), map);
            }
            map.clear();

            for (int index = 0; index < componentsOldCount; ++index)
            {
                // swapWord keeps each word at its index, so getWord(index) still returns the word
                // to replace.
                swapWord(getWord(index), oldComponents[index]);
            }

            System.gc();
        }
        return updated;
    }

    public void updateWordBounds(int selectionStartIndex, int selectionEndIndex, boolean selected)
    {
        for (int index = 0; index < model.wordCount(); ++index)
        {
            Word item = model.getWord(index);
            int itemStartIndex = getWordStartIndex(item);
            // The range is passed relative to each word's start and may be negative or past its
            // length; for range 3..7 and a word starting at 5 the word gets -2..2.
            item.setBoxesSelected(selectionStartIndex - itemStartIndex, selectionEndIndex - itemStartIndex, selected);
        }
    }

    public void addComponent(StrokeView item)
    {
        model.addStroke(item);
    }

    public void removeComponent(StrokeView comp)
    {
        model.removeStroke(comp);
    }

    public void insertWord(Word word, int index)
    {
        model.insertWord(word, index);
    }

    public void addWord(Word word)
    {
        model.addWord(word);
    }

    /** Also deselects it if it was selected. */
    public void deselectAndRemove(Word word)
    {
        // The word is removed first; setSelected(null) then unflags its strokes and notifies the
        // listener.
        model.removeWord(word);
        if (word == selectedWord)
        {
            setSelected(null);
        }
    }

    public void swapWord(Word oldWord, Word newWord)
    {
        // Replaces oldWord in place so its index is kept; if oldWord is absent nothing is
        // inserted, but a selection held by oldWord still moves to newWord.
        final int index = model.indexOfWord(oldWord);
        if (index != -1)
        {
            model.removeWord(oldWord);
            model.insertWord(newWord, index);
        }

        final boolean oldSelected = oldWord == selectedWord;
        if (oldSelected)
        {
            setSelected(newWord);
        }
    }

    public void addComponents(StrokeView[] addedComponents)
    {
        for (int index = 0; index < addedComponents.length; ++index)
        {
            addComponent(addedComponents[index]);
        }
    }

    public void addComponentList(List<StrokeView> components)
    {
        for(StrokeView view : components)
        {
            addComponent(view);
        }
    }

    public void removeComponents(StrokeView[] components)
    {
        for (int index = 0; index < components.length; ++index)
        {
            removeComponent(components[index]);
        }
    }

    public void removeComponentList(List<StrokeView> words)
    {
        for (StrokeView component : words)
        {
            removeComponent(component);
        }
    }

    public void removeWordList(List<Word> words)
    {
        for (Word word : words)
        {
            deselectAndRemove(word);
        }
    }

    public boolean isEmpty()
    {
        // True only when there are no strokes and no words; box frames are not checked.
        return model.strokeCount() == 0 && model.wordCount() == 0;
    }

    public StrokeView getComponent(int index)
    {
        // Out-of-range indexes give null rather than reaching the model.
        return index < 0 || index >= model.strokeCount() ? null : model.getStroke(index);
    }

    public Word getWord(int index)
    {
        return index < 0 || index >= model.wordCount() ? null : model.getWord(index);
    }

    public Word lastWord()
    {
        return model.wordCount() == 0 ? null : model.getWord(model.wordCount() - 1);
    }

    public int componentCount()
    {
        return model.strokeCount();
    }

    public int wordCount()
    {
        return model.wordCount();
    }

    public String getText()
    {
        // The concatenation of word texts in model order; every text index in this class is a
        // position in this string.
        final int wordsCount = model.wordCount();
        StringBuilder buff = new StringBuilder();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word item = model.getWord(index);
            String s = item.getText();
            buff.append(s);
        }
        return buff.toString();
    }

    public int getTextLength()
    {
        int length = 0;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word item = model.getWord(index);
            String s = item.getText();
            length += s.length();
        }
        return length;
    }

    // //////////////////////////////////////////////////////////////////
    // ///// utils // //////////////////////////////////////////////////////////////////

    public float getStartOffset(int charIndex)
    {
        float offset = 0;
        Word word = wordAtOffset(charIndex);
        if (word != null)
        {
            int wordStartIndex = getWordStartIndex(word);
            // Offsets are indexed relative to the word; with the word starting at 4, charIndex 6
            // reads starts[2]. With no word at charIndex the result is 0.
            offset = word.getStarts()[charIndex - wordStartIndex];
        }
        return offset;
    }

    public float getEndOffset(int charIndex)
    {
        float offset = 0;
        Word word = wordAtOffset(charIndex);
        if (word != null)
        {
            int wordStartIndex = getWordStartIndex(word);
            offset = word.getEnds()[charIndex - wordStartIndex];
        }
        return offset;
    }

    public float getSegmentLeft(int segmentIndex)
    {
        // Boxes are collected and sorted on every call; an index outside them gives 0.
        List<BoxFrame> segments = collectSortedBoxes();
        int count = segments.size();
        if (segmentIndex >= 0 && segmentIndex < count)
        {
            BoxFrame segment = segments.get(segmentIndex);
            return segment.getBounds().left;
        }
        return 0;
    }

    public float getSegmentRight(int segmentIndex)
    {
        List<BoxFrame> segments = collectSortedBoxes();
        int count = segments.size();
        if (segmentIndex >= 0 && segmentIndex < count)
        {
            BoxFrame segment = segments.get(segmentIndex);
            return segment.getBounds().right;
        }
        return 0;
    }

    public int getWordStartIndex(Word word)
    {
        // Sum of the lengths of the words before the given one, matched by identity; an absent
        // word gives 0, the same as the first word.
        int charIndex = 0;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word item = model.getWord(index);
            String s = item.getText();
            if (word == item)
            {
                return charIndex;
            }
            charIndex += s.length();
        }
        return 0;
    }

    public int getWordEndIndex(Word word)
    {
        // Start index plus the word's length; an absent word gives 0.
        final int wordsCount = model.wordCount();
        int charIndex = 0;
        for (int index = 0; index < wordsCount; ++index)
        {
            Word item = model.getWord(index);
            String s = item.getText();
            if (word == item)
            {
                return charIndex + s.length();
            }
            charIndex += s.length();
        }
        return 0;
    }

    public Word wordContaining(int charIndex)
    {
        // Returns the word whose half-open range [start, end) holds charIndex; unlike
        // wordAtOffset, a negative index finds nothing and an empty word never matches.
        int start = 0;
        int end = 0;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word word = model.getWord(index);
            String s = word.getText();
            end += s.length();
            if (start <= charIndex && charIndex < end)
            {
                return word;
            }
            start += s.length();
        }
        return null;
    }

    /**
     * A "word" is a single unit for selection granularity. Can be a space, several spaces in a stream, or any group of inks, a glyph, a word...
     * 
     * @param charIndex
     * @return a word or null
     */
    public Word wordAtOffset(int charIndex)
    {
        // Subtracts each word's length until the remainder falls inside a word, so an index on a
        // boundary goes to the following word; with "ab" and "cd", index 2 gives "cd" and index 4
        // gives null.
        int charIndex2 = charIndex;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word word = model.getWord(index);
            String s = word.getText();
            if (charIndex2 < s.length())
            {
                return word;
            }
            charIndex2 -= s.length();
        }
        return null;
    }

    /**
     * A "word" is a single unit for selection granularity. Can be a space, several spaces in a stream, or any group of inks, a glyph, a word...
     * 
     * @param charIndex
     * @return a word or null
     */
    public Word wordAtOffsetEnd(int charIndex)
    {
        // Uses <=, so an index on a boundary gives the earlier word and the total length gives the
        // last word; with "ab" and "cd", index 2 gives "ab" and index 4 gives "cd".
        int charIndex2 = charIndex;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word word = model.getWord(index);
            String s = word.getText();
            if (charIndex2 <= s.length())
            {
                return word;
            }
            charIndex2 -= s.length();
        }
        return null;
    }

    public Word wordSpanning(int charIndexStart, int charIndexEnd)
    {
        int start = 0;
        int end = 0;
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word word = model.getWord(index);
            String s = word.getText();
            end += s.length();
            // Only a word that starts and ends exactly at the given indexes matches.
            if (start == charIndexStart && end == charIndexEnd)
            {
                return word;
            }
            start += s.length();
        }
        return null;
    }

    /**
     * @return true if there is at least one stroke.
     */
    public boolean hasComponents()
    {
        return model.strokeCount() != 0;
    }

    /**
     * @return true if the state of all items is complete.
     */
    public boolean allWordsComplete()
    {
        boolean alldone = true;
        final int wordsCount = model.wordCount();
        // Completion is read from isWrapped; the loop stops at the first unwrapped word, and an
        // empty model gives true.
        for (int index = 0; index < wordsCount && alldone; ++index)
        {
            Word item = model.getWord(index);
            alldone = alldone && item.isWrapped();
        }
        return alldone;
    }

    public void markAllDone()
    {
        final int wordsCount = model.wordCount();
        for (int index = 0; index < wordsCount; ++index)
        {
            Word word = model.getWord(index);
            word.setWrapped(true);
        }
    }

    public float getCaretX(int caretIndex2)
    {
        // Empty text or an index outside 0..textLength puts the caret at 0.
        int textLength = getTextLength();
        // handle invalid indexes
        if (textLength == 0 || caretIndex2 < 0 || caretIndex2 > textLength)
        {
            return 0;
        }

        float caretx = 0;
        // At the end of the text no word follows the caret, so the last word decides the
        // direction.
        Word lastWord = caretIndex2 == textLength ? lastWord() : wordAtOffset(caretIndex2);
        if (hasMultipleSegments())
        {
            // With several model boxes the caret sits on a sorted guide-box edge: index 0 uses the
            // leading edge of box 0, and index 3 in a left-to-right word uses the right edge of
            // box 2.
            final int index = caretIndex2;
            if (index == 0)
            {
                caretx = lastWord.isOddLevel() ? getSegmentRight(0) : getSegmentLeft(0);
            }
            else
            {
                caretx = lastWord.isOddLevel() ? getSegmentLeft(index - 1) : getSegmentRight(index - 1);
            }
        }
        else if (caretIndex2 == textLength)
        {
            // At the end of the text the trailing edge of the last character is used: its end
            // offset, or its start offset for an odd level.
            int index = textLength - 1;
            caretx = lastWord.isOddLevel() ? getStartOffset(index) : getEndOffset(index);
        }
        else
        {
            // Inside the text the leading edge of the character at the caret is used, mirrored for
            // odd levels.
            caretx = lastWord.isOddLevel() ? getEndOffset(caretIndex2) : getStartOffset(caretIndex2);
        }
        return caretx;
    }

    public Word wordAtX(float x, boolean expandSpaces)
    {
        Word nearestWord = null;
        float nearestDx = Float.MAX_VALUE;
        int count = model.wordCount();
        for (int index = 0; index < count; ++index)
        {
            final Word word = model.getWord(index);
            if (expandSpaces || !word.isSpace())
            {
                float left = word.getBounds().left;
                float right = word.getBounds().right;
                // Distance is zero when x lies within [left, right], and the first such word wins
                // at once. Otherwise the smallest gap is kept, and strict < keeps the earlier word
                // on ties; for bounds 10..20 and 30..40, x 24 gives gaps 4 and 6 and picks the
                // first.
                float dx = x < left ? (left - x) : x > right ? (x - right) : 0;
                if (dx == 0)
                {
                    nearestWord = word;
                    break;
                }
                if (dx < nearestDx)
                {
                    nearestDx = dx;
                    nearestWord = word;
                }
            }
        }
        return nearestWord;
    }

    public int charIndexAtX(float x)
    {
        int count;
        int index = 0;

        // Only with more than one model box; otherwise the result is 0.
        if (hasMultipleSegments())
        {
            List<BoxFrame> segments = collectSortedBoxes();
            float left = 0;
            for (BoxFrame segment : segments)
            {
                float right = segment.getBounds().centerX();
                // Zone i runs from the previous box's center (0 for the first) to box i's center;
                // with centers 5, 15 and 25, x 12 gives 1, and x beyond the last center gives the
                // box count.
                if (left <= x && x < right)
                {
                    return index;
                }
                ++index;
                left = right;
            }
            count = segments.size();
            index = count;
        }
        return index;
    }

    public int charIndexAtXEnd(float x)
    {
        int count;
        int index = 0;

        if (hasMultipleSegments())
        {
            List<BoxFrame> segments = collectSortedBoxes();
            count = segments.size();
            // At or right of the last box's right edge, the caret goes after every box.
            if (count > 0 && segments.get(count - 1).getBounds().right <= x)
            {
                index = count;
            }
            else
            {
                int segmentIndex = 0;
                int endIndex = -1;
                BoxFrame previousSegment = null;
                while (endIndex < 0 && segmentIndex < count)
                {
                    BoxFrame segment = segments.get(segmentIndex);
                    // Inside box i the caret goes after it, at i + 1.
                    if (segment.containsX(x))
                    {
                        endIndex = segmentIndex + 1;
                    }
                    else if (previousSegment != null && previousSegment.getBounds().right <= x && x < segment.getBounds().left)
                    {
                        // In the gap between two boxes the rounded gap center decides the side;
                        // with boxes 0..10 and 14..24, the center is 12, so x 11 gives 1 and x 13
                        // gives 2.
                        float spaceCenterX = Math.abs(Math.round((previousSegment.getBounds().right + segment.getBounds().left) / 2f));
                        if (x <= spaceCenterX)
                        {
                            endIndex = segmentIndex;
                        }
                        else
                        {
                            endIndex = segmentIndex + 1;
                        }
                    }
                    ++segmentIndex;
                    previousSegment = segment;
                }

                // first character
                if (endIndex == 1)
                {
                    RectF rect = segments.get(0).getBounds();
                    float firstCenterX = Math.abs(Math.round(rect.left + rect.width() / 2f));
                    if (x <= firstCenterX)
                    {
                        endIndex = 0;
                    }
                }

                index = endIndex == -1 ? 0 : endIndex;
            }
        }
        return index;
    }

    public int charIndexAtXFlag(float x, boolean endFlag)
    {
        // endFlag selects the search over all sorted guide boxes; otherwise the nearest word
        // decides.
        return endFlag ? charIndexAtXEnd(x) : charIndexInSelection(x);
    }


    private int charIndexInSelection(float x)
    {
        // Space words are included so that a tap over a space still finds a word.
        Word nearestWord = wordAtX(x, true);
        int index = 0;
        if (nearestWord == null)
        {
            index = 0;
        }
        else if (x < nearestWord.getBounds().left)
        {
            // Left of the word gives its leading text index (its start, or its end for odd
            // levels); right of the word gives the trailing one.
            index = nearestWord.isOddLevel() ? getWordEndIndex(nearestWord) : getWordStartIndex(nearestWord);
        }
        else if (x > nearestWord.getBounds().right)
        {
            index = nearestWord.isOddLevel() ? getWordStartIndex(nearestWord) : getWordEndIndex(nearestWord);
        }
        else if (nearestWord.hasGuideBoxes())
        {
            index = charIndexInWord(x, nearestWord);
        }
        else
        {
            index = charIndexInWordBounds(x, nearestWord);
        }
        return index;
    }

    public int charIndexInWord(float x, Word nearestWord)
    {
        int count;
        BoxFrame[] segments = nearestWord.getGuideBoxes();
        count = segments.length;
        int segmentIndex = 0;
        BoxFrame previousSegment = null;
        while (segmentIndex < count)
        {
            BoxFrame segment = segments[segmentIndex];
            if (segment.containsX(x))
            {
                // Box i maps to word start + i, mirrored to (n - 1 - i) for odd levels; with four
                // boxes at odd level, x in box 1 gives start + 2.
                return nearestWord.isOddLevel()
                        ? (segments.length - 1) - segmentIndex + getWordStartIndex(nearestWord)
                        : segmentIndex + getWordStartIndex(nearestWord);
            }
            // x lies in the gap between the previous box and this one
            if (previousSegment != null && previousSegment.getBounds().right < x && x < segment.getBounds().left)
            {
                // In the gap the rounded gap center picks the box before or after it, mapped as
                // above.
                float spaceCenterX = Math.abs(Math.round((segment.getBounds().left + previousSegment.getBounds().right) / 2f));
                if (x <= spaceCenterX)
                {
                    return nearestWord.isOddLevel()
                            ? (segments.length - 1) - (segmentIndex - 1) + getWordStartIndex(nearestWord)
                            : segmentIndex - 1 + getWordStartIndex(nearestWord);
                }
                return nearestWord.isOddLevel()
                        ? (segments.length - 1) - segmentIndex + getWordStartIndex(nearestWord)
                        : segmentIndex + getWordStartIndex(nearestWord);
            }
            ++segmentIndex;
            previousSegment = segment;
        }
        // no box matched: fall back to the first box
        segmentIndex = 0;
        // With no box containing x, the index of box 0 is used, mirrored for odd levels.
        return nearestWord.isOddLevel()
                ? (segments.length - 1) - segmentIndex + getWordStartIndex(nearestWord)
                : segmentIndex + getWordStartIndex(nearestWord);
    }

    /**
     * Character index at x inside a word without guide boxes, found from the start and end offsets of its characters.
     */
    public int charIndexInWordBounds(float x, Word nearestWord)
    {
        int index = 0;
        float[] midstarts = nearestWord.getStarts();
        float[] midends = nearestWord.getEnds();
        int wordTextLength = nearestWord.getText().length();
        int startIndex = 0;
        while (startIndex < wordTextLength)
        {
            float start = midstarts[startIndex];
            float end = midends[startIndex];

            // find next piece
            int dstart = 1;
            // Consecutive characters with equal start and end offsets form one piece of dstart
            // characters, and the caret can only land before or after the whole piece.
            while (startIndex + dstart < wordTextLength && midstarts[startIndex + dstart] == start && midends[startIndex + dstart] == end)
            {
                ++dstart;
            }

            // split = point inside the piece, at most spaceWidth (or half the piece) away from its leading edge
            float p = (end - start) / 2f;
            float split;
            if (nearestWord.isOddLevel())
            {
                split = end - Math.min(spaceWidth, p);
            }
            else
            {
                split = start + Math.min(spaceWidth, p);
            }

            if (start <= x && x < split)
            {
                index = getWordStartIndex(nearestWord) + (nearestWord.isOddLevel() ? startIndex + dstart : startIndex);
                return index;
            }
            else if (split <= x && x <= end)
            {
                index = getWordStartIndex(nearestWord) + (nearestWord.isOddLevel() ? startIndex : startIndex + dstart);
                return index;
            }
            startIndex += dstart;
        }
        // If x lies in no piece, 0 is returned, not the word's start index.
        return index;
    }

    public int countTrailingEmpty()
    {
        int wordCount = model.wordCount();
        int trailingEmptyCount = 0;

        int countIndex = 0;
        while (countIndex < wordCount)
        {
            // Counts space words backwards from the end until a non-space word; a model of spaces
            // alone gives the word count.
            Word word = model.getWord(wordCount - countIndex - 1);
            if (word.isSpace())
            {
                ++trailingEmptyCount;
            }
            else
            {
                break;
            }
            ++countIndex;
        }

        return trailingEmptyCount;
    }

    public void setListener(SelectionListener l)
    {
        listener = l;
    }

    public void updateSelectionFor(int index)
    {
        // Runs only when index is below the model's box count.
        if (!model.getBoxes().isEmpty() && model.getBoxes().size() > index)
        {
            // Uses the box just before a caret at index, or box 0 for index 0.
            BoxFrame selectedSegment = getSegment(index == 0 ? 0 : index - 1);
            selectedWord = null;
            for (int w = 0; w < model.wordCount(); ++w)
            {
                Word item = model.getWord(w);
                // The first word whose guide boxes contain the box becomes selectedWord; -1 means
                // the box is not one of its guide boxes.
                int selectedBoxIndex = item.indexOfGuideBox(selectedSegment);
                if (selectedBoxIndex != -1)
                {
                    // selectedWord is set directly, not through setSelected, so no stroke views
                    // change and onWordSelected is not called; only onSegmentReplaced fires, and
                    // only when a word was found.
                    selectedWord = item;
                    break;
                }
            }
            if (listener != null && selectedWord != null)
            {
                listener.onSegmentReplaced(selectedSegment, selectedWord);
            }
        }
    }

    public void selectAt(int charIndex)
    {
        // At a boundary wordAtOffsetEnd gives the word before the caret; an index with no word
        // gives null, which clears the selection.
        Word nearestWord = wordAtOffsetEnd(charIndex);
        setSelected(nearestWord);
    }

    public void setSelected(Word newSelectedWord)
    {
        // Nothing happens when the word is unchanged; otherwise the old word is unflagged, the new
        // one flagged, and the listener notified even when the new word is null.
        boolean changed = selectedWord != newSelectedWord;
        if (changed)
        {
            if (selectedWord != null)
            {
                setWordSelected(selectedWord, false);
            }
            if (newSelectedWord != null)
            {
                setWordSelected(newSelectedWord, true);
            }
            selectedWord = newSelectedWord;

            if (listener != null)
            {
                listener.onWordSelected(newSelectedWord);
            }
        }
    }

    private void setWordSelected(Word selectedWord, boolean selected)
    {
        StrokeView[] components = selectedWord.getStrokeViews();
        for (int index = 0; index < components.length; ++index)
        {
            StrokeView component = components[index];
            component.setSelected(selected);
        }
        // The word's alternative-index flag follows its selection state.
        selectedWord.setUseAltIndex(selected);
    }

    /**
     * This overload sets the model's block listener, not the selection listener set by the other
     * setListener.
     */
    public void setListener(TextBlock.BlockListener listener)
    {
        model.setListener(listener);
    }

    // //////////////////////////////////////////////////////////////////
    // //////utils// //////////////////////////////////////////////////////////////////

    private List<BoxFrame> collectSortedBoxes()
    {
        // Guide boxes of all words, sorted in BoxFrame's natural order and rebuilt on each call;
        // these come from the words, not from the model's box list returned by getSegments.
        List<BoxFrame> list = new ArrayList<BoxFrame>();
        for (int index = 0; index < model.wordCount(); ++index)
        {
            Word item = model.getWord(index);
            if (item.hasGuideBoxes())
            {
                BoxFrame[] segments = item.getGuideBoxes();
                list.addAll(Arrays.asList(segments));
            }
        }
        Collections.sort(list);
        return list;
    }

    public SelectionController(TextBlock model, DisplayMetrics dm)
    {
        this.model = model;
        // 25 dp converted to pixels with the display's metrics.
        spaceWidth = DpConverter.toPixels(25f, dm);
    }

    @Override
    public String toString()
    {
        // Shows "none" when no word is selected.
        String selText = selectedWord == null ? "none" : selectedWord.getText();
        return model.toString() + " selection=\"" + selText + "\"";
    }
}
