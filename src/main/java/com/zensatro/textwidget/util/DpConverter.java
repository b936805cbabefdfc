package com.zensatro.textwidget.util;

import android.util.DisplayMetrics;

import com.zensatro.inkwidget.units.DisplayUtils;

/**
 * Converts the widget's dp measures to pixels and gives its default text sizes.
 */
public final class DpConverter
{
    /** Default text sizes in dp, from the smallest to the largest; the middle one is the default. */
    private static final float[] DEFAULT_SIZES_DP = { 20f, 26f, 32f, 38f, 44f };

    private DpConverter()
    {
    }

    /**
     * Converts a distance in dp to pixels.
     *
     * @param dp the distance in dp
     * @param metrics the display metrics
     * @return the distance in pixels
     */
    public static float toPixels(float dp, DisplayMetrics metrics)
    {
        return DisplayUtils.toPixels(dp, metrics);
    }

    /**
     * Gives the default text sizes in pixels.
     *
     * @param metrics the display metrics
     * @return the sizes, smallest first
     */
    public static float[] defaultSizes(DisplayMetrics metrics)
    {
        float[] sizes = new float[DEFAULT_SIZES_DP.length];
        for (int i = 0; i < sizes.length; i++)
        {
            sizes[i] = toPixels(DEFAULT_SIZES_DP[i], metrics);
        }
        return sizes;
    }
}
