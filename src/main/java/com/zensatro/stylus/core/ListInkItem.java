/*
 * Holds InkItem wrappers read out of a native list. The pointer constructor copies each index from
 * 0 to native_size() - 1 in order, and native_add passes an item's pointer from InkItem.getCPtr to
 * the native list.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of InkItem, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListInkItem extends ArrayList<InkItem> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListInkItem obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListInkItem(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		// With a size of 0, the loop adds nothing and the Java list stays empty.
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListInkItem(final Iterable<InkItem> values) {
		this();
		for (final InkItem value : values)
			add(value);
	}

	public ListInkItem() {
		this(styluscoreJNI.new_ListInkItem__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListInkItem(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final InkItem value) {
		styluscoreJNI.ListInkItem_native_add(nativePtr, this, InkItem.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListInkItem_native_size(nativePtr, this);
	}

	public InkItem native_at(
			final int i) {
		// Each call makes a new owning wrapper, so two reads of one index give distinct objects;
		// InkItem.equals compares them by value.
		return new InkItem(styluscoreJNI.ListInkItem_native_at(nativePtr, this, i), true);
	}

}
