package com.zensatro.stylus.core;

/**
 * A location between items of an ink field.
 */
public class InkLocation {
	private long nativePtr;
	protected boolean owned;
	protected InkLocation(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(InkLocation obj) {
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
				styluscoreJNI.delete_InkLocation(nativePtr);
			}
			nativePtr = 0;
		}
	}

}
