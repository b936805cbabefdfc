/*
 * Holds a native integer interval and exposes its queries and its set operations against lists of
 * intervals. Each set operation copies the Java list into a native ListIntegerRange, calls the
 * native operation and wraps the returned list as owned, so the caller gets a list that frees its
 * own native memory. equals delegates to nativeEquals and hashCode to a native hash, so both
 * depend on native comparison rather than on object identity.
 */
package com.zensatro.stylus.core;

import java.util.List;

public class IntegerRange {
	/**
	 * Address of the native interval; 0 after delete().
	 */
	private long nativePtr;
	protected boolean memOwned;

	protected IntegerRange(long cPtr, boolean cMemoryOwn) {
		memOwned = cMemoryOwn;
		nativePtr = cPtr;
	}

	protected static long getCPtr(IntegerRange obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Same guard as elsewhere: it frees the native object only while owned, and a repeat call is a
	 * no-op because nativePtr is already 0.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (memOwned) {
				memOwned = false;
				styluscoreJNI.delete_IntegerRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object o) {
		// A null argument or another type yields false before any native call is made.
		return (o != null && o instanceof IntegerRange) && nativeEquals((IntegerRange) o);
	}

	public IntegerRange() {
		this(styluscoreJNI.new_IntegerRange__SWIG_0(), true);
	}

	/**
	 * b and e go to the native constructor as given, and the new wrapper owns the result.
	 */
	public IntegerRange(int b, int e) {
		this(styluscoreJNI.new_IntegerRange__SWIG_1(b, e), true);
	}

	/**
	 * Builds a native list from n, calls the native union and wraps the result as an owned
	 * ListIntegerRange. substractedFrom and intersectedWith follow the same three steps.
	 */
	public List<IntegerRange> unitedTo(List<IntegerRange> n) {
		ListIntegerRange list = new ListIntegerRange(n);
		int size = n.size();
		for (int i = 0; i < size; i++)
			list.native_add(n.get(i));
		return new ListIntegerRange(styluscoreJNI.IntegerRange_unitedTo(nativePtr, this, ListIntegerRange.getCPtr(list), list), true);
	}

	public List<IntegerRange> substractedFrom(List<IntegerRange> n) {
		ListIntegerRange list = new ListIntegerRange(n);
		int size = n.size();
		for (int i = 0; i < size; i++)
			list.native_add(n.get(i));
		return new ListIntegerRange(styluscoreJNI.IntegerRange_substractedFrom(nativePtr, this, ListIntegerRange.getCPtr(list), list), true);
	}

	public List<IntegerRange> intersectedWith(List<IntegerRange> n) {
		ListIntegerRange list = new ListIntegerRange(n);
		int size = n.size();
		for (int i = 0; i < size; i++)
			list.native_add(n.get(i));
		return new ListIntegerRange(styluscoreJNI.IntegerRange_intersectedWith(nativePtr, this, ListIntegerRange.getCPtr(list), list), true);
	}

	public boolean contains(int val) {
		return styluscoreJNI.IntegerRange_contains__SWIG_0(nativePtr, this, val);
	}

	public boolean contains(IntegerRange other) {
		// A null other is passed as address 0, through getCPtr.
		return styluscoreJNI.IntegerRange_contains__SWIG_1(nativePtr, this, IntegerRange.getCPtr(other), other);
	}

	public boolean intersects(IntegerRange other) {
		return styluscoreJNI.IntegerRange_intersects(nativePtr, this, IntegerRange.getCPtr(other), other);
	}

	public boolean isEmpty() {
		return styluscoreJNI.IntegerRange_isEmpty(nativePtr, this);
	}

	public int length() {
		return styluscoreJNI.IntegerRange_length(nativePtr, this);
	}

	public int begin() {
		return styluscoreJNI.IntegerRange_begin(nativePtr, this);
	}

	public int end() {
		return styluscoreJNI.IntegerRange_end(nativePtr, this);
	}

	@Override
	public int hashCode() {
		return styluscoreJNI.IntegerRange_hashCode(nativePtr, this);
	}

	public boolean nativeEquals(IntegerRange other) {
		return styluscoreJNI.IntegerRange_nativeEquals(nativePtr, this, IntegerRange.getCPtr(other), other);
	}

	public boolean notEquals(IntegerRange other) {
		return styluscoreJNI.IntegerRange_notEquals(nativePtr, this, IntegerRange.getCPtr(other), other);
	}

	/**
	 * Native copy of other, owned by the new wrapper.
	 */
	public IntegerRange(IntegerRange other) {
		this(styluscoreJNI.new_IntegerRange__SWIG_2(
				IntegerRange.getCPtr(other), other), true);
	}
}
