package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of Float, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListFloat extends ArrayList<Float> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListFloat obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListFloat(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListFloat(final Iterable<Float> values) {
		this();
		for (final Float value : values)
			add(value);
	}

	public ListFloat() {
		this(styluscoreJNI.new_ListFloat__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListFloat(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final float value) {
		styluscoreJNI.ListFloat_native_add(nativePtr, this, value);
	}

	public int native_size() {
		return styluscoreJNI.ListFloat_native_size(nativePtr, this);
	}

	public float native_at(
			final int i) {
		return styluscoreJNI.ListFloat_native_at(nativePtr, this, i);
	}

}
