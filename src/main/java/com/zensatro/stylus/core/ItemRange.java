/*
 * Pairs a native ink item with integer ranges inside it and wraps native operations on that
 * selection: set algebra, splitting, mapping, simplification, time shifting and geometry queries.
 * Methods taking Java lists copy them into native list wrappers first. mapped and simplified also
 * copy the native lists back into the caller's lists, so those parameters act as both input and
 * output. New ItemRange, InkItem, ListPath and Rect results own their native memory, while
 * ranges() and rangeAt() return non-owning wrappers.
 */
package com.zensatro.stylus.core;

import java.util.List;

public class ItemRange {
	private long nativePtr;
	protected boolean memOwned;

	protected ItemRange(long cPtr, boolean cMemoryOwn) {
		memOwned = cMemoryOwn;
		nativePtr = cPtr;
	}

	protected static long getCPtr(ItemRange obj) {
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
				styluscoreJNI.delete_ItemRange(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object that) {
		// A null argument or another type gives false. Otherwise the result is the native
		// comparison; hashCode is also computed natively.
		return ((that != null) && (that instanceof ItemRange)) &&
				nativeEquals((ItemRange)that);
	}
	
	public ItemRange() {
		this(styluscoreJNI.new_ItemRange__SWIG_0(), true);
	}

	public ItemRange(ItemRange other) {
		this(styluscoreJNI.new_ItemRange__SWIG_1(ItemRange
				.getCPtr(other), other), true);
	}

	public ItemRange(InkItem item) {
		this(styluscoreJNI.new_ItemRange__SWIG_2(InkItem.getCPtr(item), item),
				true);
	}

	public ItemRange(InkItem item, IntegerRange range) {
		this(styluscoreJNI.new_ItemRange__SWIG_3(InkItem.getCPtr(item), item,
				IntegerRange.getCPtr(range), range), true);
	}

	/**
	 * Static because the native list must be built before this(...) can run, and Java allows no
	 * statements ahead of a constructor call.
	 */
	private static long buildNative(InkItem i, List<IntegerRange> ranges) {
		ListIntegerRange list = new ListIntegerRange(ranges);
		int size = ranges.size();
		for (int j=0; j<size; j++)
		  list.native_add(ranges.get(j));
		return styluscoreJNI.new_ItemRange__SWIG_4(InkItem.getCPtr(i), i,
		    ListIntegerRange.getCPtr(list), list);
	}

	public ItemRange(InkItem i, List<IntegerRange> ranges) {
		this(buildNative(i, ranges), true);
	}

	public void setItem(InkItem item) {
		styluscoreJNI.ItemRange_setItem(nativePtr, this, InkItem.getCPtr(item), item);
	}

	public void append(IntegerRange range) {
		styluscoreJNI.ItemRange_append__SWIG_0(nativePtr, this, IntegerRange
				.getCPtr(range), range);
	}

	public void append(List<IntegerRange> ranges) {
		ListIntegerRange list = new ListIntegerRange(ranges);
		int size = ranges.size();
		for (int i=0; i<size; i++)
		  list.native_add(ranges.get(i));
		styluscoreJNI.ItemRange_append__SWIG_1(nativePtr, this, ListIntegerRange
				.getCPtr(list), list);
	}

	public InkItem item() {
		// The returned InkItem is marked owned, so its native memory is freed when that wrapper is
		// deleted.
		return new InkItem(styluscoreJNI.ItemRange_item(nativePtr, this), true);
	}

	public List<IntegerRange> ranges() {
		// Marked not owning: deleting or finalizing the list never frees the native list it points
		// to.
		return new ListIntegerRange(styluscoreJNI.ItemRange_ranges(nativePtr, this), false);
	}

	public int rangeCount() {
		return styluscoreJNI.ItemRange_rangeCount(nativePtr, this);
	}

	public IntegerRange rangeAt(int n) {
		// Also a non-owning wrapper; n goes to native code as given.
		return new IntegerRange(styluscoreJNI.ItemRange_rangeAt(nativePtr, this, n), false);
	}

	/**
	 * All three arguments go to native code by native pointer, so the native side works on the
	 * caller's own objects rather than on copies.
	 */
	public void split(ItemRange before, ItemRange select, ItemRange after) {
		styluscoreJNI.ItemRange_split(nativePtr, this, ItemRange
				.getCPtr(before), before, ItemRange.getCPtr(select), select, 
				ItemRange.getCPtr(after), after);
	}

	public ItemRange united(ItemRange other) {
		return new ItemRange(styluscoreJNI.ItemRange_united(nativePtr, this, ItemRange
				.getCPtr(other), other), true);
	}

	public ItemRange substracted(ItemRange other) {
		return new ItemRange(styluscoreJNI.ItemRange_substracted(nativePtr, this,
				ItemRange.getCPtr(other), other), true);
	}

	public ItemRange intersected(ItemRange other) {
		return new ItemRange(styluscoreJNI.ItemRange_intersected(nativePtr, this,
				ItemRange.getCPtr(other), other), true);
	}

	/**
	 * outItems is read as input, then overwritten with the native list's contents. The finally
	 * block does this even when the native call throws.
	 */
	public ItemRange mapped(Transform t, List<InkItem> outItems) {
    ListInkItem list = new ListInkItem(outItems);
    int size = outItems.size();
    for (int i=0; i<size; i++)
      list.native_add(outItems.get(i));
	  
	  try {
	    return new ItemRange(styluscoreJNI.ItemRange_mapped(nativePtr, this, 
	        Transform.getCPtr(t), t, ListInkItem.getCPtr(list), list),  true);
	  }
	  finally {
	    // copy the native results back into the caller's list
	    outItems.clear();
	    outItems.addAll(list);
	  }
	}

	/**
	 * Both lists are in-out: each is copied into a native list, then in the finally block cleared
	 * and refilled from that native list. Each oldToNewIndexes entry is unboxed with intValue(),
	 * so a null entry throws NullPointerException before the try, leaving both lists untouched.
	 */
	public List<ItemRange> simplified(List<InkItem> inputItems, List<Integer> oldToNewIndexes) {
	  ListInkItem litems = new ListInkItem(inputItems);
    int ssize = inputItems.size();
    for (int i=0; i<ssize; i++)
      litems.native_add(inputItems.get(i));

    ListInt iniindices = new ListInt(oldToNewIndexes);
    int isize = oldToNewIndexes.size();
    for (int i=0; i<isize; i++)
      iniindices.native_add(oldToNewIndexes.get(i).intValue());
    try {
      return new ListItemRange(styluscoreJNI.ItemRange_simplified(
	        nativePtr, this, ListInkItem.getCPtr(litems), litems, 
	        ListInt.getCPtr(iniindices), iniindices), true);
    }
    finally {
      inputItems.clear();
      inputItems.addAll(litems);
      oldToNewIndexes.clear();
      oldToNewIndexes.addAll(iniindices);
    }
	}

	public ItemRange timeShifted(long timeShift) {
		return new ItemRange(styluscoreJNI.ItemRange_timeShifted(nativePtr, this,
				timeShift), true);
	}

	public ItemRange isolatedForwardLigatureRemoved() {
		return new ItemRange(styluscoreJNI.ItemRange_isolatedForwardLigatureRemoved(
				nativePtr, this), true);
	}

	public boolean contains(InkLocation location) {
		return styluscoreJNI.ItemRange_contains__SWIG_0(nativePtr, this,
				InkLocation.getCPtr(location), location);
	}

	public boolean contains(ItemRange other) {
		return styluscoreJNI.ItemRange_contains__SWIG_1(nativePtr, this,
				ItemRange.getCPtr(other), other);
	}

	public boolean intersects(ItemRange other) {
		return styluscoreJNI.ItemRange_intersects(nativePtr, this,
				ItemRange.getCPtr(other), other);
	}

	public boolean isEmpty() {
		return styluscoreJNI.ItemRange_isEmpty(nativePtr, this);
	}

	public boolean is(int index) {
		return styluscoreJNI.ItemRange_is(nativePtr, this, index);
	}

	public int length() {
		return styluscoreJNI.ItemRange_length(nativePtr, this);
	}

	public List<Path> extractPaths() {
		// Owned list of paths; deleting it frees the native list.
		return new ListPath(styluscoreJNI.ItemRange_extractPaths(nativePtr, this), true);
	}

	public Rect boundingRect() {
		return new Rect(styluscoreJNI.ItemRange_boundingRect(nativePtr, this),
				true);
	}

	@Override
	public int hashCode() {
		return styluscoreJNI.ItemRange_hashCode(nativePtr, this);
	}

	public boolean nativeEquals(ItemRange other) {
		return styluscoreJNI.ItemRange_nativeEquals(nativePtr, this,
				ItemRange.getCPtr(other), other);
	}

	public boolean notEquals(ItemRange other) {
		return styluscoreJNI.ItemRange_notEquals(nativePtr, this,
				ItemRange.getCPtr(other), other);
	}
}
