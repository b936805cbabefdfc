/*
 * Mutable holder for one point's x and y coordinates and pressure, all zero when built with no
 * arguments.
 */
package com.zensatro.inkwidget;

import java.util.Locale;

public class InkPoint {
    public float x;
    public float y;
    public float pressure;

    public InkPoint() {
        x = 0;
        y = 0;
        pressure = 0;
    }

    public InkPoint(final float x, final float y, final float pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }
    
    @Override
    public String toString() {
        // A null Locale applies no localization, so the numbers are printed with a dot as decimal
        // separator.
        return String.format((Locale) null, "x=%f y=%f p=%f", x, y, pressure );
    }
}
