/*
 * Wraps a native ink layout through styluscoreJNI: every getter and setter passes nativePtr and
 * this wrapper to the native call, so the modifiers, guidelines and midline shift are held on the
 * native side.
 */
package com.zensatro.stylus.core;

/**
 * The layout of an ink field: guidelines, midline shift and modifiers.
 */
public class InkLayout {
	private long nativePtr;
	protected boolean owned;
	protected InkLayout(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(InkLayout obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Runs at most once per native object: nativePtr is zeroed after the first call, so a later
	 * finalize or a second delete does nothing. The native object is freed only when owned.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_InkLayout(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public int modifiers() {
		return styluscoreJNI.InkLayout_modifiers(nativePtr, this);
	}

	public void setModifiers(final int modifiers) {
		styluscoreJNI.InkLayout_setModifiers(nativePtr, this, modifiers);
	}

	public void setGuidelines(final float spacing) {
		styluscoreJNI.InkLayout_setGuidelines(nativePtr, this, spacing);
	}

	public void setMidlineShift(final float shift) {
		styluscoreJNI.InkLayout_setMidlineShift(nativePtr, this, shift);
	}

}
