/*
 * Java proxy for a native calculator input method that extends the InputMethod proxy. The
 * constructor hands the base class an upcast address and keeps the derived address for its own
 * calls. delete frees the derived native object and then lets the base class clear its own state.
 * solve passes an ink field and formatting options to native code and returns a new, owned
 * InkField.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

public class CalcInputMethod extends InputMethod {
  private long swigCPtr;

  protected CalcInputMethod(long cPtr, boolean cMemoryOwn) {
    // The base proxy needs the address converted to the base type, which may differ from cPtr, so
    // each class keeps its own pointer.
    super(styluscoreJNI.CalcInputMethod_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CalcInputMethod obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Uses the ownership flag inherited from InputMethod and clears it before freeing, so the
      // object is freed only once.
      if (this.memoryOwned) {
        this.memoryOwned = false;
        styluscoreJNI.delete_CalcInputMethod(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Always runs, even after this proxy is released, so the base pointer is cleared as well.
    super.delete();
  }

  public CalcInputMethod() {
    this(styluscoreJNI.new_CalcInputMethod__SWIG_0(), true);
  }

  /**
   * The language name is sent to native code as UTF-8 bytes.
   */
  private static long newNativeHandle(String language) {
    byte[] bytes = null;
    try {
      bytes = language.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return styluscoreJNI.new_CalcInputMethod__SWIG_1(bytes);
  }

  public CalcInputMethod(String language) {
    this(newNativeHandle(language), true);
  }

  public InkField solve(InkField inkField, int roundingMode, Object angleUnit, int angleMaxDecimals, Char decimalSeparator, int preferredAngleUnit) {
    return new InkField(styluscoreJNI.CalcInputMethod_solve(swigCPtr, this, InkField.getCPtr(inkField), inkField, roundingMode, angleUnit, angleMaxDecimals, Char.getCPtr(decimalSeparator), decimalSeparator, preferredAngleUnit), true);
  }

  public CalcInputMethod(CalcInputMethod other) {
    this(styluscoreJNI.new_CalcInputMethod__SWIG_2(CalcInputMethod.getCPtr(other), other), true);
  }

  /**
   * Integer constants mirroring native enumeration values; they are plain ints, not a Java enum.
   */
  public static final class AngleUnit {
    public final static int AngleDegree = 0;
    public final static int AngleRadian = 1;
  }

  public static final class RoundingMode {
    public final static int Truncation = 0;
    public final static int Rounding = 1;
  }

}
