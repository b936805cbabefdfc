/*
 * Wraps a native cursive input method as an InputMethod, keeping its own handle beside the upcast
 * one given to the base class; the String constructor encodes the word as UTF-8 bytes before
 * handing it over.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

public class CursiveInputMethod extends InputMethod {
  private long nativePtr;

  protected CursiveInputMethod(long nativePtr, boolean owned) {
    super(styluscoreJNI.CursiveInputMethod_SWIGUpcast(nativePtr), owned);
    this.nativePtr = nativePtr;
  }

  protected static long getCPtr(CursiveInputMethod obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the derived native object first when memoryOwned is set, then calls the base delete.
   */
  @Override
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        styluscoreJNI.delete_CursiveInputMethod(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public CursiveInputMethod() {
    this(styluscoreJNI.new_CursiveInputMethod__SWIG_0(), true);
  }

  private static long newNativeHandle(String word) {
    byte[] s_as_bytes = null;
    try {
      // A null word throws NullPointerException here; if UTF-8 were unavailable, the bytes would
      // stay null and be passed on as null.
      s_as_bytes = word.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      // This exception should never occur.
      e.printStackTrace();
    }
    return styluscoreJNI.new_CursiveInputMethod__SWIG_1(s_as_bytes);
  }

  public CursiveInputMethod(String word) {
    this(newNativeHandle(word), true);
  }

  public CursiveInputMethod(CursiveInputMethod src) {
    this(styluscoreJNI.new_CursiveInputMethod__SWIG_2(CursiveInputMethod.getCPtr(src), src), true);
  }
}
