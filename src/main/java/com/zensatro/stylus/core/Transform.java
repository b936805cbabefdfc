/*
 * Wraps a native transform handle that Segment.mapped receives through getCPtr. The no-argument
 * constructor allocates a native transform owned by this wrapper, and delete frees it at most
 * once.
 */
package com.zensatro.stylus.core;

/**
 * An affine transform of ink coordinates.
 */
public class Transform {
	private long nativePtr;
	protected boolean owned;
	protected Transform(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(Transform obj) {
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
				styluscoreJNI.delete_Transform(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public Transform() {
		this(styluscoreJNI.new_Transform__SWIG_0(), true);
	}

	/**
	 * Modifies this native transform rather than returning a new one.
	 */
	public void translate(final float dx, final float dy) {
		styluscoreJNI.Transform_translate(nativePtr, this, dx, dy);
	}

}
