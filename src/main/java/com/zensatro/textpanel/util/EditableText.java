package com.zensatro.textpanel.util;

import com.zensatro.stylus.core.VoString;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Each get or set of the whole string is atomic. Methods that read the value more than once are
 * not a single atomic step.
 */
public final class EditableText {

	private final AtomicReference<String> value;
	
	/**
	 * Default constructor setting an empty string as initial value.
	 */
	public EditableText() {
		this("");
	}
	
	/**
	 * Construct this editable text object with an initial value given by an input string.
	 * @param value the first value of the editable text.
	 */
	public EditableText(final String value) {
		this.value = new AtomicReference<String>(value);
	}

	/**
	 * Get the current value of this editable text.
	 * @return current value.
	 */
	public String getValue() {
		return this.value.get();
	}
	
	/**
	 * Change the current value of this editable text.
	 * @param value new value for the editable text.
	 */
	public void setValue(final String value) {
		this.value.set(value);
	}
	
	/**
	 * Bounds are clamped: a from past the length gives "", and a to past the length takes the
	 * rest. "abc".substring(1, 10) gives "bc".
	 */
	public String substring(final int from, final int to) {
		if(this.value.get().length() < from) {
			return "";
		} else {
			if(this.value.get().length() < to) {
				return this.substringFrom(from);
			} else {
				return this.value.get().substring(from, to);
			}
		}
	}
	
	/**
	 * A from at or past the end gives "".
	 */
	public String substringFrom(final int from) {
		if(this.value.get().length() > from) {
			return this.value.get().substring(from);
		} else {
			return "";
		}
	}
	
	/**
	 * Full-width forms U+FF01 to U+FF5E are shifted down by 0xfee0, so full-width U+FF21 becomes 'A' (0x41).
	 * All other characters are copied unchanged.
	 */
	public void toHalfWidth() {
		String temp = "";
		for(int i=0; i<this.length(); ++i) {
			if(this.value.get().charAt(i) >= 0xff01 && this.value.get().charAt(i) <= 0xff5e) {
				temp = temp + new String(Character.toChars(this.value.get().charAt(i) - 0xfee0));
			} else {
				temp = temp + this.value.get().charAt(i);
			}
		}
		this.value.set(temp);
	}
	
	public void clear() {
		this.value.set("");
	}
	
	/**
	 * Uses a 0-based index; past the end returns a default Char.
	 */
	public com.zensatro.stylus.core.Char charAt(final int position) {
		final String value = this.value.get();
		if(position+1 > value.length()) {
			return new com.zensatro.stylus.core.Char();
		} else {
			return new VoString(value.substring(position, position+1)).at(0);
		}
	}
	
	/**
	 * Takes a 1-based cursor position and returns the character before it, so position 1 gives the
	 * first character. Position 0 or past the end returns a default Char.
	 */
	public com.zensatro.stylus.core.Char charAtPosition(final int position) {
		final String value = this.value.get();
		if(position == 0 || position > value.length()) {
			return new com.zensatro.stylus.core.Char();
		} else {
			return new VoString(value.substring(position-1, position)).at(0);
		}
	}
	
	/**
	 * A null value counts as length 0.
	 */
	public int length() {
		if(this.hasValue()) {
			return this.value.get().length();
		} else {
			return 0;
		}
	}
	
	public boolean hasValue() {
		return (this.value.get() != null);
	}
	
	/**
	 * Compare this editable text with an input string.
	 * @param value value to be compared against.
	 * @return <b>true</b> if both values are <b>null</b> or not <b>null</b> and contain the same string, <b>false</b> otherwise.
	 */
	public boolean equalsValue(final String value) {
		return (value == null && this.value.get() == null) || (value != null && this.value != null && value.equals(this.value.get()));
	}
	
	/**
	 * Compare this editable text against an input string and assess the removed and inserted part.
	 * @param newText string to compare against.
	 * @return assess values.
	 */
	public TextDiff diffAgainst(final String newText, final boolean fromEnd) {
		return TextDiff.diff(this.value.get(), newText, fromEnd);
	}

	/**
	 * Test this object against an input object. 
	 * @param other object to be tested with.
	 * @return <b>true</b> iff other is an {@code EditableText} and has the same internal value as this object, <b>false</b> otherwise.
	 */
	@Override
	public boolean equals(final Object other) {
		// Compares values, and two null values are equal.
		return other instanceof EditableText && ((EditableText)other).equalsValue(this.value.get());
	}
	
	/**
	 * Get the hash code of the current value.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(this.value.get());
	}
	
	/**
	 * Get a string representation of the current value.
	 */
	@Override
	public String toString() {
		// AtomicReference prints its current value, or "null".
		return this.value.toString();
	}
	
	/**
	 * position is a cursor: true when the character just before it is a space. 0 and positions
	 * past the end give false.
	 */
	public boolean isSpaceAt(final int position) {
		return position > 0 && position <= this.length() && this.value.get().substring(position - 1, position).equals(" ");
	}
}
