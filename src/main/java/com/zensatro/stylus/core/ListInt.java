package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of Integer, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListInt extends ArrayList<Integer> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListInt obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListInt(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListInt(final Iterable<Integer> values) {
		this();
		for (final Integer value : values)
			add(value);
	}

	public ListInt() {
		this(styluscoreJNI.new_ListInt__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListInt(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final int value) {
		styluscoreJNI.ListInt_native_add(nativePtr, this, value);
	}

	public int native_size() {
		return styluscoreJNI.ListInt_native_size(nativePtr, this);
	}

	public int native_at(
			final int i) {
		return styluscoreJNI.ListInt_native_at(nativePtr, this, i);
	}

}
