package com.zensatro.stylus.core;

/**
 * An item of an ink field: an ink stroke, a guide box, a char box, a string holder or a flow
 * marker. Items are compared by value.
 */
public class InkItem {
	private long nativePtr;
	protected boolean owned;
	protected InkItem(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native object.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(InkItem obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_InkItem(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares the native objects by value; every getter returns a new wrapper.
		if (!(obj instanceof InkItem))
			return false;
		return nativeEquals((InkItem) obj);
	}

	public boolean nativeEquals(
			final InkItem rhs) {
		return styluscoreJNI.InkItem_nativeEquals(nativePtr, this, getCPtr(rhs), rhs);
	}

	@Override
	public int hashCode() {
		return styluscoreJNI.InkItem_hashCode(nativePtr, this);
	}

	public static InkItem createStroke(final Path path, final VoTimeStamp start, final VoTimeStamp end) {
		return new InkItem(styluscoreJNI.InkItem_createStroke(Path.getCPtr(path), path, VoTimeStamp.nativePointerOf(start), start, VoTimeStamp.nativePointerOf(end), end), true);
	}

	public static InkItem createCharBox(final Rect box) {
		return new InkItem(styluscoreJNI.InkItem_createCharBox(Rect.getCPtr(box), box), true);
	}

	public static InkItem createGuideBox(final Rect box) {
		return new InkItem(styluscoreJNI.InkItem_createGuideBox(Rect.getCPtr(box), box), true);
	}

	public static InkItem createStringHolder(final int length) {
		return new InkItem(styluscoreJNI.InkItem_createStringHolder(length), true);
	}

	public static InkItem createFlowMarker(final int marker) {
		return new InkItem(styluscoreJNI.InkItem_createFlowMarker(marker), true);
	}

	public boolean is(final int type) {
		return styluscoreJNI.InkItem_is(nativePtr, this, type);
	}

	public Rect boundingRect() {
		return new Rect(styluscoreJNI.InkItem_boundingRect(nativePtr, this), true);
	}

	public Point barycenter() {
		return new Point(styluscoreJNI.InkItem_barycenter(nativePtr, this), true);
	}

	public Path path() {
		return new Path(styluscoreJNI.InkItem_path(nativePtr, this), true);
	}

}
