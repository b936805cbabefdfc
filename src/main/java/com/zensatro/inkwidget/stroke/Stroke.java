/*
 * Declares the contract for one pen stroke: set color, width and mode, feed timed pressure samples
 * through beginStroke, addPoint and endStroke, then read back the built path, its paint, points
 * and bounds.
 */
package com.zensatro.inkwidget.stroke;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zensatro.inkwidget.InkPoint;

public interface Stroke {
	
	public void setMode(int mode);
	
	public void setColor(int color);
	public int getColor();
	
	public void setWidth(float width);
	public float getWidth();
	
	public Paint getPaint();
	public Path getPath();
	public InkPoint[] getPoints();
	
	public void reset();
	public void beginStroke(float x, float y, float pressure, long time);
	public void addPoint(float x, float y, float pressure, long time);
	public void endStroke();
	
	public RectF getBounds();
	public RectF getMaskBounds();
	
	/**
	 * Restarts the region reported by getMaskBounds so it covers only input added afterwards.
	 */
	public void startMask();
	
	public Bitmap getImageBitmap();
	public Matrix getImageMatrix();
	
	public Bitmap getMaskBitmap();
	public Matrix getMaskMatrix();
	
	public Paint getHighlightPaint();
	
	public void setBitmaps(Bitmap image, Bitmap mask);
	
}
