package com.zensatro.textpanel.wrapper.inputmethod.controller.piping;

/**
 * Piping options holding a reference string.
 */
public class ReferencePipingOptions extends PipingOptions {
	private String reference;

	
	
	/**
	 * Returns the length of the given text (0 if null) minus the length of the reference.
	 */
	public int lengthDifference(String text) {
		// Null text counts as length 0, so it yields the negative of the reference length; "abcd"
		// against "ab" gives 2.
		return (text == null ? 0 : text.length()) - (reference == null ? 0 : reference.length());
	}
	
	
	
	/**
	 * Always not space-separated; only subclasses or this package can construct it.
	 */
	protected ReferencePipingOptions() {
		super(false);
	}

		
}
