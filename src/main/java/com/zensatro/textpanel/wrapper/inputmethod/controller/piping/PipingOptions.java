package com.zensatro.textpanel.wrapper.inputmethod.controller.piping;

/**
 * Define how to pipe.
 */
public abstract class PipingOptions {

	/**
	 * Tells if two words must be separated by a space.
	 */
	public final boolean spaceSeparated;

	
	/**
	 * The setting is fixed at construction; subclasses choose it through this constructor.
	 */
	public PipingOptions(boolean spaceSeparated) {
		this.spaceSeparated = spaceSeparated;
	}

}
