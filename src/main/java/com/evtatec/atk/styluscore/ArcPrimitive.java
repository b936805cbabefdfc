/*
 * Wraps a native arc shape in a Java object. The constructor hands the upcast pointer to the
 * IInkStorable base and keeps its own pointer, which every accessor and path call passes to
 * styluscoreJNI. delete frees the native arc only while this object owns it, zeroes the pointer
 * and then lets the base release its side; finalize runs the same delete.
 */
package com.evtatec.atk.styluscore;

public class ArcPrimitive extends IInkStorable {
  private long nativePointer;

  protected ArcPrimitive(long nativePointer, boolean owned) {
		super(styluscoreJNI.ArcPrimitive_SWIGUpcast(nativePointer), owned);
    this.nativePointer = nativePointer;
	}

  protected static long getHandle(ArcPrimitive instance) {
    // Null maps to a zero handle, which is how a missing argument reaches native calls such as the
    // copy constructor.
    return (instance == null) ? 0 : instance.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if(nativePointer != 0) {
      if(owned) {
        // owned is the inherited flag, so clearing it before the native delete is also what
        // super.delete sees. A second delete skips the free because the pointer is already zero.
        owned=false;
        styluscoreJNI.delete_ArcPrimitive(nativePointer);
      }
      nativePointer=0;
    }
    super.delete();
  }

  public ArcPrimitive(float centerX, float centerY, float minRadius, float maxRadius, float orientation, float start, float end) {
		this(styluscoreJNI.new_ArcPrimitive__SWIG_0(centerX, centerY, minRadius, maxRadius, orientation, start, end), true);
	}

  public ArcPrimitive(ArcPrimitive o1) {
		this(styluscoreJNI.new_ArcPrimitive__SWIG_1(getHandle(o1), o1), true);
	}

  public Point center() {
    // Returned Point and Path wrappers are created with owned set to true, so the new Java object
    // holds the native result.
    return new Point(styluscoreJNI.ArcPrimitive_center(nativePointer, this), true);
  }

  public float maxRadius() {
    return styluscoreJNI.ArcPrimitive_maxRadius(nativePointer, this);
  }

  public float minRadius() {
    return styluscoreJNI.ArcPrimitive_minRadius(nativePointer, this);
  }

  public float orientation() {
    return styluscoreJNI.ArcPrimitive_orientation(nativePointer, this);
  }

  public float startAngle() {
    return styluscoreJNI.ArcPrimitive_startAngle(nativePointer, this);
  }

  public float sweepAngle() {
    return styluscoreJNI.ArcPrimitive_sweepAngle(nativePointer, this);
  }

  public boolean firstHasArrowHead() {
    return styluscoreJNI.ArcPrimitive_firstHasArrowHead(nativePointer, this);
  }

  public boolean lastHasArrowHead() {
    return styluscoreJNI.ArcPrimitive_lastHasArrowHead(nativePointer, this);
  }

  @Override
  public Path path(int mode) {
    return new Path(styluscoreJNI.ArcPrimitive_path__SWIG_0(nativePointer, this, mode), true);
  }

  @Override
  public Path path() {
    return new Path(styluscoreJNI.ArcPrimitive_path__SWIG_1(nativePointer, this), true);
  }

}
