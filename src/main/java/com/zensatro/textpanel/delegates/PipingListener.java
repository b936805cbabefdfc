/*
 * Single callback with no arguments that asks the implementer to trigger piping.
 */
package com.zensatro.textpanel.delegates;

public interface PipingListener {
	void triggerPiping();
}
