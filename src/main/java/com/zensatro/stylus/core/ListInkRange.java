package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of InkRange, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListInkRange extends ArrayList<InkRange> {
	private long nativePtr;
	protected boolean owned;
	public ListInkRange(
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
				styluscoreJNI.delete_ListInkRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public int native_size() {
		return styluscoreJNI.ListInkRange_native_size(nativePtr, this);
	}

	public InkRange native_at(
			final int i) {
		return new InkRange(styluscoreJNI.ListInkRange_native_at(nativePtr, this, i), true);
	}

}
