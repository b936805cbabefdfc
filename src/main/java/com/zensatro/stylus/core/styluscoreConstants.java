package com.zensatro.stylus.core;

/**
 * Java inlines these compile-time constants into callers, so changing a value requires recompiling
 * the callers.
 */
public interface styluscoreConstants {
    /** Maximum reader line length. */
    public final static int VO_ITF_READER_LINE_MAX = 200;
}
