/*
 * Wraps a native search result holding a label, an occurrence value, a score and an InkRange.
 * Every getter and setter forwards to the native object through nativePtr, so the Java object
 * keeps no copies of these values. Labels go in as UTF-8 bytes and come back decoded from UTF-8.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

public class SearchResult {
	private long nativePtr;
	protected boolean owned;
	protected SearchResult(
			long nativePtr,
			boolean skipFinalize) {
		// True means delete frees the native object; both public constructors pass true.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(SearchResult obj) {
		// A null wrapper maps to pointer 0 for the native side.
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
				styluscoreJNI.delete_SearchResult(nativePtr);
			}
			// Clearing the pointer makes repeated delete or finalize calls free the native object
			// only once.
			nativePtr = 0;
		}
	}

	/**
	 * default constructor.
	 */
	public SearchResult() {
		this(styluscoreJNI.new_SearchResult__SWIG_0(), true);
	}

	/**
	 * label setter.
	 * \param[in] label : label, passed as UTF-8 bytes.
	 */
	public void setLabel(
			final String label) {
		byte[] labelBytes = null;
		try {
			// A null label throws NullPointerException before any native call is made.
			labelBytes = label.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.SearchResult_setLabel(nativePtr, this, labelBytes);
	}

	/**
	 * occurrence setter.
	 * \param[in] occurrence : occurrence.
	 */
	public void setOccurrence(
			final int occurrence) {
		styluscoreJNI.SearchResult_setOccurrence(nativePtr, this, occurrence);
	}

	/**
	 * score setter.
	 * \param[in] score : score.
	 */
	public void setScore(
			final float score) {
		styluscoreJNI.SearchResult_setScore(nativePtr, this, score);
	}

	/**
	 * inputRange setter.
	 * \param[in] inputRange : input range.
	 */
	public void setInputRange(
			final InkRange inputRange) {
		styluscoreJNI.SearchResult_setInputRange(nativePtr, this, InkRange.getCPtr(inputRange), inputRange);
	}

	/**
	 * label getter.
	 */
	public String getLabel() {
		String result = null;
		try {
			// If the catch runs, result stays null and that null is returned.
			result = new String(styluscoreJNI.SearchResult_getLabel(nativePtr, this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * occurrence getter.
	 * \return occurrence.
	 */
	public int getOccurrence() {
		return styluscoreJNI.SearchResult_getOccurrence(nativePtr, this);
	}

	/**
	 * score getter.
	 * \return score.
	 */
	public float getScore() {
		return styluscoreJNI.SearchResult_getScore(nativePtr, this);
	}

	/**
	 * inputRange getter.
	 * \return inputRange.
	 */
	public InkRange getInputRange() {
		return new InkRange(styluscoreJNI.SearchResult_getInputRange(nativePtr, this), true);
	}

	/**
	 * equality operator.
	 */
	public boolean nativeEquals(
			final SearchResult rhs) {
		return styluscoreJNI.SearchResult_nativeEquals(nativePtr, this, SearchResult.getCPtr(rhs), rhs);
	}

	/**
	 * inequality operator.
	 */
	public boolean notEquals(
			final SearchResult rhs) {
		return styluscoreJNI.SearchResult_notEquals(nativePtr, this, SearchResult.getCPtr(rhs), rhs);
	}

	public SearchResult(
			final SearchResult aCopy) {
		// The native copy constructor receives aCopy's pointer, which is 0 when aCopy is null.
		this(styluscoreJNI.new_SearchResult__SWIG_1(SearchResult.getCPtr(aCopy), aCopy), true);
	}

}
