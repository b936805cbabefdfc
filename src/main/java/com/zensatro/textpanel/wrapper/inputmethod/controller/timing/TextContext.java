/*
 * Pairs the text before and after the cursor so both travel as one handler message.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.timing;

final public class TextContext {

	final public String before;
	final public String after;

	public TextContext(String before, String after) {
		this.before = before;
		this.after = after;
	}
}
