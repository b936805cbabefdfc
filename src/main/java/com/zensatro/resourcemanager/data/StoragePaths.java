package com.zensatro.resourcemanager.data;

import android.content.Context;
import android.os.Environment;

/**
 * 
 * This class holds the storage path shortcuts for the project.
 *
 */
public final class StoragePaths{

	private static final String logTag = StoragePaths.class.getSimpleName();
	/**Data directory for the project*/
	public static String vodbDir;
	/**The directory for the current/running project*/
	public static String currentDir;
	public static final String debugDir = Environment.getExternalStorageDirectory().getPath() + "/VODB_debug/";
	public static boolean debugEnabled = false;

	private StoragePaths() {
		// prevent use as is
	}

	/**
	 * Returns the VODB directory, derived from the context's files directory
	 * @param c context used to locate the files directory
	 * @return the VODB directory path
	 */
	public static String resolveDir(Context c) {
		if (vodbDir == null || vodbDir.length() == 0) {
			vodbDir = c.getFilesDir().getPath()
					.substring(0, c.getFilesDir().getPath().length() - "/files".length())
					+ "/VODB/";
		}
		return vodbDir;
	}

	/**
	 * Call stored current directory
	 * @return the current directory
	 */
	public static final String getCurrentDir() {
		return currentDir;
	}

}
