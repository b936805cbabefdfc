/*
 * Deletes the file named by Probe.traceFile, if it exists.
 */
package com.zensatro.textpanel.util;

import java.io.File;

final class CleanTracesTask implements Runnable {

	@Override
	public void run() {
		final File traceFile = Probe.traceFile();
		
		if (traceFile.exists()) {
			traceFile.delete();
		}
	}

}
