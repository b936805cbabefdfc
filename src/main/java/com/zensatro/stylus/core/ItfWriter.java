/*
 * Collects an input-method configuration, named ink fields, comments and strokes on a native
 * writer, then writes them out with write(path). The setters and addStroke/addStrokes only pass
 * data to the native object; write is the one method given a destination. Afterwards failed(),
 * errorCode(), errorLine() and errorString() report status, with codes in the nested Error class.
 * String arguments are sent as UTF-8 byte arrays.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ItfWriter {
	private long nativePtr;
	protected boolean memOwned;

	protected ItfWriter(long cPtr, boolean cMemoryOwn) {
		memOwned = cMemoryOwn;
		nativePtr = cPtr;
	}

	protected static long getCPtr(ItfWriter obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (memOwned) {
				memOwned = false;
				styluscoreJNI.delete_ItfWriter(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * Codes 0 to 2; errorCodeToString accepts any int, these included.
	 */
	public static final class Error {
		public static final int NoError = 0;
		public static final int CannotCreate = 1;
		public static final int CannotWrite = 2;
	}

	public ItfWriter() {
		this(styluscoreJNI.new_ItfWriter__SWIG_0(), true);
	}

	/**
	 * The language is encoded to UTF-8 before the config pointer and bytes go to native code. A
	 * null language makes getBytes throw before anything is set.
	 */
	public void setConfig(InputMethodConfig config, String language) {
		byte[] languageArray = null;
		try {
			languageArray = language.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ItfWriter_setConfig__SWIG_0(nativePtr, this, InputMethodConfig
				.getCPtr(config), config, languageArray);
	}

	public void setConfig(InputMethodConfig config) {
		styluscoreJNI.ItfWriter_setConfig__SWIG_1(nativePtr, this, InputMethodConfig
				.getCPtr(config), config);
	}

	public void setField(InkField field, String name) {
		byte[] nameArray = null;
		try {
			nameArray = name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ItfWriter_setField__SWIG_0(nativePtr, this, InkField
				.getCPtr(field), field, nameArray);
	}

	public void setField(InkField field) {
		styluscoreJNI.ItfWriter_setField__SWIG_1(nativePtr, this, InkField
				.getCPtr(field), field);
	}

	/**
	 * Comment and name are encoded separately, each with its own catch, so both arrays are ready
	 * before the single native call.
	 */
	public void setComment(String comment, String name) {
		byte[] commentArray = null;
		try {
			commentArray = comment.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] nameArray = null;
		try {
			nameArray = name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ItfWriter_setComment__SWIG_0(nativePtr, this, 
				commentArray, nameArray);
	}

	public void setComment(String comment) {
		byte[] commentArray = null;
		try {
			commentArray = comment.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ItfWriter_setComment__SWIG_1(nativePtr, this, commentArray);
	}

	public void addStroke(InkItem item) {
		styluscoreJNI.ItfWriter_addStroke(nativePtr, this, InkItem.getCPtr(item),
				item);
	}

	/**
	 * Every item is appended to one native list, which is passed in a single call. Unlike
	 * ItemRange.mapped, nothing is copied back into items afterward.
	 */
	public void addStrokes(List<InkItem> items) {
	  ListInkItem list = new ListInkItem(items);
	  int size = items.size();
	  for (int i=0; i<size; i++)
	    list.native_add(items.get(i));
    styluscoreJNI.ItfWriter_addStrokes(nativePtr, this,
        ListInkItem.getCPtr(list), list);
	}

	/**
	 * The path goes out as UTF-8. The method returns nothing, so its outcome has to be read from
	 * failed(), errorCode() and errorString().
	 */
	public void write(String path) {
		byte[] pathArray = null;
		try {
			pathArray = path.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.ItfWriter_write(nativePtr, this, pathArray);
	}

	public boolean failed() {
		return styluscoreJNI.ItfWriter_failed(nativePtr, this);
	}

	public int errorCode() {
		return styluscoreJNI.ItfWriter_errorCode(nativePtr, this);
	}

	public int errorLine() {
		return styluscoreJNI.ItfWriter_errorLine(nativePtr, this);
	}

	public String errorString() {
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfWriter_errorString(nativePtr, this),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	public static String errorCodeToString(int error) {
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfWriter_errorCodeToString(error),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * Native copy of other, owned and freed by the new wrapper.
	 */
	public ItfWriter(ItfWriter other) {
		this(styluscoreJNI.new_ItfWriter__SWIG_1(ItfWriter
				.getCPtr(other), other), true);
	}
}
