package com.zensatro.textpanel.wrapper.inputmethod.controller.piping;

/**
 * Groups together the parameters to control piping.
 * All fields can be null.
 */
public class CursorContext {

	public final CharSequence textBefore;
	public final CharSequence textAfter;
	public final CharSequence charBefore;
	public final CharSequence charAfter;

	public CursorContext(CharSequence textBefore, CharSequence textAfter, CharSequence charBefore, CharSequence charAfter) {
		this.textBefore = textBefore;
		this.textAfter = textAfter;
		this.charBefore = charBefore;
		this.charAfter = charAfter;
	}

	/**
	 * Tells if the cursor is between two non space chars, i.e. both the char
	 * before and the char after are single non-whitespace chars.
	 */
	public boolean isBetweenNonSpaces() {
		// A length of 1 plus "\\S*" means one non-whitespace char; a char stored as a surrogate
		// pair has length 2 and never qualifies, and null or empty neighbours give false.
		final boolean leftFilledAndCharDetected = charBefore != null && charBefore.length() == 1 && charBefore.toString().matches("\\S*");
		final boolean rightFilledAndCharDetected = charAfter != null && charAfter.length() == 1 && charAfter.toString().matches("\\S*");
		return leftFilledAndCharDetected && rightFilledAndCharDetected;
	}
	
	}
