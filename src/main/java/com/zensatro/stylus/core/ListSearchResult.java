/*
 * Keeps a Java ArrayList snapshot of a native list of search results. It is built either from an
 * existing handle or from a newly allocated list owned by this wrapper. getCPtr hands the handle
 * to JNI calls, and delete frees an owned list at most once.
 */
package com.zensatro.stylus.core;

import java.util.ArrayList;

/**
 * Java list mirroring a native list of SearchResult, in the pattern of ListSegment: elements are copied out
 * once, at construction; only native_add reaches the native list.
 */
public class ListSearchResult extends ArrayList<SearchResult> {
	private long nativePtr;
	protected boolean owned;
	public static long getCPtr(ListSearchResult obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	public ListSearchResult(
			long nativePtr,
			boolean skipFinalize) {
		// Set before the copy loop, so delete knows whether to free the handle whatever happens
		// while copying.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
		final int size = native_size();
		for (int i = 0; i < size; i++)
			add(native_at(i));
	}

	public ListSearchResult(final Iterable<SearchResult> values) {
		// this() allocates an empty owned native list, and add fills only the Java copy.
		this();
		for (final SearchResult value : values)
			add(value);
	}

	public ListSearchResult() {
		this(styluscoreJNI.new_ListSearchResult__SWIG_0(), true);
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * nativePtr becomes 0 after the first call, so a later call from finalize returns at once.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_ListSearchResult(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public void native_add(
			final SearchResult value) {
		styluscoreJNI.ListSearchResult_native_add(nativePtr, this, SearchResult.getCPtr(value), value);
	}

	public int native_size() {
		return styluscoreJNI.ListSearchResult_native_size(nativePtr, this);
	}

	public SearchResult native_at(
			final int i) {
		// A new owning SearchResult wrapper is made per call, so repeated calls for one index give
		// distinct Java objects.
		return new SearchResult(styluscoreJNI.ListSearchResult_native_at(nativePtr, this, i), true);
	}

}
