/*
 * Keeps one text block together with the selection, layout and recognizer-commit helpers that all
 * work on it, and gives the widget one place to query positions and drive layout. Recognition
 * output enters through merge, which raises a changed flag that update or rebuild clear. Selection
 * callbacks record the chosen word and report it back to the widget, tagged with the guide box
 * that was replaced. The selection controller has to exist first, because the layout controller
 * and the helper are both built on it.
 */
package com.zensatro.textwidget;

import android.util.DisplayMetrics;

import com.zensatro.stylus.core.InkField;
import com.zensatro.textwidget.scroll.WritingAreaViewController;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;
import com.zensatro.textwidget.item.render.TextWidgetItemBuilder;
import com.zensatro.textwidget.layout.GlyphLayout;
import com.zensatro.textwidget.layout.LayoutController;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.TextBlock;
import com.zensatro.textwidget.model.Word;
import com.zensatro.textwidget.selection.SelectionController;
import com.zensatro.textwidget.view.OverlayLayout;

/**
 * One model of the widget, shown by one overlay: its text block, selection, layout and the merge
 * of recognition results into it. The widget has a main model and a side model, which holds the
 * text after the insertion window while it is open.
 */
final class WidgetModel implements SelectionController.SelectionListener
{
    final TextBlock block = new TextBlock();
    final SelectionController selection;
    final LayoutController layout;
    final StylusCoreHelper helper;

    private final TextWidgetBase widget;
    /**
     * Holds the last word reported by a selection callback. It stays null until the first
     * callback, which is how hasSelection answers.
     */
    private Word selected;
    /**
     * Holds a character index kept apart from the selection. setCursor with select false moves it
     * without touching the selection, and getCursorPosition turns it into an x position through
     * getCaretX.
     */
    private int cursor;
    /**
     * Set by merge and cleared only by update and rebuild. refresh leaves it alone, so needsUpdate
     * stays true until a full relayout or reposition runs.
     */
    private boolean changed;

    WidgetModel(TextWidgetBase widget, GlyphLayout glyphs, TextWidgetItemBuilder builder, OverlayLayout view,
            WritingAreaViewController anchor, DisplayMetrics metrics)
    {
        this.widget = widget;
        selection = new SelectionController(block, metrics);
        selection.setListener(view);
        // Registering the model itself keeps selected current, so hasSelection and the widget
        // callbacks see every word that the selection controller picks.
        selection.setListener((SelectionController.SelectionListener) this);
        layout = new LayoutController(glyphs, builder, selection);
        layout.setAnchor(anchor);
        helper = new StylusCoreHelper(builder, selection);
    }

    // - Positions

    Word getWordAt(float x, boolean expandSpaces)
    {
        return selection.wordAtX(x, expandSpaces);
    }

    int getWordStart(Word word)
    {
        return selection.getWordStartIndex(word);
    }

    int getWordEnd(Word word)
    {
        return selection.getWordEndIndex(word);
    }

    int getIndexAt(float x, boolean boxMode)
    {
        return selection.charIndexAtXFlag(x, boxMode);
    }

    int getBoxedIndexAt(float x)
    {
        return selection.charIndexAtX(x);
    }

    float getCursorPosition()
    {
        return selection.getCaretX(cursor);
    }

    void setCursor(int index, boolean select)
    {
        cursor = index;
        if (select)
        {
            selection.selectAt(index);
        }
    }

    // - State

    boolean hasSelection()
    {
        return selected != null;
    }

    boolean hasSingleBox()
    {
        // Only exactly one segment counts, so a block with zero segments reports false here.
        return selection.getSegmentCount() == 1;
    }

    int getBoxCount()
    {
        return selection.getSegmentCount();
    }

    /** Input is accepted once every word is recognized for good. */
    boolean acceptsInput()
    {
        return selection.allWordsComplete();
    }

    boolean isInputBlocked()
    {
        return !acceptsInput();
    }

    Word[] getWords()
    {
        return layout.getWords();
    }

    boolean isRightToLeft()
    {
        return layout.isRtl();
    }

    String getText()
    {
        return selection.getText();
    }

    // - Recognition results and layout

    /**
     * Merges a field of the recognizer into the model.
     *
     * @return whether the text changed
     */
    boolean merge(InkField field, boolean boxMode)
    {
        // The text is captured before the commit so that the result reflects a real change. For
        // example, "ab" becoming "abc" returns true, while a commit that leaves "ab" unchanged
        // returns false.
        String before = selection.getText();
        helper.commit(field, boxMode);
        // This is set even when the text did not change, so needsUpdate asks for a relayout after
        // every merge.
        changed = true;
        return !before.equals(selection.getText());
    }

    boolean needsUpdate()
    {
        return changed;
    }

    boolean needsRefresh()
    {
        return layout.needsRelayout();
    }

    void update(boolean reflow)
    {
        // Unlike rebuild, this goes through relayout. Both paths clear the changed flag afterward.
        layout.relayout(reflow);
        changed = false;
    }

    void rebuild(boolean reflow)
    {
        layout.repositionAll(reflow);
        changed = false;
    }

    void refresh()
    {
        layout.repositionWords();
    }

    void mergeResult()
    {
        // Bidi levels are applied before the empty-model fill, so any content added by the fill is
        // not covered by this pass.
        layout.applyBidiLevels();
        layout.fillEmptyModel();
    }

    void flush()
    {
        // Runs are aligned before the widget is told, so onModelFlushed sees the final positions.
        layout.alignRuns();
        widget.onModelFlushed();
    }

    void layoutBoxes(float visibleWidth)
    {
        // Box mode uses exactly the same width-driven rebuild as text mode.
        layoutText(visibleWidth);
    }

    void layoutText(float visibleWidth)
    {
        // The new extent must be set before the reposition so that words are placed against the
        // current visible width. Passing false rebuilds without reflowing.
        layout.setExtent(visibleWidth);
        rebuild(false);
    }

    // - Selection

    @Override
    public void onWordSelected(Word word)
    {
        selected = word;
        // An index of -1 tells the widget that no particular guide box is involved.
        widget.onWordSelected(this, word, -1);
    }

    @Override
    public void onSegmentReplaced(BoxFrame segment, Word word)
    {
        selected = word;
        // Passes the position of the replaced segment among the word's guide boxes, so the widget
        // knows which box changed.
        widget.onWordSelected(this, word, word.indexOfGuideBox(segment));
    }
}
