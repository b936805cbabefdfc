package com.zensatro.textpanel.datatracking;

import com.zensatro.textpanel.datatracking.parameters.InsertionZoneClosingMethod;
import com.zensatro.textpanel.datatracking.parameters.InsertionZoneOpeningMethod;

/**
 *<p>
 * Provides some presets for data-tracking
 * </p>
 *
 */
public interface DataTrackingProvider {

	/**
	 * Must return the closing method used to {@link InsertionZoneClosingMethod#toString()}
	 * @return a non null instance of {@link InsertionZoneClosingMethod}
	 */
	public InsertionZoneClosingMethod getClosingInsertionZoneMethod();
	/**
	 * Must return the opening method used to {@link InsertionZoneOpeningMethod#toString()}
	 * @return a non null instance of {@link InsertionZoneOpeningMethod}
	 */
	public InsertionZoneOpeningMethod getOpeningInsertionZoneMethod();
	
	/**
	 * Must initialize all parameters required by {@link #getClosingInsertionZoneMethod()} and {@link #getOpeningInsertionZoneMethod()}
	 */
	public void initializeInsertionZone();
	
}
