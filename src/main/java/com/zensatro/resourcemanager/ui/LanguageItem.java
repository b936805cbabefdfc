/*
 * Holds one row of the language lists: a name and display name, an integer state, download
 * progress, and checked and disabled flags, plus markers for placeholder and section-title rows.
 * Adapters read these flags to choose a row layout, and they change state, progress, checked and
 * disabled while binding rows and handling clicks.
 */
package com.zensatro.resourcemanager.ui;

import com.zensatro.resourcemanager.ui.utils.Version;

public class LanguageItem {

	private String name;
	private int state;
	private boolean unavailable;
	private Version source;
	private boolean empty;
	private boolean section;
	private int progress;
	private boolean checked;
	private boolean disabled;
	private String displayName;

	/**
	 * Builds a regular language row. The unavailable flag is set here from whether state equals 6,
	 * and setState does not recompute it later.
	 */
	public LanguageItem(final String name, final int state, final Version version, String displayName) {
		this.name = name;
		this.state = state;
		this.unavailable = (state == 6);
		this.source = version;
		this.empty = false;
		this.section = false;
		this.progress = 0;
		this.checked = false;
		this.disabled = false;
		this.displayName = displayName;
	}

	/**
	 * Builds placeholder or section rows. isTitle is stored as the disabled flag, and source stays
	 * null because this constructor never assigns it.
	 */
	public LanguageItem(final String name, final int state, final boolean empty, boolean isSection, boolean isTitle, String displayName) {
		this.name = name;
		this.state = state;
		this.empty = empty;
		this.unavailable = (state == 6);
		this.section = isSection;
		this.progress = 0;
		this.checked = false;
		this.disabled = isTitle;
		this.displayName = displayName;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(name).append("[state:").append(state).append("][isSection:").append(section).append("][isEmpty:").append(empty).append("]");
		return sb.toString();
	}

	// Getters and setters

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public void setState(int aState) {
		this.state = aState;
	}
	
	public boolean isEmpty() {
		return empty;
	}

	/*
	 * Returns true if this LanguageItem is used as a section title
	 */
	public boolean isSection() {
		return section;
	}

	/**
	 * Progress is stored exactly as given, with no range check here.
	 */
	public void setProgress(int aProgress) {
		this.progress = aProgress;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @return the disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * @param disabled the disabled to set
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
