/*
 * Java proxy for a native recognition candidate, which holds a type, a UTF-8 label, two scores,
 * flag bits and a list of segments. The constructors create owned native objects, and delete frees
 * each one at most once. Transform methods such as mapped, simplified, normalized, grafted and
 * timeShifted each return a new owned Candidate. mapped and simplified also copy their Java list
 * arguments into native lists, then copy the native results back into the caller's lists. equals,
 * hashCode and the predicates all delegate to native code.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Candidate {
  /**
   * True when this proxy must free the native candidate; delete clears it first so the object is
   * freed only once.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address, where 0 means released; getCPtr returns 0 for a null proxy.
   */
  private long swigCPtr;

  protected Candidate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Candidate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        styluscoreJNI.delete_Candidate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Builds the label and appends " *" when any flag bit is set. For example, label "ab" with flags
   * 0x1 gives "ab *", while flags 0 gives "ab".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(label());

    final int flags = flags();
    if (flags != Candidate.Flags.NoFlag) {
      sb.append(" *");
    }

    return sb.toString();
  }

  /**
   * Rejects null and non-Candidate values, then compares the native objects, so two proxies are
   * equal when their native candidates compare equal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null || (!(that instanceof Candidate))) return false;

    return nativeEquals((Candidate) that);
  }

  public Candidate() {
    this(styluscoreJNI.new_Candidate__SWIG_0(), true);
  }

  public Candidate(Candidate other) {
    this(styluscoreJNI.new_Candidate__SWIG_1(Candidate.getCPtr(other), other), true);
  }

  public void setType(int type) {
    styluscoreJNI.Candidate_setType(swigCPtr, this, type);
  }

  /**
   * The label reaches native code as UTF-8 bytes, and label() decodes it back the same way.
   */
  public void setLabel(String label) {
    byte[] bytes = null;
    try {
      bytes = label.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    styluscoreJNI.Candidate_setLabel(swigCPtr, this, bytes);
  }

  public void setResemblanceScore(float score) {
    styluscoreJNI.Candidate_setResemblanceScore(swigCPtr, this, score);
  }

  public void setNormalizedRecognitionScore(float score) {
    styluscoreJNI.Candidate_setNormalizedRecognitionScore(swigCPtr, this, score);
  }

  public void setFlags(int aFlags) {
    styluscoreJNI.Candidate_setFlags(swigCPtr, this, aFlags);
  }

  public void append(Segment segment) {
    styluscoreJNI.Candidate_append(swigCPtr, this, Segment.getCPtr(segment), segment);
  }

  public int type() {
    return styluscoreJNI.Candidate_type(swigCPtr, this);
  }

  /**
   * Returns null only if decoding throws; UTF-8 is always supported, so that is not expected.
   */
  public String label() {
    String result = null;
    try {
      result = new String(styluscoreJNI.Candidate_label(swigCPtr, this), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return result;
  }

  public float resemblanceScore() {
    return styluscoreJNI.Candidate_resemblanceScore(swigCPtr, this);
  }

  public float normalizedRecognitionScore() {
    return styluscoreJNI.Candidate_normalizedRecognitionScore(swigCPtr, this);
  }

  public int flags() {
    return styluscoreJNI.Candidate_flags(swigCPtr, this);
  }

  /**
   * The list is wrapped with ownership false, so the returned wrapper never frees the native
   * segment list.
   */
  public List<Segment> segments() {
    return new ListSegment(styluscoreJNI.Candidate_segments(swigCPtr, this), false);
  }

  /**
   * The results are written into the before and after candidates that the caller supplies, which
   * must already exist.
   */
  public void split(InkRange range, Candidate before, Candidate after, boolean makeNewItems) {
    styluscoreJNI.Candidate_split(swigCPtr, this, InkRange.getCPtr(range), range, getCPtr(before), before, getCPtr(after), after, makeNewItems);
  }

  /**
   * Fills a native list from the caller's items and calls the native transform. The finally block
   * then replaces the caller's list with the native list's contents, so items added natively
   * become visible, and this happens even if the call throws.
   */
  public Candidate mapped(Transform m, List<InkItem> newInkItems) {
    ListInkItem newInkItemsCopy = new ListInkItem(newInkItems);
    for (int i = 0, size = newInkItems.size(); i < size; i++) {
      newInkItemsCopy.native_add(newInkItems.get(i));
    }
    try {
      return new Candidate(styluscoreJNI.Candidate_mapped(swigCPtr, this, Transform.getCPtr(m), m, ListInkItem.getCPtr(newInkItemsCopy), newInkItemsCopy), true);
    } finally {
      newInkItems.clear();
      newInkItems.addAll(newInkItemsCopy);
    }
  }

  public Candidate grafted(Candidate newCandidate, int flags) {
    return new Candidate(styluscoreJNI.Candidate_grafted(swigCPtr, this, getCPtr(newCandidate), newCandidate, flags), true);
  }

  /**
   * Same in/out pattern as mapped, applied to both lists: after the call, newInkItems and newHints
   * hold whatever the native side left in them.
   */
  public Candidate simplified(List<InkItem> newInkItems, List<Integer> newHints) {
    ListInkItem newInkItemsCopy = new ListInkItem(newInkItems);
    for (int j = 0, jsize = newInkItems.size(); j < jsize; j++) {
      newInkItemsCopy.native_add(newInkItems.get(j));
    }
    ListInt newHintsCopy = new ListInt(newHints);
    for (int j = 0, jsize = newHints.size(); j < jsize; j++) {
      newHintsCopy.native_add(newHints.get(j));
    }
    try {
      return new Candidate(styluscoreJNI.Candidate_simplified(swigCPtr, this, ListInkItem.getCPtr(newInkItemsCopy), newInkItemsCopy, ListInt.getCPtr(newHintsCopy), newHintsCopy), true);
    } finally {
      newInkItems.clear();
      newInkItems.addAll(newInkItemsCopy);
      newHints.clear();
      newHints.addAll(newHintsCopy);
    }
  }

  /**
   * The hints are copied in but never copied back, so native changes to them are not seen by the
   * caller.
   */
  public Candidate normalized(InkRange inkRange, List<Integer> hints, boolean flip) {
    ListInt hintsCopy = new ListInt(hints);
    for (int i = 0, size = hints.size(); i < size; i++) {
      hintsCopy.native_add(hints.get(i));
    }
    return new Candidate(styluscoreJNI.Candidate_normalized__SWIG_0(swigCPtr, this, InkRange.getCPtr(inkRange), inkRange, ListInt.getCPtr(hintsCopy), hintsCopy, flip), true);
  }

  /**
   * Overload without a flip argument, which calls a separate native entry point.
   */
  public Candidate normalized(InkRange inkRange, List<Integer> hints) {
    ListInt hintsCopy = new ListInt(hints);
    for (int i = 0, size = hints.size(); i < size; i++) {
      hintsCopy.native_add(hints.get(i));
    }
    return new Candidate(styluscoreJNI.Candidate_normalized__SWIG_1(swigCPtr, this, InkRange.getCPtr(inkRange), inkRange, ListInt.getCPtr(hintsCopy), hintsCopy), true);
  }

  /**
   * Returns a new owned candidate and leaves this one unchanged.
   */
  public Candidate timeShifted(long timeShift) {
    return new Candidate(styluscoreJNI.Candidate_timeShifted(swigCPtr, this, timeShift), true);
  }

  public boolean seamlesslyGraftsTo(Candidate targetCandidate) {
    return styluscoreJNI.Candidate_seamlesslyGraftsTo(swigCPtr, this, getCPtr(targetCandidate), targetCandidate);
  }

  public boolean isEmpty() {
    return styluscoreJNI.Candidate_isEmpty(swigCPtr, this);
  }

  public boolean isSpace() {
    return styluscoreJNI.Candidate_isSpace(swigCPtr, this);
  }

  public boolean isLineBreak() {
    return styluscoreJNI.Candidate_isLineBreak(swigCPtr, this);
  }

  public boolean isTab() {
    return styluscoreJNI.Candidate_isTab(swigCPtr, this);
  }

  public boolean isWhitespace() {
    return styluscoreJNI.Candidate_isWhitespace(swigCPtr, this);
  }

  /**
   * Computed natively, like equals, from the same native object.
   */
  @Override
  public int hashCode() {
    return styluscoreJNI.Candidate_hashCode(swigCPtr, this);
  }

  public boolean nativeEquals(Candidate other) {
    return styluscoreJNI.Candidate_nativeEquals(swigCPtr, this, getCPtr(other), other);
  }

  public boolean notEquals(Candidate other) {
    return styluscoreJNI.Candidate_notEquals(swigCPtr, this, getCPtr(other), other);
  }

  /**
   * Integer codes for the candidate type, passed to setType and returned by type(); values run
   * from 0 to 21.
   */
  public static final class Type {
    public final static int Sentence = 0;
    public final static int Word = 1;
    public final static int Character = 2;
    public final static int TextMaxDepth = 3;
    public final static int Group = 4;
    public final static int Symbol = 5;
    public final static int Number = 6;
    public final static int Fence = 7;
    public final static int Fraction = 8;
    public final static int FractionWithoutNumerator = 9;
    public final static int FractionWithoutDenominator = 10;
    public final static int SquareRoot = 11;
    public final static int Superscript = 12;
    public final static int Subscript = 13;
    public final static int SubSuperscript = 14;
    public final static int Underscript = 15;
    public final static int Overscript = 16;
    public final static int UnderOverscript = 17;
    public final static int PreSuperscript = 18;
    public final static int PreSubscript = 19;
    public final static int PreSubSuperscript = 20;
    public final static int NoType = 21;
  }

  /**
   * Bit values that can be combined with OR for setFlags; any nonzero result counts as flagged in
   * toString.
   */
  public static final class Flags {
    public final static int NoFlag = 0x0;
    public final static int MinimumGrafting = 0x1;
    public final static int TestFlag = 0x80;
  }

}
