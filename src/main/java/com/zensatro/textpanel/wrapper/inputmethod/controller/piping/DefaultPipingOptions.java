/*
 * Concrete piping options that only pass the space-separation flag on.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.piping;

public class DefaultPipingOptions extends PipingOptions {
	 public DefaultPipingOptions(boolean spaceSeparated) {
		 super(spaceSeparated);
	}
	
}
