/*
 * Wraps a native debug logger that extends Log: the constructor passes an upcast handle to Log and
 * keeps its own, and delete frees the owned native object before calling the delete of Log.
 */
package com.zensatro.stylus.core;

public class InkDebug extends Log {
  private long nativePtr;

  protected InkDebug(long nativePtr, boolean owned) {
    super(styluscoreJNI.InkDebug_SWIGUpcast(nativePtr), owned);
    this.nativePtr = nativePtr;
  }

  protected static long getCPtr(InkDebug obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        styluscoreJNI.delete_InkDebug(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  /**
   * level is forwarded unchanged to the native constructor.
   */
  public InkDebug(int level) {
    this(styluscoreJNI.new_InkDebug__SWIG_0(level), true);
  }

  public InkDebug(InkDebug other) {
    this(styluscoreJNI.new_InkDebug__SWIG_1(InkDebug.getCPtr(other), other), true);
  }
}
