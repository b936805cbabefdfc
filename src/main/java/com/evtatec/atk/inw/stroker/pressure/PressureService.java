/*
 * Declares how pressure is assigned to StrokerPoint samples. computePressure sees the point
 * together with a list of earlier points and a state value, while computePressureLastPoint gets
 * only the point and the state.
 */
package com.evtatec.atk.inw.stroker.pressure;

import java.util.List;

import com.evtatec.atk.inw.stroker.points.StrokerPoint;

public interface PressureService {
	public static final int TYPE_RAW = 0;
	public static final int TYPE_SIMULATED = 1;
	public static final int TYPE_ERASER = 2;

	public void computePressure(StrokerPoint strokerPoint, List<StrokerPoint> previous, float state);
	public void computePressureLastPoint(StrokerPoint strokerPoint, float state);
	public void setFactor(float f);
	public float getFactor();
}
