/*
 * Wraps a native brush definition. Texture name and size, the width, zoom and saturation
 * multipliers, the style and the brush type are set and read through styluscoreJNI using the
 * stored pointer. The whole brush can be exported as a VectorChar or loaded from a stream wrapper,
 * and it can also be configured from a file name or an integer type. delete frees the native brush
 * only while owned and zeroes the pointer; finalize calls it.
 */
package com.evtatec.atk.styluscore;

public class Brush {
  protected boolean owned;
  private long nativePointer;

  protected Brush(long nativePointer, boolean owned) {
		this.owned = owned;
    this.nativePointer = nativePointer;
	}

  protected static long getHandle(Brush instance) {
    return (instance == null) ? 0 : instance.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePointer != 0) {
      // A second delete, or a delete on an unowned brush, never reaches delete_Brush, because
      // owned has been cleared or the pointer is already zero.
      if(owned) {
        owned=false;
        styluscoreJNI.delete_Brush(nativePointer);
      }
      nativePointer=0;
    }
  }

  public Brush() {
		this(styluscoreJNI.new_Brush__SWIG_0(), true);
	}

  public void configure(String filename) {
    styluscoreJNI.Brush_configure__SWIG_0(nativePointer, this, filename);
  }

  public void configure(int type) {
    styluscoreJNI.Brush_configure__SWIG_1(nativePointer, this, type);
  }

  public void setTextureName(String name) {
    // The name is sent as bytes in the platform default charset, and a null name throws
    // NullPointerException here.
    styluscoreJNI.Brush_setTextureName(nativePointer, this, name.getBytes());
  }

  public void setTextureSize(int size) {
    styluscoreJNI.Brush_setTextureSize(nativePointer, this, size);
  }

  public void setWidthMultiplier(float factor) {
    styluscoreJNI.Brush_setWidthMultiplier(nativePointer, this, factor);
  }

  public void setZoomMultiplier(float factor) {
    styluscoreJNI.Brush_setZoomMultiplier(nativePointer, this, factor);
  }

  public void setSaturationMultiplier(float factor) {
    styluscoreJNI.Brush_setSaturationMultiplier(nativePointer, this, factor);
  }

  public void setStyle(int style) {
    styluscoreJNI.Brush_setStyle(nativePointer, this, style);
  }

  public void setBrushType(int type) {
    styluscoreJNI.Brush_setBrushType(nativePointer, this, type);
  }

  public String getTextureName() {
    return styluscoreJNI.Brush_getTextureName(nativePointer, this);
  }

  public int getTextureSize() {
    return styluscoreJNI.Brush_getTextureSize(nativePointer, this);
  }

  public float getWidthMultiplier() {
    return styluscoreJNI.Brush_getWidthMultiplier(nativePointer, this);
  }

  public float getZoomMultiplier() {
    return styluscoreJNI.Brush_getZoomMultiplier(nativePointer, this);
  }

  public float getSaturationMultiplier() {
    return styluscoreJNI.Brush_getSaturationMultiplier(nativePointer, this);
  }

  public int getStyle() {
    return styluscoreJNI.Brush_getStyle(nativePointer, this);
  }

  public int getBrushType() {
    return styluscoreJNI.Brush_getBrushType(nativePointer, this);
  }

  public String getBrushDescription() {
    return new String(styluscoreJNI.Brush_getBrushDescription(nativePointer, this));
  }

  public VectorChar getSerializedBrush() {
    // The VectorChar wrapper is created as owner of the returned native data.
    return new VectorChar(styluscoreJNI.Brush_getSerializedBrush(nativePointer, this), true);
  }

  public void setSerializedBrush(SWIGTYPE_p_std__istringstream iss) {
    // Only the stream's handle is passed, without the Java wrapper itself, unlike the other native
    // calls in this class.
    styluscoreJNI.Brush_setSerializedBrush(nativePointer, this, SWIGTYPE_p_std__istringstream.getHandle(iss));
  }

  public Brush(Brush brush) {
		this(styluscoreJNI.new_Brush__SWIG_1(getHandle(brush), brush), true);
	}

  /**
   * Integer codes 0 to 6; setStyle takes a plain int, so nothing in this class checks a value
   * against these constants.
   */
  public final static class Style {
    public final static int Classic = 0;
    public final static int Chinese = 1;
    public final static int Arabic = 2;
    public final static int Modern = 3;
    public final static int Constant = 4;
    public final static int Dash = 5;
    public final static int Eraser = 6;
  }
  /**
   * Integer codes 0 to 6 for brush types; setBrushType likewise accepts any int without checking
   * it.
   */
  public final static class BrushType {
    public final static int FeltPen = 0;
    public final static int FountainPen = 1;
    public final static int CalligraphicQuill = 2;
    public final static int CalligraphicBrush = 3;
    public final static int Qalam = 4;
    public final static int DrawingPencil = 5;
    public final static int EraserGum = 6;
  }
}
