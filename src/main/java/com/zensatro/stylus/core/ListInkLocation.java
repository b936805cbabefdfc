/*
 * Holds InkLocation wrappers read out of a native list. Construction from a pointer reads
 * native_size, then wraps each native_at result in an owning InkLocation. The Iterable constructor
 * builds a fresh native list first and adds each value to the Java side.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of InkLocation, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListInkLocation extends ArrayList<InkLocation> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListInkLocation obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListInkLocation(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListInkLocation(final Iterable<InkLocation> values) {
		this();
		// The values are added with ArrayList.add, in iteration order.
		for (final InkLocation value : values)
			add(value);
	}

	public ListInkLocation() {
		this(styluscoreJNI.new_ListInkLocation__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so that finalize and an explicit delete on another thread cannot both free the
	 * native list.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListInkLocation(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final InkLocation value) {
		styluscoreJNI.ListInkLocation_native_add(nativePtr, this, InkLocation.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListInkLocation_native_size(nativePtr, this);
	}

	public InkLocation native_at(
			final int i) {
		return new InkLocation(styluscoreJNI.ListInkLocation_native_at(nativePtr, this, i), true);
	}

}
