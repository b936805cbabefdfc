package com.zensatro.resourcemanager;

/**
 * The settings that InitResourceManagerService reads from the resources; they are held by
 * ResourceManager.
 */
public final class ResourceSettings {

	public static void setAuthority(String authority) {
		ResourceManager.setAuthority(authority);
	}

	public static void setRootPath(String path) {
		ResourceManager.setRootPath(path);
	}

	public static void setLanguageDirectory(String folder) {
		ResourceManager.setLanguageDirectory(folder);
	}

	/**
	 * The base URL of the language-pack server.
	 */
	public static void setServerUrl(String url) {
		ResourceManager.setServerUrl(url);
	}
}
