/*
 * Wraps a Word model to compute an integer hit rectangle and paint the word's spans onto a Canvas.
 * The constructor derives the bounds once from the model's float bounds. draw sends odd-level
 * words through drawSpans, which ends each run with a right-to-left mark, and other words through
 * drawLines. Space words with a selected box go to drawOverlay instead. Both span paths end in
 * drawRun, which masks box-selected runs with bullets and centers them over their guide boxes.
 * intersects supports hit testing and reports no hit for space words without a selected box.
 */
package com.zensatro.textwidget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;

import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.Word;

public class TextPainter {
	private Word model;
	private Rect bounds = new Rect();
	
	public Rect getBounds() {
		return bounds;
	}
	
	public TextPainter(Word model) {
		this.model = model;
		if (this.model.isSpace()) {
			// Space words truncate each edge through the int cast and push the top down 50 pixels,
			// so a top of 10.7 becomes 60.
			bounds = new Rect((int) this.model.getBounds().left, (int) this.model.getBounds().top + 50, (int) this.model.getBounds().right, (int) this.model.getBounds().bottom);
		}
		else if (!this.model.isSpace()) {
			// roundOut floors left and top and ceils right and bottom, so the integer rectangle
			// covers the whole float box.
			this.model.getBounds().roundOut(bounds);
		}
	}
	
	private void drawOverlay(Canvas canvas, Paint paint) {
		return;
	}
	
	private void drawSpans (Canvas canvas, Paint paint) {
		
		char[] data = model.getChars();
		// The extra slot lets a span ending at the last char still write its mark at index
		// data.length.
		char[] newData = new char[data.length + 1];
		for(int i = 0; i < data.length; ++i) {
			newData[i] = data [i];
		}
		for(Word.Span span: model.getSpans()) {
			// temporarily terminate the run with a right-to-left mark
			char oldChar = newData[span.start + span.length];
			newData[span.start + span.length] = '\u200f';
			final boolean boxSelected = model.isBoxSelected(span.start);
			drawRun(newData, span.start, span.length + 1, span.position, canvas, paint, boxSelected);
			// Restoring the overwritten char keeps later spans that cover this index drawing the
			// real text.
			newData[span.start + span.length] = oldChar;
		}
	}
	
	private void drawLines(Canvas canvas, Paint paint) {
		for(Word.Span span: model.getSpans()) {
			final boolean boxSelected = model.isBoxSelected(span.start);
			drawRun(model.getChars(), span.start, span.length, span.position, canvas, paint, boxSelected);
		}
	}
	
	private void drawRun(char[] data, int start, int length, float position, Canvas canvas, Paint paint, boolean boxSelected) {
		if (boxSelected) {
			final char[] maskedData = maskChars(data);
			final float center = centerOfRange(start, length);
			final float centeredPosition = centerText(maskedData, start, length, center, paint);
			paint.setColor(model.getNormalLevel());
			canvas.drawText(maskedData, start, length, centeredPosition, model.getTop(), paint);
		} else if (model.hasGuideBoxes()) {
			paint.setColor(model.getAltLevel());
			canvas.drawText(data, start, length, position, model.getTop(), paint);
		} else {
			canvas.drawText(data, start, length, position, model.getTop(), paint);
		}
	}

	
	/**
	 * Takes the smallest left and largest right of the guide boxes in the run, clipped to the box
	 * count, and returns the midpoint rounded half-up to 2 decimals, e.g. edges 10 and 31 give 10
	 * + 10.50 = 20.5.
	 */
	private float centerOfRange(int start, int length) {
		float left = Float.MAX_VALUE, right = Float.MIN_VALUE;
		for (int i = start; i < Math.min(start+length, model.getGuideBoxes().length); i++) {
			BoxFrame currentBox = model.getGuideBoxes()[i];
			left = Math.min(currentBox.getBounds().left, left);
			right = Math.max(currentBox.getBounds().right, right);
		}
		BigDecimal l = new BigDecimal(left);
		BigDecimal r = new BigDecimal(right);
		return l.add(r.subtract(l).divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP)).floatValue();
	}
	
	/**
	 * Returns the x at which text of the measured width w sits centered on c, e.g. c 20.5 and w 9
	 * give 16.
	 */
	private static float centerText(char[] data, int start, int length, float center, Paint paint) {
		final BigDecimal c = new BigDecimal(center);
		final BigDecimal w = new BigDecimal(paint.measureText(data, start, length));
		return c.subtract(w.divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP)).floatValue();
	}
	
	/**
	 * Keeps the array length unchanged so the caller's start and length still index the same
	 * chars.
	 */
	private char[] maskChars(char[] data) {
		
		char[] newData = new char[data.length];
		for(int i=0; i<data.length; ++i){
			if (model.isBoxSelected(i)){
				newData[i] = (char) 0x25CF; // the bullet mask
			}
			else 
				newData[i] = data[i];
		}
		return newData;
	}
	
	public void draw(Canvas canvas) {
		Paint paint = model.getPaint();
		// With guide boxes, drawRun picks the color for each run instead.
		if (!model.hasGuideBoxes())
			paint.setColor(model.getDisplayLevel());
		if(model.isSpace() && model.hasSelectedBox())
			drawOverlay(canvas, paint);
		else if (model.isOddLevel())
			drawSpans(canvas, paint);
		else
			drawLines(canvas, paint);
	}
	
	public boolean intersects(Rect rect) {
		if (model.isSpace() && !model.hasSelectedBox())
			return false;
		return Rect.intersects(getBounds(), rect);
	}

}
