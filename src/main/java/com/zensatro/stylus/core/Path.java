package com.zensatro.stylus.core;

import java.util.List;

/**
 * Wrapper around a native path. An owned instance frees the native path once, in delete() or
 * finalize.
 */
public class Path {
	private long nativePtr;
	protected boolean owned;
	protected Path(
			long nativePtr,
			boolean skipFinalize) {
		// true means this wrapper frees the native path in delete().
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	/**
	 * A null Path maps to 0, which is what the native side receives for null arguments.
	 */
	protected static long getCPtr(Path obj) {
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
				styluscoreJNI.delete_Path(nativePtr);
			}
			nativePtr = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality is decided natively by nativeEquals, and hashCode is native too. Objects of any
		// other class, and null, are never equal.
		if (obj == null)
			return false;
		if (!(obj instanceof Path))
			return false;
		return nativeEquals((Path) obj);
	}

	/**
	 * default constructor.
	 */
	public Path() {
		this(styluscoreJNI.new_Path__SWIG_0(), true);
	}

	/**
	 * copy constructor.
	 */
	public Path(
			final Path rhs) {
		this(styluscoreJNI.new_Path__SWIG_1(Path.getCPtr(rhs), rhs), true);
	}

	/**
	 * empties the path element list.
	 */
	public void clear() {
		styluscoreJNI.Path_clear(nativePtr, this);
	}

	/**
	 * sets the path's starting Point.
	 */
	public void startAt(
			final Point point) {
		styluscoreJNI.Path_startAt__SWIG_0(nativePtr, this, Point.getCPtr(point), point);
	}

	/**
	 * sets the path's starting Point at (x, y).
	 */
	public void startAt(
			final float x,
			final float y) {
		styluscoreJNI.Path_startAt__SWIG_1(nativePtr, this, x, y);
	}

	/**
	 * adds a line to a Point.
	 */
	public void lineTo(
			final Point point) {
		styluscoreJNI.Path_lineTo__SWIG_0(nativePtr, this, Point.getCPtr(point), point);
	}

	/**
	 * adds a line to (x, y).
	 */
	public void lineTo(
			final float x,
			final float y) {
		styluscoreJNI.Path_lineTo__SWIG_1(nativePtr, this, x, y);
	}

	/**
	 * closes the path.
	 */
	public void close() {
		styluscoreJNI.Path_close(nativePtr, this);
	}

	/**
	 * get the number of elements in the path.
	 */
	public int elementCount() {
		return styluscoreJNI.Path_elementCount(nativePtr, this);
	}

	/**
	 * returns the element (Point) at a given index.
	 */
	public Point elementAt(
			final int index) {
		// Wrapped with owned false, so deleting or finalizing the returned Point never frees
		// anything. The storage belongs to the native side.
		return new Point(styluscoreJNI.Path_elementAt(nativePtr, this, index), false);
	}

	/**
	 * tests whether the path is empty.
	 */
	public boolean isEmpty() {
		return styluscoreJNI.Path_isEmpty(nativePtr, this);
	}

	/**
	 * tests whether the path is closed.
	 */
	public boolean isClosed() {
		return styluscoreJNI.Path_isClosed(nativePtr, this);
	}

	/**
	 * get the path length.
	 */
	public float length() {
		return styluscoreJNI.Path_length(nativePtr, this);
	}

	/**
	 * get the closing length.
	 */
	public float closingLength() {
		return styluscoreJNI.Path_closingLength(nativePtr, this);
	}

	/**
	 * get the bounding rectangle.
	 */
	public Rect boundingRect() {
		// A new owned Rect; freeing it does not affect this path.
		return new Rect(styluscoreJNI.Path_boundingRect(nativePtr, this), true);
	}

	/**
	 * test equality of two paths.
	 */
	public boolean nativeEquals(
			final Path rhs) {
		return styluscoreJNI.Path_nativeEquals(nativePtr, this, Path.getCPtr(rhs), rhs);
	}

	/**
	 * test inequality of two paths.
	 */
	public boolean notEquals(
			final Path rhs) {
		return styluscoreJNI.Path_notEquals(nativePtr, this, Path.getCPtr(rhs), rhs);
	}

	/**
	 * test whether the path surrounds a point.
	 * \param[in] point : the point to test.
	 */
	public boolean surrounds(
			final Point point) {
		return styluscoreJNI.Path_surrounds(nativePtr, this, Point.getCPtr(point), point);
	}

	/**
	 * indicate whether the path and rectangle intersect.
	 * \param[in] rect : the rectangle to test the path against.
	 */
	public boolean intersects(
			final Rect rect) {
		return styluscoreJNI.Path_intersects(nativePtr, this, Rect.getCPtr(rect), rect);
	}

	/**
	 * get the part of the path lying in a rectangle.
	 */
	public List<Path> clipped(
			final Rect rect) {
		// The native list is copied into the Java list once, at construction. Editing the returned
		// list does not change this path.
		return new ListPath(styluscoreJNI.Path_clipped(nativePtr, this, Rect.getCPtr(rect), rect), true);
	}

	/**
	 * compute the intersections points.
	 * \param[in] another : the path to compute the intersections with.
	 */
	public List<Point> intersections(
			final Path another) {
		// Same copy-once behavior as clipped: the returned points are a snapshot.
		return new ListPoint(styluscoreJNI.Path_intersections(nativePtr, this, Path.getCPtr(another), another), true);
	}

	/**
	 * computes the minimum distance between two paths.
	 * \param[in] rhs : the path to get the distance to.
	 */
	public float minDistance(
			final Path rhs) {
		return styluscoreJNI.Path_minDistance(nativePtr, this, Path.getCPtr(rhs), rhs);
	}

	/**
	 * add an arrow head.
	 * \param[in] startPoint : the starting point.
	 * \param[in] endPoint : the ending point.
	 */
	public void addArrowHead(
			final Point startPoint,
			final Point endPoint) {
		styluscoreJNI.Path_addArrowHead(nativePtr, this, Point.getCPtr(startPoint), startPoint, Point
				.getCPtr(endPoint), endPoint);
	}

	/**
	 * sample a line segment.
	 * \param[in] p1 : the starting point of the line segment.
	 * \param[in] p2 : the ending point of the line segment.
	 * \param[in] samplingSegmentLen : distance at which each sampling step takes place.
	 */
	public void addSampledLine(
			final Point p1,
			final Point p2,
			final float samplingSegmentLen) {
		// The float overload treats the last argument as a spacing length. Passing 5f selects this
		// one, while 5 selects the count overload below.
		styluscoreJNI.Path_addSampledLine__SWIG_0(nativePtr, this, Point.getCPtr(p1), p1, Point.getCPtr(p2), p2,
				samplingSegmentLen);
	}

	/**
	 * sample a line segment.
	 * \param[in] p1 : the starting point of the line segment.
	 * \param[in] p2 : the ending point of the line segment.
	 * \param[in] samplingCount : number of sampling steps.
	 */
	public void addSampledLine(
			final Point p1,
			final Point p2,
			final int samplingCount) {
		// The int overload treats the last argument as a number of sampling steps.
		styluscoreJNI.Path_addSampledLine__SWIG_1(nativePtr, this, Point.getCPtr(p1), p1, Point.getCPtr(p2), p2,
				samplingCount);
	}

	/**
	 * sample an arc.
	 */
	public void addSampledArc(
			final Point center,
			final float radius,
			final float startAngle,
			final float spanAngle,
			final float samplingAngle,
			final float lenBetweenPoints,
			final float arrowLength) {
		// The seventh argument picks the overload: a float is an arrow length, an int (next
		// method) is a sampling count.
		styluscoreJNI.Path_addSampledArc__SWIG_0(nativePtr, this, Point.getCPtr(center), center, radius,
				startAngle, spanAngle, samplingAngle, lenBetweenPoints, arrowLength);
	}

	/**
	 * sample an arc.
	 */
	public void addSampledArc(
			final Point center,
			final float radius,
			final float startAngle,
			final float spanAngle,
			final float samplingAngle,
			final float lenBetweenPoints,
			final int samplingCount) {
		styluscoreJNI.Path_addSampledArc__SWIG_1(nativePtr, this, Point.getCPtr(center), center, radius,
				startAngle, spanAngle, samplingAngle, lenBetweenPoints, samplingCount);
	}

	/**
	 * compute the convex hull of the path.
	 */
	public Path convexHull() {
		// All derived paths below are new owned objects, independent of this one.
		return new Path(styluscoreJNI.Path_convexHull(nativePtr, this), true);
	}

	/**
	 * compute a polyline from the path.
	 */
	public Path getFastPolylineOptimal(
			final float resolution,
			final float angle) {
		return new Path(styluscoreJNI.Path_getFastPolylineOptimal(nativePtr, this, resolution, angle),
				true);
	}

	/**
	 * compute a coarse polyline from the path.
	 */
	public Path getCoarsePolyline(
			final float resolution,
			final float degreealpha,
			final float radius,
			final int curveRes) {
		return new Path(styluscoreJNI.Path_getCoarsePolyline(nativePtr, this, resolution, degreealpha,
				radius, curveRes), true);
	}

	/**
	 * compute a Path stretched according to the given factor.
	 * \param[in] factor : the factor to stretch the path with.
	 * \returns the resulting stretched Path.
	 */
	public Path stretch(
			final float factor) {
		return new Path(styluscoreJNI.Path_stretch(nativePtr, this, factor), true);
	}

	/**
	 * compute a hash key for the Path.
	 */
	@Override
	public int hashCode() {
		return styluscoreJNI.Path_hashCode(nativePtr, this);
	}

	/**
	 * get the element coordinates.
	 */
	public void elements(
			final int nbPoints,
			final int stride,
			final float[] pInX,
			final float[] pInY) {
		// The caller supplies pInX and pInY; coordinates are written into them by the native side.
		styluscoreJNI.Path_elements(nativePtr, this, nbPoints, stride, pInX, pInY);
	}
}
