package com.zensatro.stylus.core;

/**
 * Wrapper around a native rectangle given by top-left corner, width and height. An owned instance
 * frees it in delete() or finalize.
 */
public class Rect {
	private long nativePtr;
	protected boolean owned;
	protected Rect(
			long nativePtr,
			boolean skipFinalize) {
		// true means delete() frees the native rectangle.
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	/**
	 * A null Rect maps to 0 for native calls.
	 */
	protected static long getCPtr(Rect obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Idempotent: owned and nativePtr are both cleared on the first call, so repeat calls and a
	 * later finalize do nothing.
	 */
	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_Rect(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode are both computed natively from the rectangle values. Null and
		// non-Rect objects never compare equal.
		if (obj == null)
			return false;
		if (!(obj instanceof Rect))
			return false;
		return nativeEquals((Rect) obj);
	}

	/**
	 * default constructor.
	 */
	public Rect() {
		this(styluscoreJNI.new_Rect__SWIG_0(), true);
	}

	/**
	 * constructs a Rect with top-left corner coordinates, width and
	 * height (x, y, w, h).
	 * \param[in] ix : top-left corner abscissa (x).
	 * \param[in] iy : top-left corner ordinate (y).
	 * \param[in] iwidth : the rectangle width (w).
	 * \param[in] iheight : the rectangle height (h).
	 */
	public Rect(
			final float ix,
			final float iy,
			final float iwidth,
			final float iheight) {
		this(styluscoreJNI.new_Rect__SWIG_1(ix, iy, iwidth, iheight), true);
	}

	/**
	 * clear the Rect.
	 */
	public void clear() {
		styluscoreJNI.Rect_clear(nativePtr, this);
	}

	/**
	 * set the top left corner's abscissa.
	 * \param[in] ix: the x coordinate to set for the top-left corner.
	 */
	public void setX(
			final float ix) {
		styluscoreJNI.Rect_setX(nativePtr, this, ix);
	}

	/**
	 * set the top left corner's ordinate.
	 * \param[in] iy: the y coordinate to set for the top-left corner.
	 */
	public void setY(
			final float iy) {
		styluscoreJNI.Rect_setY(nativePtr, this, iy);
	}

	/**
	 * set the rectangle width.
	 * \param[in] iwidth : the rectangle width (w).
	 */
	public void setWidth(
			final float iwidth) {
		styluscoreJNI.Rect_setWidth(nativePtr, this, iwidth);
	}

	/**
	 * set the rectangle height.
	 * \param[in] iheight : the rectangle height (h).
	 */
	public void setHeight(
			final float iheight) {
		styluscoreJNI.Rect_setHeight(nativePtr, this, iheight);
	}

	/**
	 * move the rectangle center to a given point position.
	 */
	public void moveCenter(
			final Point point) {
		// The size is kept and only the position changes; see moveTo and translate for the
		// absolute and relative forms.
		styluscoreJNI.Rect_moveCenter(nativePtr, this, Point.getCPtr(point), point);
	}

	/**
	 * move the rectangle so that its bottom edge has an ordinate of \p iy.
	 * \param[in] iy : the ordinate of the rectangle bottom edge.
	 */
	public void moveBottom(
			final float iy) {
		styluscoreJNI.Rect_moveBottom(nativePtr, this, iy);
	}

	/**
	 * move the rectangle so that its left edge has an abscissa of \p ix.
	 * \param[in] ix : the abscissa of the rectangle left edge.
	 */
	public void moveLeft(
			final float ix) {
		styluscoreJNI.Rect_moveLeft(nativePtr, this, ix);
	}

	/**
	 * move the rectangle so that its right edge has an abscissa of \p ix.
	 * \param[in] ix : the abscissa of the rectangle right edge.
	 */
	public void moveRight(
			final float ix) {
		styluscoreJNI.Rect_moveRight(nativePtr, this, ix);
	}

	/**
	 * move the rectangle so that its top edge has an ordinate of \p iy.
	 * \param[in] iy : the ordinate of the rectangle top edge.
	 */
	public void moveTop(
			final float iy) {
		styluscoreJNI.Rect_moveTop(nativePtr, this, iy);
	}

	/**
	 * move the rectangle to (ix, iy).
	 * \param[in] ix: the new x.
	 * \param[in] iy: the new y.
	 */
	public void moveTo(
			final float ix,
			final float iy) {
		// Absolute placement of the top-left corner. A rect at (2, 3) moved with moveTo(1, 1) ends
		// at (1, 1).
		styluscoreJNI.Rect_moveTo(nativePtr, this, ix, iy);
	}

	/**
	 * translate the rectangle by (ix, iy).
	 * \param[in] ix : the horizontal offset.
	 * \param[in] iy : the vertical offset.
	 */
	public void translate(
			final float ix,
			final float iy) {
		// Relative move. The same rect at (2, 3) after translate(1, 1) ends at (3, 4).
		styluscoreJNI.Rect_translate(nativePtr, this, ix, iy);
	}

	/**
	 * get a copy of the top-left corner Point.
	 * \return the top_left Point.
	 */
	public Point topLeft() {
		// The corner and center getters return owned Points. Changing one does not move the
		// rectangle.
		return new Point(styluscoreJNI.Rect_topLeft(nativePtr, this), true);
	}

	/**
	 * get a copy of the top-right corner Point.
	 * \return a copy of the top_right Point.
	 */
	public Point topRight() {
		return new Point(styluscoreJNI.Rect_topRight(nativePtr, this), true);
	}

	/**
	 * get a copy of the bottom-left corner Point.
	 * \return a copy of the bottom_left Point.
	 */
	public Point bottomLeft() {
		return new Point(styluscoreJNI.Rect_bottomLeft(nativePtr, this), true);
	}

	/**
	 * get a copy of the bottom-right corner Point.
	 * \return a copy of the bottom_right Point.
	 */
	public Point bottomRight() {
		return new Point(styluscoreJNI.Rect_bottomRight(nativePtr, this), true);
	}

	/**
	 * get a copy of the center Point.
	 * \return a copy of the center Point.
	 */
	public Point center() {
		return new Point(styluscoreJNI.Rect_center(nativePtr, this), true);
	}

	/**
	 * get the top-left abscissa coordinate.
	 */
	public float x() {
		return styluscoreJNI.Rect_x(nativePtr, this);
	}

	/**
	 * get the top-left ordinate coordinate.
	 */
	public float y() {
		return styluscoreJNI.Rect_y(nativePtr, this);
	}

	/**
	 * get the rectangle width.
	 */
	public float width() {
		return styluscoreJNI.Rect_width(nativePtr, this);
	}

	/**
	 * get the rectangle height.
	 */
	public float height() {
		return styluscoreJNI.Rect_height(nativePtr, this);
	}

	/**
	 * get the left abscissa.
	 */
	public float left() {
		return styluscoreJNI.Rect_left(nativePtr, this);
	}

	/**
	 * get the right abscissa.
	 */
	public float right() {
		return styluscoreJNI.Rect_right(nativePtr, this);
	}

	/**
	 * get the top ordinate.
	 */
	public float top() {
		return styluscoreJNI.Rect_top(nativePtr, this);
	}

	/**
	 * get the bottom ordinate.
	 */
	public float bottom() {
		return styluscoreJNI.Rect_bottom(nativePtr, this);
	}

	/**
	 * tell whether the rectangle is null.
	 */
	public boolean isNull() {
		return styluscoreJNI.Rect_isNull(nativePtr, this);
	}

	/**
	 * test whether two rectangles are equal.
	 * \param[in] rhs : the rectangle to test the equality with.
	 */
	public boolean nativeEquals(
			final Rect rhs) {
		return styluscoreJNI.Rect_nativeEquals(nativePtr, this, Rect.getCPtr(rhs), rhs);
	}

	/**
	 * test whether two rectangles differ.
	 * \param[in] rhs : the rectangle to test against.
	 */
	public boolean notEquals(
			final Rect rhs) {
		return styluscoreJNI.Rect_notEquals(nativePtr, this, Rect.getCPtr(rhs), rhs);
	}

	/**
	 * get the minimum Rect surrounding both this Rect and the \a rhs Rect.
	 * \param[in] rhs : the rectangle to unite with.
	 */
	public Rect united(
			final Rect rhs) {
		// united and intersected return new owned Rects and leave this one unchanged.
		return new Rect(styluscoreJNI.Rect_united(nativePtr, this, Rect.getCPtr(rhs), rhs), true);
	}

	/**
	 * get the Rect that is the intersection of two rectangles.
	 * \param[in] rhs : the rectangle to intersect with.
	 */
	public Rect intersected(
			final Rect rhs) {
		return new Rect(styluscoreJNI.Rect_intersected(nativePtr, this, Rect.getCPtr(rhs), rhs), true);
	}

	/**
	 * get an adjusted copy of the Rect.
	 * 
	 * \param[in] x1 : x1 value moves the top_left corner.
	 * \param[in] y1 : y1 value moves the top_left corner.
	 * \param[in] x2 : x2 value moves the bottom_right corner.
	 * \param[in] y2 : y2 value moves the bottom_right corner.
	 */
	public Rect adjusted(
			final float x1,
			final float y1,
			final float x2,
			final float y2) {
		// A new owned Rect; this rectangle is not modified.
		return new Rect(styluscoreJNI.Rect_adjusted(nativePtr, this, x1, y1, x2, y2), true);
	}

	/**
	 * tell whether the rectangle intersects another Rect.
	 * \param[in] rhs : the rectangle to check the intersection with.
	 */
	public boolean intersects(
			final Rect rhs) {
		return styluscoreJNI.Rect_intersects(nativePtr, this, Rect.getCPtr(rhs), rhs);
	}

	/**
	 * tell whether the rectangle contains a Point.
	 * \param[in] point : the point to test the inclusion of.
	 */
	public boolean contains(
			final Point point) {
		// The overload is chosen by argument type: a Point tests a single position, a Rect tests
		// full inclusion.
		return styluscoreJNI.Rect_contains__SWIG_0(nativePtr, this, Point.getCPtr(point), point);
	}

	/**
	 * tell whether the rectangle contains another rectangle.
	 * \param[in] rhs : the rectangle to test the inclusion of.
	 */
	public boolean contains(
			final Rect rhs) {
		return styluscoreJNI.Rect_contains__SWIG_1(nativePtr, this, Rect.getCPtr(rhs), rhs);
	}

	/**
	 * compute a hash key for the Rect.
	 */
	@Override
	public int hashCode() {
		return styluscoreJNI.Rect_hashCode(nativePtr, this);
	}

	public Rect(
			final Rect aCopy) {
		this(styluscoreJNI.new_Rect__SWIG_2(Rect.getCPtr(aCopy), aCopy), true);
	}

}
