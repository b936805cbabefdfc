/*
 * Wraps a native configuration of resources, locale, lexicon entries, certificate and tuning
 * values, which InputMethod.setConfig and InkSearch.setConfig take by pointer. Setters encode
 * strings as UTF-8 byte arrays, and copy Java lists into ListString wrappers, before forwarding to
 * styluscoreJNI. Getters decode bytes back into Strings, or wrap returned native lists in new
 * owning ListString objects. Equality is decided natively, through nativeEquals and notEquals.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class InputMethodConfig
{
	protected InputMethodConfig(long pointer, boolean owns)
	{
		this.nativePtr = pointer;
		memoryOwned = owns;
	}
	
	protected static long getCPtr(InputMethodConfig o)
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
				
				styluscoreJNI.delete_InputMethodConfig(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public InputMethodConfig()
	{
		this(styluscoreJNI.new_InputMethodConfig__SWIG_0(), true);
	}
	
	public void addResource(String path)
	{
		byte[] b = null;
		try
		{
			// path must be non-null, since getBytes is called on it. Only the encoded bytes, not
			// the String, cross into native code.
			b = path.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		styluscoreJNI.InputMethodConfig_addResource(nativePtr, this, b);
	}
	
	public void addResourceDir(String path)
	{
		byte[] b = null;
		try
		{
			b = path.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		styluscoreJNI.InputMethodConfig_addResourceDir(nativePtr, this, b);
	}
	
	public void setLocale(String l)
	{
		byte[] b = null;
		try
		{
			// This follows the same UTF-8 path as addResource, and locale() decodes the value back
			// the same way.
			b = l.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		styluscoreJNI.InputMethodConfig_setLocale(nativePtr, this, b);
	}
	
	public void setSpeedQualityCompromise(int speed)
	{
		styluscoreJNI.InputMethodConfig_setSpeedQualityCompromise(nativePtr, this, speed);
	}
	
	public void setFreezeTimeout(int timeout)
	{
		styluscoreJNI.InputMethodConfig_setFreezeTimeout(nativePtr, this, timeout);
	}
	
	public void setUnfreezeWordCount(int count)
	{
		styluscoreJNI.InputMethodConfig_setUnfreezeWordCount(nativePtr, this, count);
	}
	
	public void setUnfreezeWordsAccrossLines(boolean doUnfreeze)
	{
		styluscoreJNI.InputMethodConfig_setUnfreezeWordsAccrossLines(nativePtr, this, doUnfreeze);
	}
	
	public void setPrefixRecognition(boolean allowPrefix)
	{
		styluscoreJNI.InputMethodConfig_setPrefixRecognition(nativePtr, this, allowPrefix);
	}
	
	public void setStrictAlienCharacters(boolean allowAlien)
	{
		styluscoreJNI.InputMethodConfig_setStrictAlienCharacters(nativePtr, this, allowAlien);
	}
	
	public void setAutoIso(boolean autoAccent)
	{
		styluscoreJNI.InputMethodConfig_setAutoIso(nativePtr, this, autoAccent);
	}
	
	/**
	 * The setter takes a type and a long maxSize, whereas candidateListSize reads the value back
	 * by an int rank.
	 */
	public void setCandidateListSize(int type, long maxSize)
	{
		styluscoreJNI.InputMethodConfig_setCandidateListSize(nativePtr, this, type, maxSize);
	}
	
	public void addLexicon(List<String> words)
	{
		// The words are copied into a native string list with native_add. No finally block writes
		// results back into the caller's list, unlike InkTag.simplified.
		ListString li = new ListString(words);
		int size = words.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(words.get(i));
		}
		styluscoreJNI.InputMethodConfig_addLexicon(nativePtr, this, ListString.getCPtr(li), li);
	}
	
	public void updateLexicon(List<String> entriesToBlocking)
	{
		// This does the same copying as addLexicon, but forwards to a different native entry.
		ListString li = new ListString(entriesToBlocking);
		int size = entriesToBlocking.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(entriesToBlocking.get(i));
		}
		styluscoreJNI.InputMethodConfig_updateLexicon(nativePtr, this, ListString.getCPtr(li), li);
	}
	
	public void addLexiconEntry(String word)
	{
		byte[] b = null;
		try
		{
			b = word.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		styluscoreJNI.InputMethodConfig_addLexiconEntry(nativePtr, this, b);
	}
	
	public void setCertificate(byte[] cert)
	{
		// cert goes to native code as a raw byte array, with no encoding step, unlike the String
		// setters.
		styluscoreJNI.InputMethodConfig_setCertificate(nativePtr, this, cert);
	}
	
	public void setProductID(int productID)
	{
		styluscoreJNI.InputMethodConfig_setProductID(nativePtr, this, productID);
	}
	
	public void setCoordinateResolution(float resolution)
	{
		styluscoreJNI.InputMethodConfig_setCoordinateResolution(nativePtr, this, resolution);
	}
	
	public List<String> resources()
	{
		// Each list getter returns a ListString built with owns true over the native list it
		// receives.
		return new ListString(styluscoreJNI.InputMethodConfig_resources(nativePtr, this), true);
	}
	
	public List<String> missingResources()
	{
		return new ListString(styluscoreJNI.InputMethodConfig_missingResources(nativePtr, this), true);
	}
	
	public List<String> supplementaryLexicon()
	{
		return new ListString(styluscoreJNI.InputMethodConfig_supplementaryLexicon(nativePtr, this), true);
	}
	
	public int speedQualityCompromise()
	{
		return styluscoreJNI.InputMethodConfig_speedQualityCompromise(nativePtr, this);
	}
	
	public int freezeTimeout()
	{
		return styluscoreJNI.InputMethodConfig_freezeTimeout(nativePtr, this);
	}
	
	public int unfreezeWordCount()
	{
		return styluscoreJNI.InputMethodConfig_unfreezeWordCount(nativePtr, this);
	}
	
	public boolean unfreezeWordsAccrossLines()
	{
		return styluscoreJNI.InputMethodConfig_unfreezeWordsAccrossLines(nativePtr, this);
	}
	
	public boolean isPrefixRecognition()
	{
		return styluscoreJNI.InputMethodConfig_isPrefixRecognition(nativePtr, this);
	}
	
	public boolean strictAlienCharacters()
	{
		return styluscoreJNI.InputMethodConfig_strictAlienCharacters(nativePtr, this);
	}
	
	public boolean autoIso()
	{
		return styluscoreJNI.InputMethodConfig_autoIso(nativePtr, this);
	}
	
	public int writingDirection()
	{
		return styluscoreJNI.InputMethodConfig_writingDirection(nativePtr, this);
	}
	
	public String locale()
	{
		String l = null;
		try
		{
			l = new String(styluscoreJNI.InputMethodConfig_locale(nativePtr, this), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return l;
	}
	
	public long candidateListSize(int rank)
	{
		return styluscoreJNI.InputMethodConfig_candidateListSize(nativePtr, this, rank);
	}
	
	public VectorChar certificate()
	{
		// Unlike the list getters, this VectorChar is built with owns false, so deleting it never
		// releases the native data. That memory is released outside this wrapper.
		return new VectorChar(styluscoreJNI.InputMethodConfig_certificate(nativePtr, this), false);
	}
	
	public int productID()
	{
		return styluscoreJNI.InputMethodConfig_productID(nativePtr, this);
	}
	
	public float coordinateResolution()
	{
		return styluscoreJNI.InputMethodConfig_coordinateResolution(nativePtr, this);
	}
	
	/**
	 * Encoding and decoding happen in separate try blocks. The query goes out as UTF-8 bytes, and
	 * the native answer is decoded from UTF-8 into the returned String.
	 */
	public String searchResource(String localized)
	{
		byte[] b = null;
		try
		{
			b = localized.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		String l = null;
		try
		{
			l = new String(styluscoreJNI.InputMethodConfig_searchResource(nativePtr, this, b), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return l;
	}
	
	/**
	 * The class does not override equals, so Java equals and == compare wrapper identity. Use this
	 * method or notEquals to compare the native configurations.
	 */
	public boolean nativeEquals(InputMethodConfig rhs)
	{
		return styluscoreJNI.InputMethodConfig_nativeEquals(nativePtr, this, InputMethodConfig.getCPtr(rhs), rhs);
	}
	
	public boolean notEquals(InputMethodConfig rhs)
	{
		return styluscoreJNI.InputMethodConfig_notEquals(nativePtr, this, InputMethodConfig.getCPtr(rhs), rhs);
	}
	
	public InputMethodConfig(InputMethodConfig rhs)
	{
		// Builds a new owning native config from rhs's native object. A null rhs is passed as
		// pointer 0.
		this(styluscoreJNI.new_InputMethodConfig__SWIG_1(InputMethodConfig.getCPtr(rhs), rhs), true);
	}
	
	// Pointer to the actual instance of the C++ object.
	private long nativePtr;
	/**
	 * This flag is cleared before the native delete, so the release happens at most once per
	 * wrapper.
	 */
	protected boolean memoryOwned;
}
