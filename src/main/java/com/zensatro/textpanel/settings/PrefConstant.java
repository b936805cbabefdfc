package com.zensatro.textpanel.settings;

/**
 * Define constant used in settings activity
 */
public final class PrefConstant
{
	/**
	 * These indices must match the ones AppSettings stores. StylusSettingsActivity also compares
	 * against the same numbers as literals, so both must change together.
	 */
	private PrefConstant()
	{
	}

	/** Index of selected value for text writing size */
	public static final int TEXT_SIZE_AUTO = 0;
	public static final int TEXT_SIZE_SMALL = 1;
	public static final int TEXT_SIZE_MEDIUM = 2;
	public static final int TEXT_SIZE_LARGE = 3;

    /** Index of selected value for ink width */
    public static final int INK_WIDTH_SMALL   = 0;
    public static final int INK_WIDTH_MEDIUM  = 1;
    public static final int INK_WIDTH_LARGE   = 2;
    public static final int INK_WIDTH_XLARGE  = 3;

    /** Index of selected value for text color */
    public static final int TEXT_COLOR_1  = 1;
    /**
     * Text color indices start at 1, unlike the other settings, which start at 0.
     */
    public static final int TEXT_COLOR_2  = 2;
    public static final int TEXT_COLOR_3  = 3;
    public static final int TEXT_COLOR_4  = 4;

    /** Index of selected value for auto-scroll speed */
    public static final int AUTO_SCROLL_SLOW   = 0;
    public static final int AUTO_SCROLL_MEDIUM = 1;
    public static final int AUTO_SCROLL_FAST   = 2;

    /** Index of selected value for baseline position */
    public static final int BASELINE_LOW    = 0;
    public static final int BASELINE_MEDIUM = 1;
    public static final int BASELINE_HIGH   = 2;
}
