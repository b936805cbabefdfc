package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;

/**
 * Global native logging controls; every static method acts on process-wide native state, not on an
 * instance.
 */
public class Log {
	private long nativePtr;
	protected boolean owned;
	protected Log(
			long nativePtr,
			boolean skipFinalize) {
		owned = skipFinalize;
		this.nativePtr = nativePtr;
	}

	protected static long getCPtr(Log obj) {
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (nativePtr != 0) {
			if (owned) {
				owned = false;
				styluscoreJNI.delete_Log(nativePtr);
			}
			nativePtr = 0;
		}
	}

	/**
	 * Bit flags meant to be OR-ed into one filter. For example, hwrCoarseDbg | hwrStdDbg = 0x0040
	 * | 0x0080 = 0x00C0.
	 */
	public final static class Type {

		/**
		 * no debug.
		 */
		public final static int NoDbg = 0x0000;

		/**
		 * image preprocessing debug.
		 */
		public final static int imDbg = 0x0001;

		/**
		 * ink debug.
		 */
		public final static int inkDbg = 0x0002;

		/**
		 * interface layer debug.
		 */
		public final static int itfDbg = 0x0004;

		/**
		 * utilities debug.
		 */
		public final static int utilsDbg = 0x0008;

		/**
		 * rendering debug.
		 */
		public final static int renderDbg = 0x0010;

		/**
		 * miscellaneous debug.
		 */
		public final static int miscDbg = 0x0020;

		/**
		 * coarse handwriting recognition debug.
		 */
		public final static int hwrCoarseDbg = 0x0040;

		/**
		 * standard handwriting recognition debug.
		 */
		public final static int hwrStdDbg = 0x0080;

		/**
		 * detailed handwriting recognition debug.
		 */
		public final static int hwrDetailsDbg = 0x0100;

		/**
		 * strokes debug.
		 */
		public final static int strokesDbg = 0x0200;

		/**
		 * msbio debug.
		 */
		public final static int msbIODbg = 0x0400;

		/**
		 * detailed rendering debug.
		 */
		public final static int renderDetailsDbg = 0x0800;

		/**
		 * archive debug.
		 */
		public final static int archiveDbg = 0x1000;

		/**
		 * special debug.
		 */
		public final static int SpecialDbg = 0x2000;

		/**
		 * sketch debug.
		 */
		public final static int SketchDbg = 0x4000;

		/**
		 * all debug features.
		 */
		public final static int MaxDbg = 0xFFFF;

		/**
		 * standard debug level.
		 */
		public final static int StandardDbg = 0x00FF;

	}

	/**
	 * enable logging.
	 */
	public static void enable(
			final int type) {
		// type is a bitmask built from Log.Type flags. NoDbg (0) sets no flag bits.
		styluscoreJNI.Log_enable__SWIG_0(type);
	}

	/**
	 * enable logging.
	 */
	public static void enable() {
		styluscoreJNI.Log_enable__SWIG_1();
	}

	/**
	 * disable logging.
	 */
	public static void disable(
			final int type) {
		// Takes the same bitmask form as enable(int).
		styluscoreJNI.Log_disable__SWIG_0(type);
	}

	/**
	 * disable logging.
	 */
	public static void disable() {
		styluscoreJNI.Log_disable__SWIG_1();
	}

	/**
	 * get the current filter. \sa Log::Type
	 */
	public static int getFilter() {
		// The returned value is a bitmask; test a flag with (getFilter() & Log.Type.inkDbg) != 0.
		return styluscoreJNI.Log_getFilter();
	}

	/**
	 * enable timing recording.
	 * \param[in] enable : \c true to activate the recording.
	 */
	public static void enableTimings(
			final boolean enable) {
		styluscoreJNI.Log_enableTimings(enable);
	}

	/**
	 * test activation of timings recording. \sa Log::enableTimings.
	 */
	public static boolean isTimingsEnabled() {
		return styluscoreJNI.Log_isTimingsEnabled();
	}

	/**
	 * set timings recording.
	 * \param[in] enable : \c true to activate the recording.
	 */
	public static void setTimings(
			final boolean enable) {
		styluscoreJNI.Log_setTimings(enable);
	}

	/**
	 * get the time elapsed since a time stamp.
	 * \param[in] ts : the time stamp to compute the elapsed time for.
	 */
	public static long elapsed(
			final VoTimeStamp ts) {
		return styluscoreJNI.Log_elapsed(VoTimeStamp.nativePointerOf(ts), ts);
	}

	/**
	 * enable output of logging info to a file.
	 * \param[in] filePath : the file to use.
	 */
	public static void enableSerialization(
			final String filePath) {
		byte[] filePathBytes = null;
		try {
			// UTF-8 is always supported, so the catch is not expected to run. A null filePath
			// throws NullPointerException before the native call.
			filePathBytes = filePath.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		styluscoreJNI.Log_enableSerialization(filePathBytes);
	}

	/**
	 * disable output of logging info to the file.
	 */
	public static void disableSerialization() {
		styluscoreJNI.Log_disableSerialization();
	}

	/**
	 * test if serialization of log is enabled.
	 */
	public static boolean serializationEnabled() {
		return styluscoreJNI.Log_serializationEnabled();
	}

	/**
	 * get the current serialization file path.
	 */
	public static String getSerializationFilePath() {
		String result = null;
		try {
			// The native path comes back as UTF-8 bytes and is decoded here.
			result = new String(styluscoreJNI.Log_getSerializationFilePath(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Log(
			final int type) {
		// The int is a Log.Type bitmask. The new native object is owned by this wrapper.
		this(styluscoreJNI.new_Log__SWIG_0(type), true);
	}

	public Log(
			final Log aCopy) {
		this(styluscoreJNI.new_Log__SWIG_1(Log.getCPtr(aCopy), aCopy), true);
	}

}
