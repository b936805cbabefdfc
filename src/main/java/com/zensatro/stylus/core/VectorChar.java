package com.zensatro.stylus.core;

/**
 * A native byte vector, such as the certificate of a configuration.
 */
public class VectorChar {
	private long nativePtr;
	protected boolean owned;
	protected VectorChar(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(VectorChar obj) {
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
				styluscoreJNI.delete_VectorChar(nativePtr);
			}
			nativePtr = 0;
		}
	}

}
