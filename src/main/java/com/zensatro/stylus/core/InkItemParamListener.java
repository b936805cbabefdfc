/*
 * Wraps a native listener object held in swigCPtr and forwards each parameter conversion call to
 * styluscoreJNI, passing that pointer, this wrapper and the native pointers of the InkItem
 * arguments. Two wrappers are equal when they hold the same pointer.
 */
package com.zensatro.stylus.core;

public class InkItemParamListener {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected InkItemParamListener(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(InkItemParamListener obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Frees the native object only when this wrapper owns it, then zeroes the pointer, so a second
	 * call, including the one from finalize, does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				styluscoreJNI.delete_InkItemParamListener(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public boolean equals(Object obj) {
		if (obj instanceof InkItemParamListener)
			return ((InkItemParamListener)obj).swigCPtr == this.swigCPtr;
		else
			return false;
	}

	public Object createInkItemParamFrom(InkItem _item, InkItem _targetItem, int _type) {
		return styluscoreJNI.InkItemParamListener_createInkItemParamFrom(swigCPtr, this, InkItem.getCPtr(_item), _item, InkItem.getCPtr(_targetItem), _targetItem, _type);
	}

	public byte[] fromInkItemParamToBytes(InkItem _item, Object _param) {
		return styluscoreJNI.InkItemParamListener_fromInkItemParamToBytes(swigCPtr, this, InkItem.getCPtr(_item), _item, _param);
	}

	public Object fromBytesToInkItemParam(InkItem _item, byte[] _paramValue) {
		return styluscoreJNI.InkItemParamListener_fromBytesToInkItemParam(swigCPtr, this, InkItem.getCPtr(_item), _item, _paramValue);
	}

	public InkItemParamListener() {
		this(styluscoreJNI.new_InkItemParamListener(), true);
	}

}
