/*
 * Pairs a native list handle with a Java ArrayList copy of its elements. The handle constructor
 * snapshots the elements through native_size and native_at. The no-argument constructor allocates
 * a new native list owned by this wrapper. delete releases the handle.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of IntegerRange, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListIntegerRange extends ArrayList<IntegerRange> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListIntegerRange obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListIntegerRange(
			long nativePtr,
			boolean skipFinalize) {
		// owned is set before native_size runs, so an owned handle is freed by delete even if
		// copying the elements is cut short.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListIntegerRange(final Iterable<IntegerRange> values) {
		// The Java side is filled by ArrayList.add only, so callers must also pass each value to
		// native_add before handing the handle to native code.
		this();
		for (final IntegerRange value : values)
			add(value);
	}

	public ListIntegerRange() {
		this(styluscoreJNI.new_ListIntegerRange__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Being synchronized and zeroing nativePtr make a second call, such as the one from finalize,
	 * do nothing. An unowned handle is only forgotten, never freed.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListIntegerRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final IntegerRange value) {
		styluscoreJNI.ListIntegerRange_native_add(nativePtr, this, IntegerRange.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListIntegerRange_native_size(nativePtr, this);
	}

	public IntegerRange native_at(
			final int i) {
		// Each call builds a new IntegerRange wrapper that owns its native object.
		return new IntegerRange(styluscoreJNI.ListIntegerRange_native_at(nativePtr, this, i), true);
	}

}
