/*
 * Opens an itf source by path on the native side and reads back its configuration, named ink
 * fields, comments and strokes, along with status after loading. Strings cross the native boundary
 * as UTF-8 byte arrays in both directions. The no-argument overloads of config, field and comment
 * call separate native entry points from the named ones. Error codes are int constants in the
 * nested Error class, and the static errorCodeToString turns a code into text without an open
 * reader.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ItfReader {
	private long nativePtr;
	protected boolean memOwned;

	protected ItfReader(long cPtr, boolean cMemoryOwn) {
		memOwned = cMemoryOwn;
		nativePtr = cPtr;
	}

	protected static long getCPtr(ItfReader obj) {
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
				styluscoreJNI.delete_ItfReader(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * Codes run from 0 (NoError) to 14 with no gaps. errorCodeToString takes a plain int, so these
	 * constants can be passed to it directly.
	 */
	public static final class Error {
		public static final int NoError = 0;
		public static final int CannotOpen = 1;
		public static final int CannotRead = 2;
		public static final int MissingStringValue = 3;
		public static final int MissingIntValue = 4;
		public static final int InvalidIntValue = 5;
		public static final int MissingFloatValue = 6;
		public static final int InvalidFloatValue = 7;
		public static final int MissingUnitName = 8;
		public static final int InvalidUnitName = 9;
		public static final int MissingResName = 10;
		public static final int MissingResDir = 11;
		public static final int MissingCertificateName = 12;
		public static final int CannotLoadCertificate = 13;
		public static final int MissingWordValue = 14;
	}

	/**
	 * Static so the UTF-8 conversion can run before this(...) in the constructor. Every Java
	 * platform must support UTF-8, so the catch branch does not fire in practice; if it did, null
	 * would reach the native constructor.
	 */
	private static long createNativeFromString(String path) {
		byte[] pathArray = null;
		try {
			pathArray = path.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return styluscoreJNI.new_ItfReader__SWIG_0(pathArray);
	}
	
	public ItfReader(String path) {
		this(createNativeFromString(path), true);
	}

	/**
	 * Returns the list of the names of the fields contained in the itf
	 *  
	 * @return the list of the names of the fields contained in the itf
	 */
	public List<String> fields() {
		// Passed false, so the ListString never frees the native list. strokes(), by contrast,
		// returns an owned list.
		return new ListString(styluscoreJNI.ItfReader_fields(nativePtr, this), false);
	}

	public InputMethodConfig config(String id) {
		byte[] idArray = null;
		try {
			idArray = id.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The returned config is owned by its new wrapper.
		return new InputMethodConfig(styluscoreJNI.ItfReader_config__SWIG_0(nativePtr,
				this, idArray), true);
	}

	public InputMethodConfig config() {
		return new InputMethodConfig(styluscoreJNI.ItfReader_config__SWIG_1(nativePtr, this),
				true);
	}

	public InkField field(String name) {
		byte[] nameArray = null;
		try {
			nameArray = name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new InkField(styluscoreJNI.ItfReader_field__SWIG_0(nativePtr, this,
				nameArray), true);
	}

	public InkField field() {
		return new InkField(styluscoreJNI.ItfReader_field__SWIG_1(nativePtr, this), true);
	}

	/**
	 * The name is encoded as UTF-8 and the native reply decoded as UTF-8. A null name throws
	 * NullPointerException from getBytes before any native call.
	 */
	public String comment(String name) {
		byte[] nameArray = null;
		try {
			nameArray = name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfReader_comment__SWIG_0(nativePtr, this, nameArray),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	public String comment() {
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfReader_comment__SWIG_1(nativePtr, this),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	public boolean failed() {
		return styluscoreJNI.ItfReader_failed(nativePtr, this);
	}

	public int errorCode() {
		return styluscoreJNI.ItfReader_errorCode(nativePtr, this);
	}

	public int errorLine() {
		return styluscoreJNI.ItfReader_errorLine(nativePtr, this);
	}

	public String errorString() {
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfReader_errorString(nativePtr, this),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * Static, so it needs no open reader; any int can be passed, including the Error constants.
	 */
	public static String errorCodeToString(int error) {
		String val = null;
		try {
			val = new String(styluscoreJNI.ItfReader_errorCodeToString(error),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return val;
	}

	public List<InkItem> strokes() {
		// Owned list: deleting it frees the native stroke list.
		return new ListInkItem(styluscoreJNI.ItfReader_strokes(nativePtr, this), true);
	}

	public ItfReader(ItfReader other) {
		this(styluscoreJNI.new_ItfReader__SWIG_1(ItfReader
				.getCPtr(other), other), true);
	}
}
