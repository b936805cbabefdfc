package com.zensatro.resourcemanager.utils;

/**
 * Version of a manifest or of a resource folder; its string is the folder name.
 */
public class Version extends com.zensatro.resourcemanager.ui.utils.Version {

	/**
	 * The lowest version, used when nothing is installed.
	 */
	public Version() {
		this("0");
	}

	public Version(String versionString) {
		super(versionString);
	}
}
