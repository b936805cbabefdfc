/*
 * Static layout and formatting entry points over native code. Each fontify method copies Java
 * lists into native ListRect or ListFloat wrappers, passes them with the input InkField to
 * styluscoreJNI, and wraps the result as a new owning InkField. The formatCalcOutput overloads
 * instead return a native byte array decoded as UTF-8. Instances hold only a handle and are freed
 * through delete, like the other wrappers.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Formatter {
  protected boolean owned;
  private long nativePtr;

  protected Formatter(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  protected static long getCPtr(Formatter obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        styluscoreJNI.delete_Formatter(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * lineBaselineYs and paragraphLineHeights travel as separate lists, and nothing on the Java side
   * checks their sizes against lineRects.
   */
  public static InkField fontifyRange(
      InkField input,
      InkRange range,
      List<Rect> lineRects,
      List<Float> lineBaselineYs,
      List<Float> paragraphLineHeights) {
    ListRect tmp = new ListRect(lineRects);
    int size;
    size = lineRects.size();
    // Each rect is appended in list order with native_add.
    for (int i = 0; i < size; ++i) {
      tmp.native_add(lineRects.get(i));
    }
    ListFloat tmp2 = new ListFloat(lineBaselineYs);
    size = lineBaselineYs.size();
    // Float elements are unboxed with floatValue, so a null entry throws NullPointerException
    // before any native call.
    for (int i = 0; i < size; ++i) {
      tmp2.native_add(lineBaselineYs.get(i).floatValue());
    }
    ListFloat tmp3 = new ListFloat(paragraphLineHeights);
    size = paragraphLineHeights.size();
    for (int i = 0; i < size; ++i) {
      tmp3.native_add(paragraphLineHeights.get(i).floatValue());
    }
    // The returned handle is wrapped as owning, so the caller is responsible for deleting the new
    // InkField.
    return new InkField(
        styluscoreJNI.Formatter_fontifyRange(
            InkField.getCPtr(input),
            input,
            InkRange.getCPtr(range),
            range,
            ListRect.getCPtr(tmp),
            tmp,
            ListFloat.getCPtr(tmp2),
            tmp2,
            ListFloat.getCPtr(tmp3),
            tmp3),
        true);
  }

  /**
   * Single-line variant in which one baseline and one line height are passed as plain floats
   * instead of per-line lists.
   */
  public static InkField fontifyRangeOnOneLine(
      InkField input, InkRange range, List<Rect> lineRects, float lineBaseLineY, float heightLine) {
    ListRect tmp = new ListRect(lineRects);
    int size;
    size = lineRects.size();
    for (int i = 0; i < size; ++i) {
      tmp.native_add(lineRects.get(i));
    }
    return new InkField(
        styluscoreJNI.Formatter_fontifyRangeOnOneLine(
            InkField.getCPtr(input),
            input,
            InkRange.getCPtr(range),
            range,
            ListRect.getCPtr(tmp),
            tmp,
            lineBaseLineY,
            heightLine),
        true);
  }

  /**
   * rect is passed by handle, and a null rect becomes handle 0 through getCPtr.
   */
  public static InkField fontifyCalculationField(
      InkField input, List<Rect> calcRects, Rect rect) {
    ListRect tmp = new ListRect(calcRects);
    int size;
    size = calcRects.size();
    for (int i = 0; i < size; ++i) {
      tmp.native_add(calcRects.get(i));
    }
    return new InkField(
        styluscoreJNI.Formatter_fontifyCalculationField(
            InkField.getCPtr(input), input, ListRect.getCPtr(tmp), tmp, Rect.getCPtr(rect), rect),
        true);
  }

  /**
   * outputFormat is forwarded unchanged, so CalcOutputFormat.Latex sends 3; the result stays null
   * only if UTF-8 decoding were unsupported.
   */
  public static String formatCalcOutput(InkField lineField, int outputFormat) {
    String out = null;
    try {
      out = new String(
          styluscoreJNI.Formatter_formatCalcOutput__SWIG_0(
              InkField.getCPtr(lineField),
              lineField,
              outputFormat),
          "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // This exception should never occur.
      e.printStackTrace();
    }
    return out;
  }

  /**
   * Uses the native overload that takes no format argument.
   */
  public static String formatCalcOutput(InkField lineField) {
    String out = null;
    try {
      out = new String(
          styluscoreJNI.Formatter_formatCalcOutput__SWIG_1(
              InkField.getCPtr(lineField),
              lineField),
          "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // This exception should never occur.
      e.printStackTrace();
    }
    return out;
  }

  public Formatter() {
    this(styluscoreJNI.new_Formatter__SWIG_0(), true);
  }

  public Formatter(Formatter other) {
    this(styluscoreJNI.new_Formatter__SWIG_1(Formatter.getCPtr(other), other), true);
  }

  /**
   * Int codes 0 to 4, each used once.
   */
  public static final class CalcOutputFormat {
    public static final int Html = 2;
    public static final int Latex = 3;
    public static final int ResultOnly = 4;
    public static final int Spreadsheet = 1;
    public static final int Text = 0;
  }
}
