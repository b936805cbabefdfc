/*
 * Wraps a native range of ink items. A range is built empty or from one InkItem, grown with
 * append, and tested or combined with other ranges through styluscoreJNI. Results that are new
 * objects (substracted, boundingRect, begin) come back in fresh wrappers that own their native
 * object and free it in delete.
 */
package com.zensatro.stylus.core;

/**
 * A range of items of an ink field.
 */
public class InkRange {
	private long nativePtr;
	protected boolean owned;
	protected InkRange(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	/**
	 * Gives 0 for null, and that 0 is what reaches the native call when a null range or item is
	 * passed in.
	 */
	protected static long getCPtr(InkRange obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_InkRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * The wrapper owns the new native range, so delete or finalize frees it.
	 */
	public InkRange() {
		this(styluscoreJNI.new_InkRange__SWIG_0(), true);
	}

	public InkRange(final InkItem item) {
		this(styluscoreJNI.new_InkRange__SWIG_1(InkItem.getCPtr(item), item), true);
	}

	public void append(final InkRange range) {
		styluscoreJNI.InkRange_append(nativePtr, this, InkRange.getCPtr(range), range);
	}

	public boolean has(final int itemType) {
		return styluscoreJNI.InkRange_has(nativePtr, this, itemType);
	}

	public InkRange substracted(final InkRange range) {
		return new InkRange(styluscoreJNI.InkRange_substracted(nativePtr, this, InkRange.getCPtr(range), range), true);
	}

	public boolean intersects(final InkRange range) {
		return styluscoreJNI.InkRange_intersects(nativePtr, this, InkRange.getCPtr(range), range);
	}

	public Rect boundingRect() {
		return new Rect(styluscoreJNI.InkRange_boundingRect(nativePtr, this), true);
	}

	public InkLocation begin() {
		return new InkLocation(styluscoreJNI.InkRange_begin(nativePtr, this), true);
	}

}
