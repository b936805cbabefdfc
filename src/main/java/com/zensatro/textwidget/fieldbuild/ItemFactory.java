/*
 * Converts Android and widget inputs, namely InkPoint arrays, RectF boxes, text and marker ints,
 * into stylus-core InkItem values through InkItem's static constructors.
 */
package com.zensatro.textwidget.fieldbuild;

import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.Path;
import com.zensatro.stylus.core.Rect;
import com.zensatro.stylus.core.VoTimeStamp;

public class ItemFactory {
	
	/**
	 * The first point starts the path and each later point adds a straight segment. An empty array
	 * yields a path with no points.
	 */
	public static InkItem strokeItem(InkPoint[] points, VoTimeStamp start, VoTimeStamp end) {
		Path path = new Path();
		for (int i = 0; i < points.length; i++) {
			if (i == 0) {
				path.startAt(points[i].x, points[i].y);
			} else {
				path.lineTo(points[i].x, points[i].y);
			}
		}
		return InkItem.createStroke(path, start, end);
	}
	
	public static InkItem charBoxItem(RectF boxRect) {
		Rect rect = RectUtil.toRect(boxRect);
		return InkItem.createCharBox(rect);
	}
	
	public static InkItem guideBoxItem(RectF boxRect) {
		Rect rect = RectUtil.toRect(boxRect);
		return InkItem.createGuideBox(rect);
	}
	
	public static InkItem stringHolderItem(String text) {
		// Only the text's length is passed, never its characters.
		return InkItem.createStringHolder(text.length());
	}
	
	public static InkItem flowMarkerItem(int marker) {
		return InkItem.createFlowMarker(marker);
	}
}
