/*
 * Wraps a native isolated input method that is also usable as an InputMethod. The constructor
 * hands the base class a pointer converted by IsolatedInputMethod_SWIGUpcast and keeps the
 * original pointer for its own calls. The path constructor sends the path to native code as UTF-8
 * bytes.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

public class IsolatedInputMethod extends InputMethod {
	private long nativePtr;

	protected IsolatedInputMethod(long cPtr, boolean cMemoryOwn) {
		super(styluscoreJNI.IsolatedInputMethod_SWIGUpcast(cPtr), cMemoryOwn);
		nativePtr = cPtr;
	}

	protected static long getCPtr(IsolatedInputMethod obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (memoryOwned) {
				memoryOwned = false;
				styluscoreJNI.delete_IsolatedInputMethod(nativePtr);
			}
			nativePtr = 0;
		}
		super.delete();
	}

	public IsolatedInputMethod() {
		this(styluscoreJNI.new_IsolatedInputMethod__SWIG_0(), true);
	}

	/**
	 * A static helper, so the encoding can run before this(...) in the constructor.
	 */
	private static long newNativeHandle(String path) {
		byte[] pathArray = null;
		try {
			pathArray = path.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return styluscoreJNI.new_IsolatedInputMethod__SWIG_1(pathArray);
	}

	public IsolatedInputMethod(String path) {
		this(newNativeHandle(path), true);
	}

	public IsolatedInputMethod(IsolatedInputMethod other) {
		this(styluscoreJNI.new_IsolatedInputMethod__SWIG_2(
				IsolatedInputMethod.getCPtr(other), other), true);
	}
}
