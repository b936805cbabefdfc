/*
 * Ways an insertion zone can be opened; toString() returns the constant name.
 */
package com.zensatro.textpanel.datatracking.parameters;

public enum InsertionZoneOpeningMethod {
	
	GESTURE,
	DOUBLE_SPACE;
	
}
