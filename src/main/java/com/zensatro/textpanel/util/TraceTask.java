/*
 * A runnable carrying one trace message, which it writes through Probe.writeTrace when run.
 */
package com.zensatro.textpanel.util;

final class TraceTask implements Runnable {
	
	final String message;
	
	TraceTask(final String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Probe.writeTrace(message);
	}

}
