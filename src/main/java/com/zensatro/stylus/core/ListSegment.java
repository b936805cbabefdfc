/*
 * Mirrors a native list of Segment objects as a Java ArrayList. The pointer constructor copies
 * each native element into the Java list once; after that, Java-side add calls and native_add
 * write to separate storage. The owned flag decides whether delete frees the native list.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

public class ListSegment extends ArrayList<Segment> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListSegment obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListSegment(
			long nativePtr,
			boolean skipFinalize) {
		// When true, delete releases the native list; when false, delete only drops the pointer.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		// Each element is wrapped as a Segment marked owned by native_at, so the Java list holds
		// one wrapper per native entry.
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListSegment(final Iterable<Segment> values) {
		// this() allocates an empty native list; the loop then calls add, which fills only the
		// Java-side list.
		this();
		for (final Segment value : values)
			add(value);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListSegment(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final Segment value) {
		styluscoreJNI.ListSegment_native_add(nativePtr, this, Segment.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListSegment_native_size(nativePtr, this);
	}

	public Segment native_at(
			final int i) {
		return new Segment(styluscoreJNI.ListSegment_native_at(nativePtr, this, i), true);
	}

	public ListSegment() {
		this(styluscoreJNI.new_ListSegment__SWIG_0(), true);
	}

	public ListSegment(
			final ListSegment aCopy) {
		this(styluscoreJNI.new_ListSegment__SWIG_1(ListSegment.getCPtr(aCopy), aCopy), true);
	}

}
