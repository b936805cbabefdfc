package com.zensatro.textpanel.datatracking.parameters;

/**
 *<p>
 * Provides several labels for insertion zone closing method
 * </p>
 *
 */
public enum InsertionZoneClosingMethod {
	
	TOP_HANDLE("Top handle"),
	WITHOUT_TOP_HANDLE("Without top handle");
	
	private InsertionZoneClosingMethod(String label) {
		mLabel = label;
	}
	private final String mLabel;
	
	/**
	 * Returns the label, so TOP_HANDLE reports as "Top handle".
	 */
	@Override
	public String toString() {
		return mLabel;
	}
}
