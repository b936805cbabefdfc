/*
 * Wraps a native ink-field object behind a Java handle: each instance holds a raw pointer and an
 * ownership flag, and most methods forward to a static entry in styluscoreJNI, passing that
 * pointer together with the wrapper itself. Before each native call, Java lists are rebuilt
 * element by element into ListInkItem, ListInt and similar containers, and strings cross as UTF-8
 * byte arrays. Results come back as raw pointers, which are wrapped in new Java objects created
 * with the ownership flag set, so each returned InkField frees its own native memory. Memory is
 * released through delete(), called explicitly or from finalize(); after that the pointer is 0 and
 * later calls hand 0 to native code. The FormattingOption bit flags are combined with OR and
 * passed to formatted().
 */
package com.zensatro.stylus.core;

public class InkField {
  /**
   * True when this wrapper must free the native object. delete() clears it before freeing, so the
   * native release runs at most once per wrapper.
   */
  protected boolean cMemOwned;
  /**
   * Address of the native object, or 0 once delete() has run. Every instance method reads it
   * directly as the receiver argument, so after delete() they all pass 0.
   */
  private long cPtr;

  /**
   * Adopts an existing native pointer. Passing true makes this wrapper responsible for freeing it;
   * passing false leaves the memory to whoever else owns it.
   */
  protected InkField(final long cPtr, final boolean cMemOwned) {
    this.cMemOwned = cMemOwned;
    this.cPtr = cPtr;
  }

  /**
   * A null wrapper yields pointer 0, and the methods below rely on this to pass absent arguments
   * to native code. The method is static so it can read the private field of any instance,
   * including an argument.
   */
  protected static long getCPtr(final InkField obj) {
    return obj == null ? 0 : obj.cPtr;
  }

  /**
   * Runs on garbage collection as a fallback for callers that never call delete(). Because
   * delete() zeroes the pointer, an earlier explicit delete makes this call a no-op instead of a
   * second free.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }

  // Frees the native object only when this wrapper owns it.
  public synchronized void delete() {
    // The method is synchronized, so two threads calling delete() cannot both pass this test and
    // free the same pointer.
    if (cPtr != 0) {
      if (cMemOwned) {
        // Clearing the flag before the native free means any later path into this branch skips the
        // free.
        cMemOwned = false;
        styluscoreJNI.delete_InkField(cPtr);
      }
      // The pointer is zeroed for non-owning wrappers too, so a borrowed pointer is dropped
      // without being freed and later calls see 0.
      cPtr = 0;
    }
  }

  /**
   * Bit flags for formatted(). Each nonzero value is a distinct power of two, so options combine
   * with bitwise OR without overlapping. For example, Normalize | TrimTrailingWhitespaces is 1 |
   * 0x10 = 0x11 (17). The highest flag, 0x10000, needs 17 bits, which fits well inside an int.
   */
  public final static class FormattingOption {
    /**
     * Zero sets no bit, so ORing it with other flags leaves them unchanged.
     */
    public final static int NoSpecificFormatting = 0;
    public final static int Normalize = 1;
    public final static int EmptySpacingForm = 2;
    public final static int StringHolderWhitespaceForm = 4;
    public final static int AddTrailingSpace = 8;
    public final static int TrimTrailingWhitespaces = 0x10;
    public final static int TrimLeadingWhitespaces = 0x20;
    public final static int RemoveDuplicateWhitespaces = 0x40;
    public final static int RemoveLineBreaks = 0x80;
    public final static int WithCJKFullSizePunct = 0x100;
    public final static int WithMirroredSymbols = 0x200;
    public final static int UseFrenchFormatting = 0x400;
    public final static int EraseReplacementChar = 0x800;
    public final static int TrimLeadingSpace = 0x1000;
    public final static int TrimTrailingSpace = 0x2000;
    public final static int TrimLeadingBackspace = 0x4000;
    public final static int RemoveDuplicatedCandidates = 0x8000;
    public final static int RecomputeSingleDashesBaselines = 0x10000;
  }

  /**
   * Creates a new native object and takes ownership of it, so delete() or finalize() on this
   * wrapper frees it.
   */
  public InkField() {
    this(styluscoreJNI.new_InkField__SWIG_0(), true);
  }

  /**
   * The source pointer is read through getCPtr, so a null source sends 0 to native code. The new
   * wrapper owns whatever object the native call returns, separately from the source wrapper.
   */
  public InkField(final InkField field) {
    this(styluscoreJNI.new_InkField__SWIG_1(InkField.getCPtr(field), field), true);
  }

  /**
   * Setters pass both the argument's raw pointer and the argument wrapper. A null argument reaches
   * native code as pointer 0.
   */
  public void setTopLevelSegment(final Segment segment) {
    styluscoreJNI.InkField_setTopLevelSegment(cPtr, this, Segment.getCPtr(segment), segment);
  }

  /**
   * strokes must be non-null because size() is called on it. Each element is pushed with
   * native_add in index order, so the native list receives the caller's ordering before the
   * pointer is handed over.
   */
  public void setPendingStrokes(final java.util.List<InkItem> strokes) {
    final ListInkItem l = new ListInkItem(strokes);
    for (int i = 0, n = strokes.size(); i < n; i++)
      l.native_add(strokes.get(i));
    styluscoreJNI.InkField_setPendingStrokes(cPtr, this, ListInkItem.getCPtr(l), l);
  }

  public void setTransform(final Transform transform) {
    styluscoreJNI.InkField_setTransform(cPtr, this, Transform.getCPtr(transform), transform);
  }

  public void setTag(final InkTag tag) {
    styluscoreJNI.InkField_setTag(cPtr, this, InkTag.getCPtr(tag), tag);
  }

  public void setInkLayout(final InkLayout inkLayout) {
    styluscoreJNI.InkField_setInkLayout(cPtr, this, InkLayout.getCPtr(inkLayout), inkLayout);
  }

  /**
   * Getters wrap the returned pointer in a new object with the ownership flag set. Repeated calls
   * each produce a separate wrapper, and each one is released on its own.
   */
  public Segment topLevelSegment() {
    return new Segment(styluscoreJNI.InkField_topLevelSegment(cPtr, this), true);
  }

  /**
   * The returned java.util.List is a list wrapper built around the native pointer, not a java.util
   * collection filled in Java.
   */
  public java.util.List<InkItem> pendingStrokes() {
    return new ListInkItem(styluscoreJNI.InkField_pendingStrokes(cPtr, this), true);
  }

  public Transform transform() {
    return new Transform(styluscoreJNI.InkField_transform(cPtr, this), true);
  }

  public java.util.List<InkTag> tags() {
    return new ListInkTag(styluscoreJNI.InkField_tags(cPtr, this), true);
  }

  public InkLayout inkLayout() {
    return new InkLayout(styluscoreJNI.InkField_inkLayout(cPtr, this), true);
  }

  /**
   * Returns nothing, so any effect falls on the native object behind cPtr. The derivation methods
   * further down return new InkField wrappers instead.
   */
  public void remove(final InkRange range) {
    styluscoreJNI.InkField_remove(cPtr, this, InkRange.getCPtr(range), range);
  }

  /**
   * cutAround and cutAt hand back their fields inside an owning list wrapper. The receiver keeps
   * its own pointer and ownership.
   */
  public java.util.List<InkField> cutAround(final InkRange range) {
    return new ListInkField(styluscoreJNI.InkField_cutAround(cPtr, this, InkRange.getCPtr(range), range), true);
  }

  public java.util.List<InkField> cutAt(final InkLocation location) {
    return new ListInkField(styluscoreJNI.InkField_cutAt(cPtr, this, InkLocation.getCPtr(location), location), true);
  }

  /**
   * field1 and field2 are not created here: the caller supplies existing wrappers, and a null one
   * reaches native code as pointer 0.
   */
  public void split(final InkRange range, final InkField field1, final InkField field2) {
    styluscoreJNI.InkField_split(cPtr, this, InkRange.getCPtr(range), range, InkField.getCPtr(field1), field1,
        InkField.getCPtr(field2), field2);
  }

  /**
   * From here on, the instance methods each return a new owning InkField around the native result.
   * This wrapper's cPtr and ownership flag are left as they were.
   */
  public InkField mapped(final Transform transform) {
    return new InkField(styluscoreJNI.InkField_mapped(cPtr, this, Transform.getCPtr(transform), transform), true);
  }

  /**
   * The two instance grafted overloads differ only in index. The overload without it calls a
   * separate native entry, so the behaviour for a missing index is decided there and not in Java.
   */
  public InkField grafted(final InkField field, final int index) {
    return new InkField(styluscoreJNI.InkField_grafted__SWIG_0(cPtr, this, InkField.getCPtr(field), field, index),
        true);
  }

  public InkField grafted(final InkField field) {
    return new InkField(styluscoreJNI.InkField_grafted__SWIG_1(cPtr, this, InkField.getCPtr(field), field), true);
  }

  public InkField simplified() {
    return new InkField(styluscoreJNI.InkField_simplified(cPtr, this), true);
  }

  /**
   * Without the flag, a different native entry is called; no default for adjustRtlTransform is set
   * on the Java side.
   */
  public InkField normalized(final boolean adjustRtlTransform) {
    return new InkField(styluscoreJNI.InkField_normalized__SWIG_0(cPtr, this, adjustRtlTransform), true);
  }

  public InkField normalized() {
    return new InkField(styluscoreJNI.InkField_normalized__SWIG_1(cPtr, this), true);
  }

  /**
   * delta is a long and is passed through unchanged, so no narrowing happens in Java.
   */
  public InkField timeShifted(final long delta) {
    return new InkField(styluscoreJNI.InkField_timeShifted(cPtr, this, delta), true);
  }

  /**
   * Like the other paired overloads, the version without replace calls its own native entry
   * instead of supplying a Java default.
   */
  public InkField taggedWith(final InkTag tag, final boolean replace) {
    return new InkField(styluscoreJNI.InkField_taggedWith__SWIG_0(cPtr, this, InkTag.getCPtr(tag), tag, replace), true);
  }

  public InkField taggedWith(final InkTag tag) {
    return new InkField(styluscoreJNI.InkField_taggedWith__SWIG_1(cPtr, this, InkTag.getCPtr(tag), tag), true);
  }

  /**
   * formattingOptions is a bitwise OR of FormattingOption constants, passed unchanged. For
   * example, TrimLeadingWhitespaces | TrimTrailingWhitespaces = 0x20 | 0x10 = 0x30.
   */
  public InkField formatted(final int formattingOptions) {
    return new InkField(styluscoreJNI.InkField_formatted(cPtr, this, formattingOptions), true);
  }

  /**
   * Both lists are converted in full before the native call. A null list throws
   * NullPointerException at size(), and a null Integer in spacesAfter throws at intValue().
   */
  public InkField formattedExplicitSpaces(final java.util.List<InkLocation> inkLocations, final java.util.List<Integer> spacesAfter) {
    final ListInkLocation l1 = new ListInkLocation(inkLocations);
    for (int i = 0, n = inkLocations.size(); i < n; i++)
      l1.native_add(inkLocations.get(i));
    // The second list is built only after every location has been added, so a failure here comes
    // after l1 is already filled.
    final ListInt l2 = new ListInt(spacesAfter);
    for (int i = 0, n = spacesAfter.size(); i < n; i++)
      l2.native_add(spacesAfter.get(i).intValue());
    return new InkField(styluscoreJNI.InkField_formattedExplicitSpaces(cPtr, this, ListInkLocation.getCPtr(l1), l1,
        ListInt.getCPtr(l2), l2), true);
  }

  /**
   * Static form of grafted: joins a list of fields, converted in order, and passes
   * nbTrailingSpaces along with them. others must be non-null.
   */
  public static InkField grafted(final java.util.List<InkField> others, final int nbTrailingSpaces) {
    final ListInkField l = new ListInkField(others);
    for (int i = 0, n = others.size(); i < n; i++)
      l.native_add(others.get(i));
    return new InkField(styluscoreJNI.InkField_grafted__SWIG_2(ListInkField.getCPtr(l), l, nbTrailingSpaces), true);
  }

  /**
   * The static factories return new owning wrappers. A null argument is sent as pointer 0.
   */
  public static InkField fromSegment(final Segment segment) {
    return new InkField(styluscoreJNI.InkField_fromSegment(Segment.getCPtr(segment), segment), true);
  }

  public static InkField fromCandidate(final Candidate candidate) {
    return new InkField(styluscoreJNI.InkField_fromCandidate(Candidate.getCPtr(candidate), candidate), true);
  }

  /**
   * Strings cross as UTF-8 byte arrays, so label must be non-null or getBytes throws
   * NullPointerException. Non-ASCII characters take several bytes: "aé" has two characters but
   * encodes to three bytes.
   */
  public static InkField fromLabel(final String label, final int transfoOffset, final int nbTrailingSpaces) {
    byte[] b = null;
    try {
      b = label.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromLabel__SWIG_0(b, transfoOffset, nbTrailingSpaces), true);
  }

  /**
   * The shorter fromLabel overloads drop trailing parameters and call distinct native entries.
   * Java sets no values in their place.
   */
  public static InkField fromLabel(final String label, final int transfoOffset) {
    byte[] b = null;
    try {
      b = label.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromLabel__SWIG_1(b, transfoOffset), true);
  }

  public static InkField fromLabel(final String label) {
    byte[] b = null;
    try {
      b = label.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromLabel__SWIG_2(b), true);
  }

  /**
   * There are seven fromItem overloads, dropping trailing parameters one at a time from xEnd down
   * to overrideLabel. Every one that takes overrideLabel needs it non-null for the UTF-8
   * conversion.
   */
  public static InkField fromItem(final InkItem item, final String overrideLabel, final float trailingSpaceWidth,
      final int stringStartIndex, final int stringEndIndex, final float xStart, final float xEnd) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(
        styluscoreJNI.InkField_fromItem__SWIG_0(InkItem.getCPtr(item), item, b, trailingSpaceWidth, stringStartIndex, stringEndIndex,
            xStart, xEnd), true);
  }

  public static InkField fromItem(final InkItem item, final String overrideLabel, final float trailingSpaceWidth,
      final int stringStartIndex, final int stringEndIndex, final float xStart) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(
        styluscoreJNI.InkField_fromItem__SWIG_1(InkItem.getCPtr(item), item, b, trailingSpaceWidth, stringStartIndex, stringEndIndex,
            xStart), true);
  }

  public static InkField fromItem(final InkItem item, final String overrideLabel, final float trailingSpaceWidth,
      final int stringStartIndex, final int stringEndIndex) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(
        styluscoreJNI.InkField_fromItem__SWIG_2(InkItem.getCPtr(item), item, b, trailingSpaceWidth, stringStartIndex, stringEndIndex),
        true);
  }

  public static InkField fromItem(final InkItem item, final String overrideLabel, final float trailingSpaceWidth,
      final int stringStartIndex) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItem__SWIG_3(InkItem.getCPtr(item), item, b, trailingSpaceWidth, stringStartIndex),
        true);
  }

  public static InkField fromItem(final InkItem item, final String overrideLabel, final float trailingSpaceWidth) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItem__SWIG_4(InkItem.getCPtr(item), item, b, trailingSpaceWidth), true);
  }

  public static InkField fromItem(final InkItem item, final String overrideLabel) {
    byte[] b = null;
    try {
      b = overrideLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItem__SWIG_5(InkItem.getCPtr(item), item, b), true);
  }

  /**
   * This is the only fromItem variant without a string, so item can be passed alone with no label
   * to encode.
   */
  public static InkField fromItem(final InkItem item) {
    return new InkField(styluscoreJNI.InkField_fromItem__SWIG_6(InkItem.getCPtr(item), item), true);
  }

  /**
   * First of eight fromItemList overloads that share a single override label. They drop trailing
   * parameters in order, from rightAlignedStrings down to overrideFullLabel.
   */
  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth,
      final int overrideItemIndex, final int overrideTransfoIndex, final float startXFrame, final float scaleXFrame,
      final java.util.List<Integer> rightAlignedStrings) {
    // Items are converted before the label is encoded, so a null items list fails before a null
    // label would be reached.
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Elements are unboxed with intValue(), so a null entry throws NullPointerException after the
    // items and label have already been converted.
    final ListInt l2 = new ListInt(rightAlignedStrings);
    for (int i = 0, n = rightAlignedStrings.size(); i < n; i++)
      l2.native_add(rightAlignedStrings.get(i).intValue());
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_0(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth,
        overrideItemIndex, overrideTransfoIndex, startXFrame, scaleXFrame, ListInt.getCPtr(l2), l2), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth,
      final int overrideItemIndex, final int overrideTransfoIndex, final float startXFrame, final float scaleXFrame) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_1(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth, overrideItemIndex,
        overrideTransfoIndex, startXFrame, scaleXFrame), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth,
      final int overrideItemIndex, final int overrideTransfoIndex, final float startXFrame) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_2(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth, overrideItemIndex,
        overrideTransfoIndex, startXFrame), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth,
      final int overrideItemIndex, final int overrideTransfoIndex) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_3(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth, overrideItemIndex,
        overrideTransfoIndex), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth,
      final int overrideItemIndex) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_4(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth, overrideItemIndex),
        true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel, final float trailingSpaceWidth) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_5(ListInkItem.getCPtr(l1), l1, b, trailingSpaceWidth), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabel) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabel.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_6(ListInkItem.getCPtr(l1), l1, b), true);
  }

  /**
   * Items only: nothing is encoded, and the list is the single argument passed on.
   */
  public static InkField fromItemList(final java.util.List<InkItem> items) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_7(ListInkItem.getCPtr(l1), l1), true);
  }

  /**
   * A second family of five overloads takes separate Stor and Disp labels and scale factors. Both
   * labels must be non-null, and each is encoded on its own.
   */
  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabelStor, final String overrideFullLabelDisp,
      final float startXFrame, final float scaleXFrameStor, final float scaleXFrameDisp, final java.util.List<Integer> rightAlignedStrings) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabelStor.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // b2 is encoded independently of b, so the two arrays can differ in length: "ab" gives 2 bytes
    // while "aé" gives 3.
    byte[] b2 = null;
    try {
      b2 = overrideFullLabelDisp.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // This is only in the longest overload of the family; the shorter ones pass no right-aligned
    // indices.
    final ListInt l = new ListInt(rightAlignedStrings);
    for (int i = 0, n = rightAlignedStrings.size(); i < n; i++)
      l.native_add(rightAlignedStrings.get(i).intValue());
    return new InkField(
        styluscoreJNI.InkField_fromItemList__SWIG_8(ListInkItem.getCPtr(l1), l1, b, b2, startXFrame, scaleXFrameStor, scaleXFrameDisp,
            ListInt.getCPtr(l), l), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabelStor, final String overrideFullLabelDisp,
      final float startXFrame, final float scaleXFrameStor, final float scaleXFrameDisp) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabelStor.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    byte[] b2 = null;
    try {
      b2 = overrideFullLabelDisp.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_9(ListInkItem.getCPtr(l1), l1, b, b2, startXFrame, scaleXFrameStor,
        scaleXFrameDisp), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabelStor, final String overrideFullLabelDisp,
      final float startXFrame, final float scaleXFrameStor) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabelStor.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    byte[] b2 = null;
    try {
      b2 = overrideFullLabelDisp.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_10(ListInkItem.getCPtr(l1), l1, b, b2, startXFrame, scaleXFrameStor),
        true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabelStor, final String overrideFullLabelDisp,
      final float startXFrame) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabelStor.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    byte[] b2 = null;
    try {
      b2 = overrideFullLabelDisp.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_11(ListInkItem.getCPtr(l1), l1, b, b2, startXFrame), true);
  }

  public static InkField fromItemList(final java.util.List<InkItem> items, final String overrideFullLabelStor, final String overrideFullLabelDisp) {
    final ListInkItem l1 = new ListInkItem(items);
    for (int i = 0, n = items.size(); i < n; i++)
      l1.native_add(items.get(i));
    byte[] b = null;
    try {
      b = overrideFullLabelStor.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    byte[] b2 = null;
    try {
      b2 = overrideFullLabelDisp.getBytes("UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new InkField(styluscoreJNI.InkField_fromItemList__SWIG_12(ListInkItem.getCPtr(l1), l1, b, b2), true);
  }

  /**
   * Each segment is added in list order before the native call, and segments must be non-null.
   */
  public static InkField fromWordSegmentList(final java.util.List<Segment> segments) {
    final ListSegment l = new ListSegment(segments);
    for (int i = 0, n = segments.size(); i < n; i++)
      l.native_add(segments.get(i));
    return new InkField(styluscoreJNI.InkField_fromWordSegmentList(ListSegment.getCPtr(l), l), true);
  }

  /**
   * Returns an owning list wrapper around the native result; the receiver is unaffected in Java.
   */
  public java.util.List<InkItem> getGuideBoxes() {
    return new ListInkItem(styluscoreJNI.InkField_getGuideBoxes(cPtr, this), true);
  }

  /**
   * parts and guides are converted into two separate native lists before the single call, and both
   * must be non-null.
   */
  public static InkField fromParts(final java.util.List<InkField> parts, final java.util.List<InkItem> guides) {
    final ListInkField l1 = new ListInkField(parts);
    for (int i = 0, n = parts.size(); i < n; i++)
      l1.native_add(parts.get(i));
    final ListInkItem l2 = new ListInkItem(guides);
    for (int i = 0, n = guides.size(); i < n; i++)
      l2.native_add(guides.get(i));
    return new InkField(
        styluscoreJNI.InkField_fromParts(ListInkField.getCPtr(l1), l1, ListInkItem.getCPtr(l2), l2), true);
  }

  /**
   * Wraps the native result in a new owning InkRange for the given index.
   */
  public InkRange tagRange(final int tagAgentIndex) {
    return new InkRange(styluscoreJNI.InkField_tagRange(cPtr, this, tagAgentIndex), true);
  }

  public InkRange getCircledCharactersRange() {
    return new InkRange(styluscoreJNI.InkField_getCircledCharactersRange(cPtr, this), true);
  }

  /**
   * Each call returns a new owning list wrapper around the native ranges.
   */
  public java.util.List<InkRange> lineRangesFromLineBreaks() {
    return new ListInkRange(styluscoreJNI.InkField_lineRangesFromLineBreaks(cPtr, this), true);
  }

  /**
   * Primitive results come back directly, so there is no wrapper to delete.
   */
  public int lineBreaksCount() {
    return styluscoreJNI.InkField_lineBreaksCount(cPtr, this);
  }

  /**
   * tagMask is an int passed through unchanged. The no-argument overload calls its own native
   * entry.
   */
  public java.util.List<Segment> segments(final int tagMask) {
    return new ListSegment(styluscoreJNI.InkField_segments__SWIG_0(cPtr, this, tagMask), true);
  }

  public java.util.List<Segment> segments() {
    return new ListSegment(styluscoreJNI.InkField_segments__SWIG_1(cPtr, this), true);
  }

  public java.util.List<InkItem> items() {
    return new ListInkItem(styluscoreJNI.InkField_items(cPtr, this), true);
  }

  /**
   * Returns the native answer directly. After delete() this call passes pointer 0 like the others.
   */
  public boolean isEmpty() {
    return styluscoreJNI.InkField_isEmpty(cPtr, this);
  }

  /**
   * Reverses the label encoding the factories use: native code returns UTF-8 bytes, which are
   * decoded into a Java String here.
   */
  public String selectedLabel() {
    String selectedLabel = null;
    try {
      selectedLabel = new String(styluscoreJNI.InkField_selectedLabel(cPtr, this), "UTF-8");
    } catch (final java.io.UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return selectedLabel;
  }
}
