/*
 * Wraps a native tag that pairs an int name, one of the Name constants, with an InkRange. Getters
 * and setters forward to styluscoreJNI, and mapped, simplified and timeShifted each return a new
 * owning InkTag built natively from this one. Methods that take Java lists first copy them into
 * native list wrappers and call native code. A finally block then refills the caller's lists from
 * those wrappers, so native changes become visible to the caller.
 */
package com.zensatro.stylus.core;

import java.util.List;

public class InkTag
{
	/**
	 * These are the values for setName and name(). They are consecutive ints from 0 to 7, not bit
	 * flags, so they cannot be combined.
	 */
	public static final class Name
	{
		public static final int User = 0;
		public static final int Frozen = 1;
		public static final int Freezing = 2;
		public static final int Active = 3;
		public static final int Alien = 4;
		public static final int Transient = 5;
		public static final int OutOfContext = 6;
		public static final int Error = 7;
	}
	
	protected InkTag(long pointer, boolean owns)
	{
		this.nativePtr = pointer;
		memoryOwned = owns;
	}
	
	protected static long getCPtr(InkTag o)
	{
		return (o == null) ? 0 : o.nativePtr;
	}
	
	@Override
	protected void finalize()
	{
		delete();
	}
	
	public synchronized void delete()
	{
		if (nativePtr != 0)
		{
			if (memoryOwned)
			{
				memoryOwned = false;
				
				styluscoreJNI.delete_InkTag(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public InkTag()
	{
		this(styluscoreJNI.new_InkTag__SWIG_0(), true);
	}
	
	/**
	 * range is passed only by pointer, and a null range is sent as 0.
	 */
	public InkTag(int name, InkRange range)
	{
		this(styluscoreJNI.new_InkTag__SWIG_1(name, InkRange.getCPtr(range), range), true);
	}
	
	public void setName(int name)
	{
		styluscoreJNI.InkTag_setName(nativePtr, this, name);
	}
	
	public void setRange(InkRange range)
	{
		styluscoreJNI.InkTag_setRange(nativePtr, this, InkRange.getCPtr(range), range);
	}
	
	public int name()
	{
		return styluscoreJNI.InkTag_name(nativePtr, this);
	}
	
	public InkRange range()
	{
		// The returned wrapper is created with owns set to true, so its delete releases the native
		// range it was given.
		return new InkRange(styluscoreJNI.InkTag_range(nativePtr, this), true);
	}
	
	public InkTag mapped(Transform transform, List<InkItem> nativeStrokes)
	{
		// Each stroke is copied into the native list with native_add. The finally block then
		// rewrites nativeStrokes from li, even when the native call throws.
		ListInkItem li = new ListInkItem(nativeStrokes);
		int size = nativeStrokes.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(nativeStrokes.get(i));
		}
		try
		{
			return new InkTag(styluscoreJNI.InkTag_mapped(nativePtr, this, Transform.getCPtr(transform), transform, ListInkItem.getCPtr(li), li), true);
		}
		finally
		{
			nativeStrokes.clear();
			nativeStrokes.addAll(li);
		}
	}
	
	public InkTag simplified(List<InkItem> referenceStrokes, List<Integer> maskingStrokeIds)
	{
		ListInkItem li = new ListInkItem(referenceStrokes);
		int size = referenceStrokes.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(referenceStrokes.get(i));
		}
		ListInt li2 = new ListInt(maskingStrokeIds);
		size = maskingStrokeIds.size();
		for (int i = 0; i < size; i++)
		{
			// Each Integer is unboxed with intValue, so a null element throws NullPointerException
			// before any native call is made.
			li2.native_add(maskingStrokeIds.get(i).intValue());
		}
		try
		{
			return new InkTag(styluscoreJNI.InkTag_simplified(nativePtr, this, ListInkItem.getCPtr(li), li, ListInt.getCPtr(li2), li2), true);
		}
		finally
		{
			// Both caller lists are refilled from their native wrappers, in the same order they
			// were copied in.
			referenceStrokes.clear();
			referenceStrokes.addAll(li);
			maskingStrokeIds.clear();
			maskingStrokeIds.addAll(li2);
		}
	}
	
	public InkTag timeShifted(long offset)
	{
		return new InkTag(styluscoreJNI.InkTag_timeShifted(nativePtr, this, offset), true);
	}
	
	public InkTag(InkTag rhs)
	{
		this(styluscoreJNI.new_InkTag__SWIG_2(InkTag.getCPtr(rhs), rhs), true);
	}
	
	// Pointer to the actual instance of the C++ object.
	private long nativePtr;
	protected boolean memoryOwned;
}
