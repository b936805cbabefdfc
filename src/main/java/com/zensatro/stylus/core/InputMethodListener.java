/*
 * Wraps a native input-method listener so Java code can hold it and invoke its callbacks. Each
 * callback method hands styluscoreJNI this listener's native pointer, the listener itself, and,
 * for every object argument, both its native pointer (from that class's getCPtr) and the Java
 * object. Int arguments pass through unchanged. Native memory is freed by delete(), called
 * directly or from finalize(), and only when this wrapper owns it.
 */
package com.zensatro.stylus.core;

public class InputMethodListener {
	/**
	 * Address of the native listener. It is 0 once delete() has run, and after that every
	 * forwarding method passes 0 to native code.
	 */
	private long nativePtr;
	/**
	 * When true, delete() frees the native object. When false, delete() only forgets the address.
	 */
	protected boolean memOwned;

	protected InputMethodListener(long cPtr, boolean cMemoryOwn) {
		memOwned = cMemoryOwn;
		nativePtr = cPtr;
	}

	/**
	 * A null listener maps to address 0, so callers can pass null without a separate check.
	 */
	protected static long getCPtr(InputMethodListener obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized and idempotent: a second call, or finalize() after an explicit delete(), finds
	 * nativePtr already 0 and does nothing. Ownership is cleared before the native delete, so that
	 * delete runs at most once per wrapper.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (memOwned) {
				memOwned = false;
				styluscoreJNI.delete_InputMethodListener(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void configured(InputMethod imp, int configRet) {
		styluscoreJNI.InputMethodListener_configured(nativePtr, this,
				InputMethod.getCPtr(imp), imp, configRet);
	}

	public void spaceGesture(InputMethod imp) {
		styluscoreJNI.InputMethodListener_spaceGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp);
	}

	public void backspaceGesture(InputMethod imp) {
		styluscoreJNI.InputMethodListener_backspaceGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp);
	}

	public void returnGesture(InputMethod imp, InkLocation where) {
		styluscoreJNI.InputMethodListener_returnGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkLocation.getCPtr(where), where);
	}

	public void singleTapGesture(InputMethod imp, InkLocation where) {
		styluscoreJNI.InputMethodListener_singleTapGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkLocation.getCPtr(where), where);
	}

	public void insertGesture(InputMethod imp, InkLocation where) {
		styluscoreJNI.InputMethodListener_insertGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkLocation.getCPtr(where), where);
	}

	public void joinGesture(InputMethod imp, InkLocation where) {
		styluscoreJNI.InputMethodListener_joinGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkLocation.getCPtr(where), where);
	}

	public void eraseGesture(InputMethod imp, InkRange target) {
		styluscoreJNI.InputMethodListener_eraseGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkRange.getCPtr(target), target);
	}

	public void overwriteGesture(InputMethod imp, InkRange target) {
		styluscoreJNI.InputMethodListener_overwriteGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkRange.getCPtr(target), target);
	}

	public void selectionGesture(InputMethod imp, InkRange target) {
		styluscoreJNI.InputMethodListener_selectionGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkRange.getCPtr(target), target);
	}

	public void underlineGesture(InputMethod imp, InkRange target) {
		styluscoreJNI.InputMethodListener_underlineGesture(nativePtr, this,
				InputMethod.getCPtr(imp), imp, InkRange.getCPtr(target), target);
	}

	/**
	 * count and maxCount go to native code as plain ints; this method does no range check.
	 */
	public void progress(InputMethod imp, int count, int maxCount) {
		styluscoreJNI.InputMethodListener_progress(nativePtr, this,
				InputMethod.getCPtr(imp), imp, count, maxCount);
	}

	public void update(InputMethod imp) {
		styluscoreJNI.InputMethodListener_update(nativePtr, this,
				InputMethod.getCPtr(imp), imp);
	}

	public void flowSync(InputMethod imp, int seq) {
		styluscoreJNI.InputMethodListener_flowSync(nativePtr, this,
				InputMethod.getCPtr(imp), imp, seq);
	}

	public InputMethodListener() {
		this(styluscoreJNI.new_InputMethodListener__SWIG_0(), true);
	}

	/**
	 * Makes a native copy of other, which the new wrapper owns and frees on delete().
	 */
	public InputMethodListener(InputMethodListener other) {
		this(styluscoreJNI.new_InputMethodListener__SWIG_1(
				InputMethodListener.getCPtr(other), other), true);
	}
}
