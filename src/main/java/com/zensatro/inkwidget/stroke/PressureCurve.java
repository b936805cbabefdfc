/*
 * Sets a stroke point's pressure from fixed rules based on speed or taper.
 */
package com.zensatro.inkwidget.stroke;

public class PressureCurve {
    public void setPressureForSpeed(VariableWidthStroke.StrokePoint point, float speed) {
        if (speed == 0.0f) {
            point.pressure = 0.2f;
        } else {
            if (point.speed == 0.0f) {
                point.pressure = 0.7f;
            } else {
                // Uses the point's own speed and clamps at 0.1: speed 4 gives 1 − 0.3·2 = 0.4, and
                // speed 100 would go negative, so it gives 0.1.
                point.pressure = Math.max(0.1f, 1.0f - 0.3f * (float) Math.sqrt(point.speed));
            }
        }
    }

    public void setPressureForTaper(VariableWidthStroke.StrokePoint point, float taper) {
        if (taper == 0.0f) {
            point.pressure = 1.0f;
        } else {
            point.pressure = 0.2f;
        }
    }
}
