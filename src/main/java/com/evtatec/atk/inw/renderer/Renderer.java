/*
 * Declares the drawing side of ink strokes. An implementation keeps style state (color, width,
 * dash, fill and shader) and measures a Stroker's bounding and dirty rectangles. It paints a
 * caller-supplied Path onto a Canvas and reports its kind through rendererType.
 */
package com.evtatec.atk.inw.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.evtatec.atk.inw.stroker.Stroker;

public interface Renderer {
	public enum RendererType {
		RendererTypeSimple, RendererTypePressure, RendererTypeMarker, RendererTypeEraser, RendererTypeSelected, RendererTypeFilled
	}

	public Renderer clone();

	public RectF getBoundingRect(Stroker stroker);

	public RectF getDirtyRect(Stroker stroker);

	public int getColor();

	public boolean getDashed();

	public boolean getFilled();

	public float getWidth();

	public void setColor(int color);

	public void setDashed(boolean dash);

	public void setFilled(boolean fill);

	public void setShader(Shader shader);

	public void setWidth(float width);

	public void draw(Canvas canvas, Path path, boolean last);

	public RendererType rendererType();
}
