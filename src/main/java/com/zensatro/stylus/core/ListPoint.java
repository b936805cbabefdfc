package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of Point, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListPoint extends ArrayList<Point> {
	private long nativePtr;
	protected boolean owned;
	public ListPoint(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListPoint(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public int native_size() {
		return styluscoreJNI.ListPoint_native_size(nativePtr, this);
	}

	public Point native_at(
			final int i) {
		return new Point(styluscoreJNI.ListPoint_native_at(nativePtr, this, i), true);
	}

}
