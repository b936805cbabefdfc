/*
 * Converts Android RectF values to core Rect values and compares either kind of rectangle on all
 * four edges using exact float equality.
 */
package com.zensatro.textwidget.fieldbuild;

import android.graphics.RectF;

import com.zensatro.stylus.core.Rect;

public class RectUtil {
	public static Rect toRect(RectF boxRect) {
		float left = boxRect.left;
		float top = boxRect.top;
		float width = boxRect.width();
		float height = boxRect.height();
		// The Rect is built from origin and size, not from edges. For example, RectF(10, 20, 30,
		// 50) becomes Rect(10, 20, 20, 30).
		return new Rect(left, top, width, height);
	}
	/* Strict comparison */
    public static boolean equalRectF(RectF rect1, RectF rect2) {
    	// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, and it allows
    	// no tolerance.
    	if (Float.compare(rect1.left, rect2.left) == 0 && Float.compare(rect1.right, rect2.right) == 0
    			&& Float.compare(rect1.top, rect2.top) == 0 && Float.compare(rect1.bottom, rect2.bottom) == 0) {
    		return true;
    	}
    	return false;
    }
    
    
    /* Strict comparison */
    public static boolean equalRect(Rect rect1, Rect rect2) {
    	if (Float.compare(rect1.left(), rect2.left()) == 0 && Float.compare(rect1.right(), rect2.right()) == 0
    			&& Float.compare(rect1.top(), rect2.top()) == 0 && Float.compare(rect1.bottom(), rect2.bottom()) == 0) {
    		return true;
    	}
    	return false;
    }
}
