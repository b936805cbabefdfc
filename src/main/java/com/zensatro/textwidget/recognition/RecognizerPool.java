/*
 * Hands out handwriting recognizers (InputMethod objects) from one shared instance with three
 * slots. Each slot is keyed by a view ID plus an isolated/cursive flag. getInputMethod reuses a
 * matching entry or fills the first empty slot with a new IsolatedInputMethod or
 * CursiveInputMethod. Listeners are stored beside each recognizer and also pushed onto it. No
 * method here clears a slot, so once three keys are stored, any further key gets null.
 */
package com.zensatro.textwidget.recognition;

import android.util.Log;

import com.zensatro.stylus.core.CursiveInputMethod;
import com.zensatro.stylus.core.InputMethod;
import com.zensatro.stylus.core.InputMethodListener;
import com.zensatro.stylus.core.IsolatedInputMethod;

/**
 *  Pool of recognizer instances, one per view ID and recognition mode,
 *  with a fixed number of slots.
 */
public class RecognizerPool
{
  /**
   * Pairs a key (view ID, isolated flag) with its recognizer and the listener last set through
   * setListener.
   */
  private class RecognizerEntry
  {
    public RecognizerEntry(int viewId, InputMethod method, boolean isolated)
    {
      this.viewId = viewId;
      this.method = method;
      this.listener = null;
      this.isolated = isolated;
    }

    public int viewId;
    public InputMethod method;
    public InputMethodListener listener;
    public boolean isolated;
  }

  private static RecognizerPool instance = null;

  /**
   * Fixed capacity of three; a null element marks a free slot.
   */
  private RecognizerEntry[] entries = new RecognizerEntry[3];

  private RecognizerPool()
  {
  }

  /**
   * Creates the pool on first call; every caller then shares the same entries array.
   */
  public static RecognizerPool getInstance()
  {
    if (instance == null)
      instance = new RecognizerPool();

    return instance;
  }

  /**
   * Returns null when the pool is full or construction fails. Example: with keys (1,true),
   * (1,false) and (2,true) stored, a request for (3,false) finds no match, createEntry finds no
   * free slot, and null comes back.
   */
  public InputMethod getInputMethod(int viewId, boolean isolated)
  {
    // Obtains a recognizer for the specified view ID
    RecognizerEntry entry = null;
    if ( 0 == 0)
    {
      entry = findEntry(viewId, isolated);
    }

    // If no corresponding entry is found, creates a new one
    if (entry == null)
      entry = createEntry(viewId, isolated);

    // Returns the recognizer, constructed or existing
    return (entry != null) ? entry.method : null;
  }

  /**
   * Null means either that the key has no entry or that no listener was set yet.
   */
  public InputMethodListener getListener(int viewId, boolean isolated)
  {
    RecognizerEntry entry = findEntry(viewId, isolated);
    return (entry != null) ? entry.listener : null;
  }

  /**
   * Does nothing for a key with no entry, so set a listener only after getInputMethod has created
   * the recognizer.
   */
  public void setListener(int viewId, InputMethodListener listener, boolean isolated)
  {
    RecognizerEntry entry = findEntry(viewId, isolated);
    if (entry != null)
    {
      entry.listener = listener;
      entry.method.setListener(listener);
    }
  }

  /**
   * Both view ID and mode must match, so one view can hold an isolated and a cursive entry in two
   * separate slots.
   */
  private RecognizerEntry findEntry(int viewId, boolean isolated)
  {
    for (int i = 0; i < entries.length; i++)
      if (entries[i] != null && entries[i].viewId == viewId && entries[i].isolated == isolated)
        return entries[i];

    return null;
  }

  private RecognizerEntry createEntry(int viewId, boolean isolated)
  {
    for (int i = 0; i < entries.length; i++)
    {
      if (entries[i] == null)
      {
        InputMethod method = null;
        try
        {
          if (isolated)
            method = new IsolatedInputMethod();
          else
            method = new CursiveInputMethod();
        }
        catch (Error e)
        {
          // Any Error thrown while building the recognizer is logged as the native library not
          // being loaded.
          Log.e("RecognizerPool", "StylusCore library is not loaded, you must load the StylusCore native library before using this widget.");
          method = null;
        }
        if (method != null)
          entries[i] = new RecognizerEntry(viewId, method, isolated);
        // After a failed construction this slot is still null, so null is returned and the slot
        // stays free for a later attempt.
        return entries[i];
      }
    }
    // Reached only when every slot is occupied.
    Log.e("RecognizerPool", "Cannot create new recognizer for view ID " + viewId + ", maximum " + entries.length + " instances allowed");
    return null;
  }
}
