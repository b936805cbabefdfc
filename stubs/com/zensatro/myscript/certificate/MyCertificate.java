package com.zensatro.myscript.certificate;

/**
 * Stand-in for the handwriting engine's certificate. It holds no key: the engine stand-in refuses
 * every configuration, as the licence check requires.
 */
public class MyCertificate {
	public static byte[] getBytes() {
		return new byte[0];
	}
}
