/*
 * Contract for reading and changing the writing settings: for each setting, a current selection, a
 * setter reporting success as a boolean, and lookups from a selection index to a concrete value.
 */
package com.zensatro.textpanel.settings;

public interface ISettingsWrapper {
	
	// Auto-scroll speed 
	public abstract int getAutoScrollSpeed();
	public abstract boolean setAutoScrollSpeed(int autoScrollSpeed);
	/**
	 * Auto-scroll has separate left and right value lookups for the same index.
	 */
	public abstract int getAutoScrollLeftSpeedValue(int index);
    public abstract int getAutoScrollRightSpeedValue(int index);

	// Baseline position 
	public abstract int getBaselinePos();
	public abstract boolean setBaselinePos(int baselinePos);
	public abstract int getBaselinePosValue(int index);

	// Ink width 
	public abstract int getInkWidth();
	public abstract boolean setInkWidth(int inkWidth);
	public abstract int getInkWidthValue(int index);

	// Text color 
	public abstract int getTextColor();
	public abstract boolean setTextColor(int textColor);
	/**
	 * Unlike setTextColor, this takes both a selection and a color value and reports no result.
	 */
	public abstract void setCustoTextColor(int textColor, int color);

    // Text size value
    public abstract int getTextSizeValue(int index);
    
    // Text size 
    public abstract int getTextSize();
    public abstract boolean setTextSize(int textSize);

}
