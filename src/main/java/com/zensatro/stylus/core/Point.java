package com.zensatro.stylus.core;

/**
 * Wrapper around a native 2D point. An owned instance frees its native point in delete() or
 * finalize.
 */
public class Point {
	private long nativePtr;
	protected boolean owned;
	protected Point(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native point.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(Point obj) {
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
				styluscoreJNI.delete_Point(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares coordinates natively, and hashCode is native as well. Null and
		// non-Point objects are never equal.
		if (obj == null)
			return false;
		if (!(obj instanceof Point))
			return false;
		return nativeEquals((Point) obj);
	}

	/**
	 * default constructor.
	 */
	public Point() {
		this(styluscoreJNI.new_Point__SWIG_0(), true);
	}

	/**
	 * constructs a point with coordinates (x, y).
	 * \param[in] ix : abscissa.
	 * \param[in] iy : ordinate.
	 */
	public Point(
			final float ix,
			final float iy) {
		this(styluscoreJNI.new_Point__SWIG_1(ix, iy), true);
	}

	/**
	 * clear the Point.
	 */
	public void clear() {
		styluscoreJNI.Point_clear(nativePtr, this);
	}

	/**
	 * set the x abscissa value.
	 * \param[in] ix : the x coordinate to set.
	 */
	public void setX(
			final float ix) {
		styluscoreJNI.Point_setX(nativePtr, this, ix);
	}

	/**
	 * set the y ordinate value.
	 * \param[in] iy : the y coordinate to set.
	 */
	public void setY(
			final float iy) {
		styluscoreJNI.Point_setY(nativePtr, this, iy);
	}

	/**
	 * get the x abscissa value.
	 */
	public float x() {
		return styluscoreJNI.Point_x(nativePtr, this);
	}

	/**
	 * get the y ordinate value.
	 */
	public float y() {
		return styluscoreJNI.Point_y(nativePtr, this);
	}

	/**
	 * tell whether the Point is null.
	 */
	public boolean isNull() {
		return styluscoreJNI.Point_isNull(nativePtr, this);
	}

	/**
	 * computes the Point rotated by an angle.
	 * \param[in] angle : angle of rotation.
	 */
	public Point rotated(
			final float angle) {
		// Returns a new owned Point; this point is not changed by the Java side.
		return new Point(styluscoreJNI.Point_rotated(nativePtr, this, angle), true);
	}

	/**
	 * test whether two Point coordinates are equal.
	 * \param[in] rhs : the Point to test against.
	 */
	public boolean nativeEquals(
			final Point rhs) {
		return styluscoreJNI.Point_nativeEquals(nativePtr, this, Point.getCPtr(rhs), rhs);
	}

	/**
	 * test whether two Point coordinates differ.
	 * \param[in] rhs : the Point to test against.
	 */
	public boolean notEquals(
			final Point rhs) {
		return styluscoreJNI.Point_notEquals(nativePtr, this, Point.getCPtr(rhs), rhs);
	}

	/**
	 * tell whether a Point is on the vicinity of this one.
	 * \param[in] rhs : the Point to test the vicinity with.
	 * \param[in] length : the length to compute the neighborhood for.
	 */
	public boolean almostEquals(
			final Point rhs,
			final float length) {
		// length sets the neighborhood size. The one-argument overload below uses a native default
		// instead.
		return styluscoreJNI.Point_almostEquals__SWIG_0(nativePtr, this, Point.getCPtr(rhs), rhs, length);
	}

	/**
	 * tell whether a Point is on the vicinity of this one using a default
	 * length.
	 * \param[in] rhs : the Point to test the vicinity with.
	 */
	public boolean almostEquals(
			final Point rhs) {
		return styluscoreJNI.Point_almostEquals__SWIG_1(nativePtr, this, Point.getCPtr(rhs), rhs);
	}

	/**
	 * add a Point's coordinates.
	 * \param[in] rhs : the point to add.
	 */
	public Point addAffect(
			final Point rhs) {
		// The result is wrapped with owned false, so deleting it never frees native memory. Do not
		// treat it as an independent copy.
		return new Point(styluscoreJNI.Point_addAffect(nativePtr, this, Point.getCPtr(rhs), rhs), false);
	}

	/**
	 * subtract a Point's coordinates.
	 * \param[in] rhs : the point to subtract.
	 */
	public Point minusAffect(
			final Point rhs) {
		// Like addAffect, the returned wrapper does not own its native object.
		return new Point(styluscoreJNI.Point_minusAffect(nativePtr, this, Point.getCPtr(rhs), rhs), false);
	}

	/**
	 * computes a hash key for the Point.
	 */
	@Override
	public int hashCode() {
		return styluscoreJNI.Point_hashCode(nativePtr, this);
	}

	public Point(
			final Point aCopy) {
		// A null aCopy is passed to the native copy constructor as pointer 0.
		this(styluscoreJNI.new_Point__SWIG_2(Point.getCPtr(aCopy), aCopy), true);
	}

}
