/*
 * Java proxy for a native archive object reached through JNI by a raw address. The constructors
 * build a native archive, whether empty, versioned, from bytes, from a UTF-8 string or as a copy,
 * and take ownership of it. The read and write methods then move ink fields, segments, ink items
 * and ints through that one native object, and getByteCount and getBytes expose its contents.
 * delete frees the native object at most once when owned, and finalize calls delete as a fallback.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

public class Archive {
  /**
   * True when this proxy must free the native archive; it is cleared before freeing so a second
   * delete does not free it again.
   */
  protected boolean swigCMemOwn;
  /**
   * Address of the native archive, where 0 means released or never set, and every native call
   * passes it.
   */
  private long swigCPtr;

  protected Archive(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null proxy to address 0, so native calls receive a null pointer instead of throwing in
   * Java.
   */
  protected static long getCPtr(Archive obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both free the object. The
   * address is zeroed even when the object is not owned, which marks the proxy as released either
   * way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_Archive(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Archive(long offset) {
    this(styluscoreJNI.new_Archive_version(offset), true);
  }

  public Archive() {
    this(styluscoreJNI.new_Archive_empty(), true);
  }

  public Archive(byte[] data, long offset) {
    this(styluscoreJNI.new_Archive_bytes_version(data, offset), true);
  }

  public Archive(byte[] data) {
    this(styluscoreJNI.new_Archive_bytes(data), true);
  }

  /**
   * The version value is stored on the native side, and getVersion reads it back from there.
   */
  public void setVersion(long offset) {
    styluscoreJNI.Archive_setVersion(swigCPtr, this, offset);
  }

  public long getVersion() {
    return styluscoreJNI.Archive_getVersion(swigCPtr, this);
  }

  public boolean nativeEquals(Archive archive) {
    return styluscoreJNI.Archive_nativeEquals(swigCPtr, this, Archive.getCPtr(archive), archive);
  }

  /**
   * Encodes the text as UTF-8, a charset every Java platform must support, before the native
   * constructor receives it; if encoding threw, null bytes would be passed.
   */
  private static long createFromStringNative(boolean isNetwork, String data) {
    byte[] bytes = null;
    try {
      bytes = data.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return styluscoreJNI.new_Archive__SWIG_0(isNetwork, bytes);
  }

  public Archive(boolean isNetwork, String data) {
    this(createFromStringNative(isNetwork, data), true);
  }

  private static long createFromStringVersionNative(boolean isNetwork, String data, int bitsize) {
    byte[] bytes = null;
    try {
      bytes = data.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return styluscoreJNI.new_Archive__SWIG_1(isNetwork, bytes, bitsize);
  }

  public Archive(boolean isNetwork, String data, int bitsize) {
    this(createFromStringVersionNative(isNetwork, data, bitsize), true);
  }

  /**
   * Asks native code to copy the given archive, and this new proxy owns and later frees that copy.
   */
  public Archive(Archive archive) {
    this(styluscoreJNI.new_Archive__SWIG_2(Archive.getCPtr(archive), archive), true);
  }

  /**
   * Each read wraps the native result with ownership true, so the returned object frees its own
   * native memory.
   */
  public InkField readInkField(InkItemParamListener listener) {
    return new InkField(styluscoreJNI.Archive_readInkField(swigCPtr, this, InkItemParamListener.getCPtr(listener), listener), true);
  }

  public Segment readSegment(InkItemParamListener listener) {
    return new Segment(styluscoreJNI.Archive_readSegment(swigCPtr, this, InkItemParamListener.getCPtr(listener), listener), true);
  }

  public InkItem readInkItem(InkItemParamListener listener) {
    return new InkItem(styluscoreJNI.Archive_readInkItem(swigCPtr, this, InkItemParamListener.getCPtr(listener), listener), true);
  }

  public int readInt(InkItemParamListener listener) {
    return styluscoreJNI.Archive_readInt(swigCPtr, this, InkItemParamListener.getCPtr(listener), listener);
  }

  public void writeInkField(InkField data) {
    styluscoreJNI.Archive_writeInkField(swigCPtr, this, InkField.getCPtr(data), data);
  }

  public void writeSegment(Segment data) {
    styluscoreJNI.Archive_writeSegment(swigCPtr, this, Segment.getCPtr(data), data);
  }

  public void writeInkItem(InkItem data) {
    styluscoreJNI.Archive_writeInkItem(swigCPtr, this, InkItem.getCPtr(data), data);
  }

  public void writeInt(int data) {
    styluscoreJNI.Archive_writeInt(swigCPtr, this, data);
  }

  /**
   * The count comes from the native buffer, so it reflects every write made so far.
   */
  public int getByteCount() {
    return styluscoreJNI.Archive_getByteCount(swigCPtr, this);
  }

  public byte[] getBytes() {
    return styluscoreJNI.Archive_getBytes(swigCPtr, this);
  }

}
