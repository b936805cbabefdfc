/*
 * An immutable span of positions, held as start and length, with the end derived as start plus
 * length. The setters return new instances.
 */
package com.zensatro.textpanel.util;

public class Interval {

	private final int start;
	private final int length;

	/**
	 * A start of -1 marks this default interval as invalid for isValid.
	 */
	public Interval() {
		this(-1,0);
	}

	public Interval(int start, int length) {
		this.start = start;
		this.length = length;
	}

	public Interval collapseToStart() {
		return new Interval(start, 0);
	}

	public boolean isEmpty() {
		return length == 0;
	}

	public boolean isValid() {
		return start != -1 && length >= 0;
	}
	
	/**
	 * Both ends count as inside. For [2, 5], cursors 2 and 5 are inside, while 1 and 6 are
	 * outside.
	 */
	public boolean isOutside(int cursor) {
		return (cursor < this.start || cursor > this.getEnd());
	}

	public int getEnd() {
		return this.start + this.length;
	}

	/**
	 * Keeps the end fixed and clamps the length at zero. For example, [2, 5] with start 7 gives
	 * [7, 7].
	 */
	public Interval setStart(final int ns) {
		int newlength = this.getEnd() - ns;
		if (newlength < 0) {newlength = 0;}
		return new Interval(ns, newlength);
	}

	/**
	 * Keeps the start fixed. An end before the start collapses to an empty interval at the new
	 * end, so [4, 8] with end 2 gives [2, 2].
	 */
	public Interval setEnd(final int ne) {
		int newlength = ne - this.start;
		if (newlength < 0) {return new Interval(ne, 0);}
		return new Interval(this.start, newlength);
	}

	public int getStart() {
		return this.start;
	}

	public int getLength() {
		return this.length;
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof Interval && ((Interval) object).start == this.start && ((Interval) object).length == this.length;
	}

	@Override
	public String toString() {
		return "[" + this.start + ", " + (this.start + this.length) + "]";
	}
	
}
