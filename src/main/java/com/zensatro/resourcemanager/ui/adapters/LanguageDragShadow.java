/*
 * Builds the drag shadow for a moving language row: the row's own image, outlined on all four
 * edges by a partly transparent line of width 4.
 */
package com.zensatro.resourcemanager.ui.adapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class LanguageDragShadow extends View.DragShadowBuilder {
	final LongPressListener longPressListener;
	 LanguageDragShadow(LongPressListener longPressListener, View view) {
		super(view);
		this.longPressListener = longPressListener;
	}
	@Override
	public void onDrawShadow(Canvas canvas) {
		// Drawing the default shadow first keeps the row image beneath the border lines.
		super.onDrawShadow(canvas);
		Paint paint = new Paint();
		paint.setARGB(150, 51, 181, 229);		
		paint.setStrokeWidth(4.f);
		
		// Top
		canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);
		// Left
		canvas.drawLine(0, 0, 0, canvas.getHeight(), paint);
		// Bottom
		canvas.drawLine(0, canvas.getHeight(), canvas.getWidth(), canvas.getHeight(), paint);
		// Right
		canvas.drawLine(canvas.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint);
	}
}
