/*
 * Keeps the strokes, words and guide boxes of one text block in three separate lists and reports
 * each change to a single optional listener. Boxes are re-sorted by left edge after every add and
 * remove. Words stay in insertion order or at an explicit index. Each listener call comes after
 * its list has changed, so a listener that reads the block sees the new contents.
 */
package com.zensatro.textwidget.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TextBlock {
    private List<StrokeView> strokes = new ArrayList<>();
    private List<Word> words = new ArrayList<>();
    private List<BoxFrame> boxes = new ArrayList<>();
    private BlockListener listener;

    /**
     * Word does not override equals, so this finds the word by identity and returns -1 when it is
     * absent.
     */
    public int indexOfWord(Word word) {
        return words.indexOf(word);
    }

    public interface BlockListener {
        void onWordAdded(Word word);
        void onWordRemoved(Word word);
        void onStrokeAdded(StrokeView stroke);
        void onStrokeRemoved(StrokeView stroke);
        void onBoxesAdded(List<BoxFrame> frames);
        void onBoxesRemoved(List<BoxFrame> frames);
        void onCleared();
    }

    public List<BoxFrame> getBoxes() {
        // Read-only view backed by the live list, so it reflects later adds and removes.
        return Collections.unmodifiableList(boxes);
    }

    public int boxCount() {
        return boxes.size();
    }

    /**
     * The listener receives the caller's list rather than the sorted contents of the block.
     */
    public void addBoxes(List<BoxFrame> boxes) {
        this.boxes.addAll(boxes);
        Collections.sort(this.boxes);
        if (listener != null) listener.onBoxesAdded(boxes);
    }

    public void removeBoxes(List<BoxFrame> boxes) {
        // Removal goes through BoxFrame.equals, so it drops every stored frame with the same
        // coordinates, duplicates included.
        this.boxes.removeAll(boxes);
        Collections.sort(this.boxes);
        if (listener != null) listener.onBoxesRemoved(boxes);
    }

    /**
     * Fires onCleared instead of onBoxesRemoved and leaves strokes and words untouched.
     */
    public void clearBoxes() {
        boxes.clear();
        if (listener != null) listener.onCleared();
    }

    public void addStroke(StrokeView strokeView) {
        strokes.add(strokeView);
        if (listener != null) listener.onStrokeAdded(strokeView);
    }

    public void removeStroke(StrokeView strokeView) {
        // Removes the first matching entry, and the listener is called even if the stroke was not
        // in the list.
        strokes.remove(strokeView);
        if (listener != null) listener.onStrokeRemoved(strokeView);
    }

    /**
     * The index must be between 0 and wordCount() inclusive, or ArrayList throws
     * IndexOutOfBoundsException before the listener is called.
     */
    public void insertWord(Word word, int index) {
        words.add(index, word);
        if (listener != null) listener.onWordAdded(word);
    }

    public void addWord(Word word) {
        words.add(word);
        if (listener != null) listener.onWordAdded(word);
    }

    public void removeWord(Word word) {
        words.remove(word);
        if (listener != null) listener.onWordRemoved(word);
    }

    public void setListener(BlockListener listener) {
        this.listener = listener;
    }

    public StrokeView getStroke(int i) {
        return strokes.get(i);
    }

    public Word getWord(int i) {
        return words.get(i);
    }

    public int strokeCount() {
        return strokes.size();
    }

    public int wordCount() {
        return words.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Word word : words) {
            sb.append(word.getText());
        }
        // With a null Locale no localisation is applied. Words "Hi" and " " with 3 strokes and no
        // boxes give "Hi " (3 strokes, 2 words, 0 boxes).
        return String.format((Locale) null, "\"%s\" (%d strokes, %d words, %d boxes)", sb.toString(),
                strokes.size(), words.size(), boxes.size());
    }
}
