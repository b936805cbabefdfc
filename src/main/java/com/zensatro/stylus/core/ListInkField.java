/*
 * Holds InkField wrappers read out of a native list. The pointer constructor asks native_size once
 * and adds one owning InkField per native_at index. The no-argument constructor asks styluscoreJNI
 * for a new native list first.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of InkField, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListInkField extends ArrayList<InkField> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListInkField obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListInkField(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		// The size is read once, before the loop; example: a size of 3 calls native_at(0), (1) and
		// (2) and adds three wrappers in that order.
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListInkField(final Iterable<InkField> values) {
		this();
		for (final InkField value : values)
			add(value);
	}

	public ListInkField() {
		this(styluscoreJNI.new_ListInkField__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Clears nativePtr even when not owned, so the same wrapper never frees the native list twice.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListInkField(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final InkField value) {
		styluscoreJNI.ListInkField_native_add(nativePtr, this, InkField.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListInkField_native_size(nativePtr, this);
	}

	public InkField native_at(
			final int i) {
		return new InkField(styluscoreJNI.ListInkField_native_at(nativePtr, this, i), true);
	}

}
