package com.zensatro.inkwidget.units;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {

    /**
     * Converts a <code>value</code> in dp to the corresponding pixel
     * value, using the information in <code>metrics</code>.
     *
     * @param value   a distance in dp
     * @param metrics the display metrics used for the conversion
     * @return A distance in pixels, for screen-dependent elements.
     */
    public static float toPixels(float value, DisplayMetrics metrics) {
        // Dips scale by the display density: 5 dp at density 2.0 gives 10 px.
        int type = TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(type, value, metrics);
    }
}
