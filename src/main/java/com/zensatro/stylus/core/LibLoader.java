/*
 * Declares a single static native method that loads a library by name.
 */
package com.zensatro.stylus.core;

public class LibLoader {
	public final static native void loadLib(String libname);
}
