/*
 * Wraps a native calculator input method derived from InputMethod, built empty, from a file path,
 * or as a copy. solve sends an InkField with dpi, calculation info, an error code, the current
 * symbol and flags to native code, and returns the result as a new owned InkField. delete frees
 * this subclass's pointer first and then calls InputMethod.delete.
 */
package com.evtatec.atk.styluscore;

public class CalcInputMethod extends InputMethod {
  private long nativePointer;

  protected CalcInputMethod(long nativePointer, boolean owned) {
		super(styluscoreJNI.CalcInputMethod_SWIGUpcast(nativePointer), owned);
    this.nativePointer = nativePointer;
	}

  protected static long getHandle(CalcInputMethod instance) {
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
        owned=false;
        // owned is inherited from InputMethod, so clearing it here is what super.delete sees
        // afterwards.
        styluscoreJNI.delete_CalcInputMethod(nativePointer);
      }
      nativePointer=0;
    }
    super.delete();
  }

  public static final class RoundingMode {
    public final static int Truncation = 0;
    public final static int Rounding = 1;
  }
  public static final class AngleUnit {
    public final static int AngleDegree = 0;
    public final static int AngleRadian = 1;
  }
  public CalcInputMethod() {
		this(styluscoreJNI.new_CalcInputMethod__SWIG_0(), true);
	}

  public CalcInputMethod(String file) {
		// The path is encoded with the platform default charset before it goes to native code, and
		// a null path throws NullPointerException.
		this(styluscoreJNI.new_CalcInputMethod__SWIG_1(file.getBytes()), true);
	}

  public InkField solve(InkField field, int dpi, Object calcInfo, int calErr, Char currentSymbol, int flags) {
    // currentSymbol and field are passed by handle, so a null for either reaches native code as 0.
    return new InkField(styluscoreJNI.CalcInputMethod_solve(nativePointer, this, InkField.getHandle(field), field, dpi, calcInfo, calErr, Char.getHandle(currentSymbol), currentSymbol, flags), true);
  }

  public CalcInputMethod(CalcInputMethod input) {
		this(styluscoreJNI.new_CalcInputMethod__SWIG_2(getHandle(input), input), true);
	}

}
