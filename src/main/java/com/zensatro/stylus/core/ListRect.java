package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of Rect, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListRect extends ArrayList<Rect> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListRect obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListRect(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListRect(final Iterable<Rect> values) {
		this();
		for (final Rect value : values)
			add(value);
	}

	public ListRect() {
		this(styluscoreJNI.new_ListRect__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListRect(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final Rect value) {
		styluscoreJNI.ListRect_native_add(nativePtr, this, Rect.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListRect_native_size(nativePtr, this);
	}

	public Rect native_at(
			final int i) {
		return new Rect(styluscoreJNI.ListRect_native_at(nativePtr, this, i), true);
	}

}
