/*
 * Keeps one process-wide base path; setBasePath adds a trailing "/" when missing, so names can be
 * appended directly.
 */
package com.zensatro.resourcemanager.data;

public class BasePath {

	public static String basePath;

	public static void setBasePath(String path) {
		if (!path.endsWith("/")) {
			basePath = path + "/";
		} else {
			basePath = path;
		}
	}

	public static boolean hasBasePath() {
		return basePath != null && !basePath.equals("");
	}

}
