/*
 * Draws the added words through one TextPainter each, shifted by a rounded horizontal offset.
 * addText makes this view the word's listener, so changes to a word's alternate index or boxes
 * repaint only that painter's bounds. removeText clears the listener and repaints the area the
 * word covered. onDraw converts the clip into word coordinates and draws only the painters that
 * intersect it.
 */
package com.zensatro.textwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.zensatro.textwidget.model.Word;

import java.util.HashMap;

public class TextLayerView extends View implements Word.WordListener {

    private HashMap<Word, TextPainter> textItems;
    private Rect clipRect;
    private int offsetX;

    public TextLayerView(Context context) {
        super(context);

        textItems = new HashMap<Word, TextPainter>();
        clipRect = new Rect();
    }

    public void setOffset( float offsetX ) {
        // Rounded so the clip shift and the translate in onDraw use the same whole-pixel value.
        this.offsetX = Math.round(offsetX);

        invalidate();
    }

    public boolean containsText(Word item) {
        return textItems.containsKey(item);
    }

    /**
     * Register as the word's listener and start drawing it. {@link #removeText(Word)}
     */
    public void addText(Word word) {
        word.setListener(this);

        TextPainter painter = new TextPainter(word);
        textItems.put(word, painter);

        invalidate(painter.getBounds());
    }

    /**
     * @see #addText(Word)
     */
    public void removeText(Word item) {
        item.setListener((Word.WordListener) null);

        // The word must be present; for an unknown word remove returns null and getBounds throws
        // NullPointerException.
        TextPainter painter = textItems.remove(item);
        invalidate(painter.getBounds());
    }

    public void invalidateText(Word item) {
        // Same precondition as removeText: the word must be present.
        TextPainter painter = textItems.get(item);
        invalidate(painter.getBounds());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        // Example: offset 30 with clip x 100 to 200 tests painters against 70 to 170, in the same
        // coordinates as the translate below.
        clipRect.offset(-offsetX, 0);

        // save and restore keep the translate from affecting later drawing on this canvas.
        canvas.save();

        canvas.translate(offsetX,0);

        for (TextPainter textPainter : textItems.values()) {
            if (textPainter.intersects(clipRect)){
                textPainter.draw(canvas);
            }
        }

        canvas.restore();
    }

    @Override
    public void onAltIndexChanged(Word word) {
        invalidateText(word);
    }

    @Override
    public void onBoxesChanged(Word word) {
        invalidateText(word);
    }
}
