/*
 * Wraps a native segment handle. Each query passes nativePtr to styluscoreJNI and returns either a
 * new owning wrapper or an ArrayList snapshot. select, append and the setters change the native
 * segment in place. mapped, rebased, fontified, promoted, grafted and simplified return a new
 * Segment instead. Java list arguments are first copied into native lists, then passed by handle.
 */
package com.zensatro.stylus.core;

/**
 * A segment of an ink field: its candidates, the selected one, its items and its baseline. Segments
 * are compared by value.
 */
public class Segment {
	private long nativePtr;
	protected boolean owned;
	protected Segment(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	/**
	 * A null segment maps to handle 0, which is what nativeEquals, the copy constructor, grafted
	 * and split pass on for a null argument.
	 */
	protected static long getCPtr(Segment obj) {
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
				styluscoreJNI.delete_Segment(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares the native objects by value; every getter returns a new wrapper.
		if (!(obj instanceof Segment))
			return false;
		return nativeEquals((Segment) obj);
	}

	public boolean nativeEquals(
			final Segment rhs) {
		// The other segment goes to native code both as its handle and as its wrapper, the pattern
		// used by every call in this class.
		return styluscoreJNI.Segment_nativeEquals(nativePtr, this, getCPtr(rhs), rhs);
	}

	@Override
	public int hashCode() {
		// Computed natively from the segment, not from the wrapper, so two wrappers around equal
		// segments are not told apart by identity.
		return styluscoreJNI.Segment_hashCode(nativePtr, this);
	}

	public Segment() {
		this(styluscoreJNI.new_Segment__SWIG_0(), true);
	}

	public Segment(final Segment segment) {
		// Builds a new native segment from the given segment's handle, and this wrapper owns the
		// result.
		this(styluscoreJNI.new_Segment__SWIG_1(Segment.getCPtr(segment), segment), true);
	}

	public static float getBaselineUndefined() {
		return styluscoreJNI.Segment_baselineUndefined_get();
	}

	public Candidate selectedCandidate() {
		// Each call wraps the native result in a new owning Candidate.
		return new Candidate(styluscoreJNI.Segment_selectedCandidate(nativePtr, this), true);
	}

	public int selectedIndex() {
		return styluscoreJNI.Segment_selectedIndex(nativePtr, this);
	}

	public java.util.List<Candidate> candidates() {
		// ListCandidate copies the candidates once, so the list does not follow later select or
		// append calls. Adding to the list leaves the segment unchanged.
		return new ListCandidate(styluscoreJNI.Segment_candidates(nativePtr, this), true);
	}

	public void select(final int index) {
		styluscoreJNI.Segment_select(nativePtr, this, index);
	}

	public void selectLastCandidate() {
		styluscoreJNI.Segment_selectLastCandidate(nativePtr, this);
	}

	public void append(final Candidate candidate) {
		styluscoreJNI.Segment_append__SWIG_0(nativePtr, this, Candidate.getCPtr(candidate), candidate);
	}

	public void append(final InkRange range) {
		styluscoreJNI.Segment_append__SWIG_1(nativePtr, this, InkRange.getCPtr(range), range);
	}

	public InkRange inkRange() {
		return new InkRange(styluscoreJNI.Segment_inkRange(nativePtr, this), true);
	}

	public InkLocation begin() {
		return new InkLocation(styluscoreJNI.Segment_begin(nativePtr, this), true);
	}

	public InkLocation end() {
		return new InkLocation(styluscoreJNI.Segment_end(nativePtr, this), true);
	}

	public java.util.List<InkItem> items() {
		return new ListInkItem(styluscoreJNI.Segment_items(nativePtr, this), true);
	}

	public java.util.List<Segment> segmentsOfType(final int type) {
		return new ListSegment(styluscoreJNI.Segment_segmentsOfType(nativePtr, this, type), true);
	}

	public float baseline() {
		return styluscoreJNI.Segment_baseline(nativePtr, this);
	}

	public float baselineSkew() {
		return styluscoreJNI.Segment_baselineSkew(nativePtr, this);
	}

	public float midlineShift() {
		return styluscoreJNI.Segment_midlineShift(nativePtr, this);
	}

	public void setBaseline(final float baseline) {
		styluscoreJNI.Segment_setBaseline(nativePtr, this, baseline);
	}

	public void setBaselineSkew(final float skew) {
		styluscoreJNI.Segment_setBaselineSkew(nativePtr, this, skew);
	}

	public void setMidlineShift(final float shift) {
		styluscoreJNI.Segment_setMidlineShift(nativePtr, this, shift);
	}

	public VoTimeStamp timeStamp() {
		return new VoTimeStamp(styluscoreJNI.Segment_timeStamp(nativePtr, this), true);
	}

	public Segment mapped(final Transform transform, final java.util.List<InkItem> newItems) {
		// new ListInkItem(newItems) fills only the Java side. The loop pushes each item into the
		// native list, whose handle the native call receives through getCPtr.
		final ListInkItem newItemsCopy = new ListInkItem(newItems);
		for (final InkItem value : newItems)
			newItemsCopy.native_add(value);
		return new Segment(styluscoreJNI.Segment_mapped(nativePtr, this, Transform.getCPtr(transform), transform, ListInkItem.getCPtr(newItemsCopy), newItemsCopy), true);
	}

	public Segment rebased(final java.util.List<InkItem> items) {
		final ListInkItem itemsCopy = new ListInkItem(items);
		for (final InkItem value : items)
			itemsCopy.native_add(value);
		return new Segment(styluscoreJNI.Segment_rebased(nativePtr, this, ListInkItem.getCPtr(itemsCopy), itemsCopy), true);
	}

	public Segment fontified(final java.util.List<Rect> boxes, final float pageScale, final float hwrScale) {
		// Same two-step copy as mapped: a Java-side fill, then native_add for each box. pageScale
		// and hwrScale are passed through unchanged.
		final ListRect boxesCopy = new ListRect(boxes);
		for (final Rect value : boxes)
			boxesCopy.native_add(value);
		return new Segment(styluscoreJNI.Segment_fontified(nativePtr, this, ListRect.getCPtr(boxesCopy), boxesCopy, pageScale, hwrScale), true);
	}

	public Segment promoted() {
		return new Segment(styluscoreJNI.Segment_promoted(nativePtr, this), true);
	}

	public Segment grafted(final Segment segment, final int index) {
		// index is passed on without any Java-side check.
		return new Segment(styluscoreJNI.Segment_grafted(nativePtr, this, Segment.getCPtr(segment), segment, index), true);
	}

	public void split(final InkRange range, final Segment inside, final Segment outside) {
		// Returns nothing, so any result reaches the caller only through the inside and outside
		// wrappers, whose handles are passed. The caller builds them first, for example with new
		// Segment().
		styluscoreJNI.Segment_split(nativePtr, this, InkRange.getCPtr(range), range, Segment.getCPtr(inside), inside, Segment.getCPtr(outside), outside);
	}

	public Segment simplified(final java.util.List<InkItem> newItems, final java.util.List<Integer> newHints) {
		final ListInkItem newItemsCopy = new ListInkItem(newItems);
		for (final InkItem value : newItems)
			newItemsCopy.native_add(value);
		// newHints is copied the same way, unboxed Integer by Integer through ListInt.native_add.
		final ListInt newHintsCopy = new ListInt(newHints);
		for (final Integer value : newHints)
			newHintsCopy.native_add(value);
		return new Segment(styluscoreJNI.Segment_simplified(nativePtr, this, ListInkItem.getCPtr(newItemsCopy), newItemsCopy, ListInt.getCPtr(newHintsCopy), newHintsCopy), true);
	}

}
