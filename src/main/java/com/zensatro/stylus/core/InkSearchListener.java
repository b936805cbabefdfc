/*
 * Wraps a native listener for indexing and search events, and each method forwards to the matching
 * styluscoreJNI entry with this wrapper's pointer. The public constructors pass owns as true, so
 * delete releases the native object at most once. searchCallBack is the only method that converts
 * Java data. It copies the given results into a ListSearchResult, hands that list to native code,
 * and then writes the native list's contents back into the caller's list.
 */
package com.zensatro.stylus.core;

import java.util.List;

public class InkSearchListener
{
	protected InkSearchListener(long pointer, boolean owns)
	{
		this.nativePtr = pointer;
		memoryOwned = owns;
	}
	
	protected static long getCPtr(InkSearchListener o)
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
				
				styluscoreJNI.delete_InkSearchListener(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public InkSearchListener()
	{
		this(styluscoreJNI.new_InkSearchListener__SWIG_0(), true);
	}
	
	public void configured(InkSearch search, int result)
	{
		styluscoreJNI.InkSearchListener_configured(nativePtr, this, InkSearch.getCPtr(search), search, result);
	}
	
	/**
	 * Whatever boolean the native side returns is passed through unchanged.
	 */
	public boolean indexingProgress(int progress, int writtenBytes)
	{
		return styluscoreJNI.InkSearchListener_indexingProgress(nativePtr, this, progress, writtenBytes);
	}
	
	public void indexingCanceled()
	{
		styluscoreJNI.InkSearchListener_indexingCanceled(nativePtr, this);
	}
	
	public boolean searchProgress(int progress, int numResultsFound)
	{
		return styluscoreJNI.InkSearchListener_searchProgress(nativePtr, this, progress, numResultsFound);
	}
	
	public void searchCallBack(List<SearchResult> searchResult)
	{
		ListSearchResult li = new ListSearchResult(searchResult);
		int size = searchResult.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(searchResult.get(i));
		}
		// The finally block runs even if the native call throws, so the caller's list is always
		// replaced by the contents of li. With three results, native_add runs three times before
		// the native call.
		try
		{
			styluscoreJNI.InkSearchListener_searchCallBack(nativePtr, this, ListSearchResult.getCPtr(li), li);
		}
		finally
		{
			searchResult.clear();
			searchResult.addAll(li);
		}
	}
	
	public void searchCanceled()
	{
		styluscoreJNI.InkSearchListener_searchCanceled(nativePtr, this);
	}
	
	public InkSearchListener(InkSearchListener rhs)
	{
		this(styluscoreJNI.new_InkSearchListener__SWIG_1(InkSearchListener.getCPtr(rhs), rhs), true);
	}
	
	// Pointer to the actual instance of the C++ object.
	private long nativePtr;
	protected boolean memoryOwned;
}
