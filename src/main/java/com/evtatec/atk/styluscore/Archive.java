/*
 * Wraps a native archive used to serialise and read back ink data. It can be created empty, with a
 * format version, from an existing byte buffer, or as a copy. Ink fields, segments, ink items and
 * ints are written to it or read from it, and the serialised result is taken out with getBytes and
 * getByteCount. delete frees the native archive once while owned and zeroes the pointer; finalize
 * calls it too.
 */
package com.evtatec.atk.styluscore;

public class Archive {
  protected boolean owned;
  private long nativePointer;

  protected Archive(long nativePointer, boolean owned) {
		this.owned = owned;
    this.nativePointer = nativePointer;
	}

  protected static long getHandle(Archive instance) {
    // Null gives a zero handle, so nativeEquals and the copy constructor pass 0 for a missing
    // archive.
    return (instance == null) ? 0 : instance.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The pointer is zeroed even when the archive is not owned, so a repeated delete does nothing
    // and any later call passes 0.
    if(nativePointer != 0) {
      if(owned) {
        owned=false;
        styluscoreJNI.delete_Archive(nativePointer);
      }
      nativePointer=0;
    }
  }

  public Archive(long version) {
		this(styluscoreJNI.new_Archive_version(version), true);
	}

  public Archive() {
		this(styluscoreJNI.new_Archive_empty(), true);
	}

  public Archive(byte[] buffer, long version) {
		this(styluscoreJNI.new_Archive_bytes_version(buffer, version), true);
	}

  public Archive(byte[] buffer) {
		this(styluscoreJNI.new_Archive_bytes(buffer), true);
	}

  public void setVersion(long version) {
    styluscoreJNI.Archive_setVersion(nativePointer, this, version);
  }

  public long getVersion() {
    return styluscoreJNI.Archive_getVersion(nativePointer, this);
  }

  public static long getMaxSupportedVersion() {
    return styluscoreJNI.Archive_getMaxSupportedVersion();
  }

  public boolean nativeEquals(Archive o1) {
    return styluscoreJNI.Archive_nativeEquals(nativePointer, this, getHandle(o1), o1);
  }

  public Archive(boolean write, String buffer) {
		// String.getBytes encodes with the platform default charset, and a null buffer throws
		// NullPointerException before any native call.
		this(styluscoreJNI.new_Archive__SWIG_0(write, buffer.getBytes()), true);
	}

  public Archive(boolean write, String buffer, int version) {
		this(styluscoreJNI.new_Archive__SWIG_1(write, buffer.getBytes(), version), true);
	}

  public Archive(Archive o1) {
		this(styluscoreJNI.new_Archive__SWIG_2(getHandle(o1), o1), true);
	}

  public InkField readInkField(InkItemUserParamsListener UserParams) {
    // Each read passes the listener's handle together with the listener itself, and the returned
    // native object is wrapped as owned by the new Java object.
    return new InkField(styluscoreJNI.Archive_readInkField(nativePointer, this, InkItemUserParamsListener.getHandle(UserParams), UserParams), true);
  }

  public Segment readSegment(InkItemUserParamsListener UserParams) {
    return new Segment(styluscoreJNI.Archive_readSegment(nativePointer, this, InkItemUserParamsListener.getHandle(UserParams), UserParams), true);
  }

  public InkItem readInkItem(InkItemUserParamsListener UserParams) {
    return new InkItem(styluscoreJNI.Archive_readInkItem(nativePointer, this, InkItemUserParamsListener.getHandle(UserParams), UserParams), true);
  }

  public int readInt(InkItemUserParamsListener UserParams) {
    return styluscoreJNI.Archive_readInt(nativePointer, this, InkItemUserParamsListener.getHandle(UserParams), UserParams);
  }

  public void writeInkField(InkField field) {
    // Writes pass the item's native handle, so a null argument reaches native code as 0.
    styluscoreJNI.Archive_writeInkField(nativePointer, this, InkField.getHandle(field), field);
  }

  public void writeSegment(Segment seg) {
    styluscoreJNI.Archive_writeSegment(nativePointer, this, Segment.getHandle(seg), seg);
  }

  public void writeInkItem(InkItem item) {
    styluscoreJNI.Archive_writeInkItem(nativePointer, this, InkItem.getHandle(item), item);
  }

  public void writeInt(int intItem) {
    styluscoreJNI.Archive_writeInt(nativePointer, this, intItem);
  }

  public int getByteCount() {
    return styluscoreJNI.Archive_getByteCount(nativePointer, this);
  }

  public byte[] getBytes() {
    return styluscoreJNI.Archive_getBytes(nativePointer, this);
  }

}
