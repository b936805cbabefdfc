/*
 * Wraps a native search object reached through a long pointer, and every public method forwards
 * nativePtr and this to a static styluscoreJNI entry. Other wrappers cross as their own pointers
 * obtained with getCPtr, and text crosses as UTF-8 bytes. Configuration and a listener go in
 * through setConfig and setListener, buildIndex writes to a WritableByteChannel, and search reads
 * from a ReadableByteChannel. delete, or finalize as a fallback, releases the native object at
 * most once when this wrapper owns it.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class InkSearch
{
	protected InkSearch(long pointer, boolean owns)
	{
		this.nativePtr = pointer;
		memoryOwned = owns;
	}
	
	protected static long getCPtr(InkSearch o)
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
		// After the first release nativePtr is 0, so later calls to delete, including the one from
		// finalize, do nothing.
		if (nativePtr != 0)
		{
			if (memoryOwned)
			{
				memoryOwned = false;
				
				styluscoreJNI.delete_InkSearch(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public InkSearch()
	{
		this(styluscoreJNI.new_InkSearch__SWIG_0(), true);
	}
	
	public void setConfig(InputMethodConfig config)
	{
		styluscoreJNI.InkSearch_setConfig(nativePtr, this, InputMethodConfig.getCPtr(config), config);
	}
	
	public void setListener(InkSearchListener listener)
	{
		styluscoreJNI.InkSearch_setListener(nativePtr, this, InkSearchListener.getCPtr(listener), listener);
	}
	
	public void buildIndex(InkField field, WritableByteChannel file, short timeout_ms)
	{
		styluscoreJNI.InkSearch_buildIndex(nativePtr, this, InkField.getCPtr(field), field, file, timeout_ms);
	}

	public void search(InkField field, String text, ReadableByteChannel file)
	{
		byte[] b = null;
		try
		{
			// text must be non-null, since getBytes is called on it directly.
			b = text.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		styluscoreJNI.InkSearch_search(nativePtr, this, InkField.getCPtr(field), field, b, file);
	}

	public void cancel()
	{
		styluscoreJNI.InkSearch_cancel(nativePtr, this);
	}
	
	public InkSearch(InkSearch rhs)
	{
		this(styluscoreJNI.new_InkSearch__SWIG_1(InkSearch.getCPtr(rhs), rhs), true);
	}
	
	// Pointer to the actual instance of the C++ object.
	private long nativePtr;
	protected boolean memoryOwned;
}
