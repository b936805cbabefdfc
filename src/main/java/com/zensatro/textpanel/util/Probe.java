/*
 * Appends timestamped trace lines to a debug file while the TRACE_ENABLED property is true. Each
 * public trace method prefixes the event with a component name and submits a TraceTask to one
 * single-thread executor. Writes therefore happen off the caller's thread and in submission order.
 * cleanPreviousTraces queues its deletion on the same executor, so it is ordered with the traces.
 * dismiss shuts the executor down, and any later submit then throws RejectedExecutionException.
 */
package com.zensatro.textpanel.util;

import android.util.Log;

import com.zensatro.resourcemanager.data.StoragePaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Probe {
	
	private static final String tag = Probe.class.getSimpleName();
	
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	private Probe() {
	}
	
	/**
	 * Trace the given string on an InputConnection event.
	 * @param methodName
	 */
	public static void traceInputConnection(final String methodName) {
		Probe.submit("InputConnection." + methodName);
	}
	
	/**
	 * Trace the given string on an InputMethodService event.
	 * @param methodName
	 */
	public static void traceInputMethod(final String methodName) {
		submit("InputMethodService." + methodName);
	}
	
	/**
	 * Trace the given string on an StylusUI event.
	 * @param methodName
	 */
	public static void traceUI(final String methodName) {
		submit("StylusUI." + methodName);
	}
	
	/**
	 * Trace the given string on an TextWidget event.
	 * @param methodName
	 */
	public static void traceTextWidget(final String methodName) {
		submit("TextWidget." + methodName);
	}
	
	private static void submit(final String msg) {
		// The flag is read at each submit, so a reloaded configuration affects only later events.
		if (TextPanelConfiguration.getInstance().isTraceEnabled()) {
			executor.execute(new TraceTask(msg));
		}
	}
	
	/**
	 * Clear any trace previously recorded.
	 */
	public static void cleanPreviousTraces() {
		if (TextPanelConfiguration.getInstance().isTraceEnabled()) {
			executor.execute(new CleanTracesTask());
		}
	}
	
	public static void dismiss() {
		executor.shutdown();
	}
	
	static void writeTrace(final String msg) {
		
		final File traceFile = traceFile();
		
		// A failed creation is only logged, and the write below is still attempted.
		if (!traceFile.exists()) {
			try {
				traceFile.createNewFile();
			} catch (IOException ie) {
				Log.e(Probe.tag, ie.getMessage(), ie);
			}
		}

		BufferedWriter bw = null;
		try {
			// Append mode keeps earlier lines. Each line is the current epoch milliseconds, a
			// space and the message, such as InputConnection.commitText.
			bw = new BufferedWriter(new FileWriter(traceFile, true));
			
			bw.append(new Date().getTime() + " ");
			bw.append(msg);
			bw.newLine();
			bw.close();
		} catch (IOException ie) {
			Log.e(Probe.tag, ie.getMessage(), ie);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException ie) {
					Log.e(Probe.tag, ie.getMessage(), ie);
				}
			}
		}
	}
	
	/**
	 * Built fresh on each call by appending result.txt directly to debugDir, so debugDir must end
	 * with a path separator.
	 */
	static File traceFile() {
		return new File(StoragePaths.debugDir + "result.txt");
	}
}
