/*
 * Declares the ink widget's public contract: style and stroke access, an optional view-to-stroke
 * transform, and two listener interfaces. As InkWidget uses them, each pointer down asks the drag
 * listener first and then the stroke listener, and the first one that accepts takes the pointer
 * until it lifts or the gesture is cancelled.
 */
package com.evtatec.atk.inw;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.evtatec.atk.inw.renderer.Renderer;
import com.evtatec.atk.inw.stroker.Stroker;

public interface InkWidgetApi {

	public interface OnStrokeDrawListener
	{
		/**
		 * Coordinates are already mapped into stroke space, and returning false leaves the pointer
		 * unused.
		 */
		public boolean shouldBeginDraw(
			InkWidget widget, float x, float y, int pointerId, long eventTime, boolean stylusEvent
		);
		
		/**
		 * Called once per stroke, before the first onStrokeDraw, which carries the starting point.
		 */
		public void onStrokeDrawBegin(InkWidget widget);
		
		public void onStrokeDraw(InkWidget widget, float x, float y);

		/**
		 * A stroke ends with either onStrokeDrawEnd or onStrokeDrawCancel; after a cancel
		 * InkWidget clears the stroke.
		 */
		public void onStrokeDrawEnd(InkWidget widget);
		
		public void onStrokeDrawCancel(InkWidget widget);
		
	}

	public interface OnPointerDragListener {
		/**
		 * Asked before the stroke listener on every pointer down.
		 */
		public boolean shouldBeginDrag(InkWidget widget, float x, float y);
		
		public void onPointerDragBegin(InkWidget widget);
		
		public void onPointerDrag(InkWidget widget, float x, float y);
		
		public void onPointerDragEnd(InkWidget widget);
	}

	public abstract void setOnStrokeDrawListener(OnStrokeDrawListener listener);

	public abstract void setOnPointerDragListener(OnPointerDragListener listener);

	public abstract void setStroker(Stroker stroker);

	public abstract Stroker getStroker();

	public abstract void setRenderer(Renderer renderer);

	public abstract Renderer getRenderer();

	public abstract void setStrokeColor(int color);

	public abstract int getStrokeColor();

	public abstract void setStrokeWidth(float width);

	public abstract float getStrokeWidth();

	public abstract void setStrokeDashed(boolean dashed);

	public abstract boolean getStrokeDashed();

	public abstract void setStrokeCaps(Bitmap startCap, Bitmap endCap);

	public abstract Bitmap getStrokeStartCap();

	public abstract Bitmap getStrokeEndCap();

	/**
	 * Passing null removes the transform.
	 */
	public abstract void setTransform(Matrix matrix);

	public abstract Matrix getTransform();

	public abstract void setShader(Shader shader);

	public abstract RectF getStrokeFrame();

	public abstract Path getStrokePath();

	public abstract InkPoint[] getStrokePoints();

	public abstract Matrix getStrokeStartMatrix();

	public abstract Matrix getStrokeEndMatrix();

	public abstract boolean isStrokePointSize();

	/**
	 * Wipes the stroke and redraws the area it covered.
	 */
	public abstract void clear();

	/**
	 * Use with caution, call invalidate later!
	 */
	public abstract void clearWithoutInvalidate();

	public abstract void cancel();

}
