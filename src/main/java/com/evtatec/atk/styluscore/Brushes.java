/*
 * Wraps a native brush collection. addBrush hands a Brush's native handle to styluscoreJNI, and
 * getBrushes returns the contents as a ListBrush that owns its native list. Ownership, delete and
 * finalize follow the same pointer-and-flag pattern as Brush.
 */
package com.evtatec.atk.styluscore;

import java.util.List;

public class Brushes {
  protected boolean owned;
  private long nativePointer;

  protected Brushes(long nativePointer, boolean owned) {
		this.owned = owned;
    this.nativePointer = nativePointer;
	}

  protected static long getHandle(Brushes instance) {
    return (instance == null) ? 0 : instance.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePointer != 0) {
      if(owned) {
        owned=false;
        styluscoreJNI.delete_Brushes(nativePointer);
      }
      nativePointer=0;
    }
  }

  public Brushes() {
		this(styluscoreJNI.new_Brushes__SWIG_0(), true);
	}

  public void addBrush(Brush brush) {
    // A null brush is passed as handle 0.
    styluscoreJNI.Brushes_addBrush(nativePointer, this, Brush.getHandle(brush), brush);
  }

  public List<Brush> getBrushes() {
    return new ListBrush(styluscoreJNI.Brushes_getBrushes(nativePointer, this), true);
  }

  public Brushes(Brushes brushes) {
		this(styluscoreJNI.new_Brushes__SWIG_1(getHandle(brushes), brushes), true);
	}

}
