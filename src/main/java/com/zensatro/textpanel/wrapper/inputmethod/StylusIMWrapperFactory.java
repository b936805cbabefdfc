package com.zensatro.textpanel.wrapper.inputmethod;

import android.content.Context;

import com.zensatro.textpanel.R;

/**
 * The StylusIMWrapperFactory creates and keeps the single StylusIMWrapper instance
 */
public final class StylusIMWrapperFactory
{
	/** The current wrapper instance. */
	private static StylusIMWrapper instance = null; 
	
	/** Utility class */
	private StylusIMWrapperFactory() {}
	
	/**
	 * Gets/creates the stylus wrapper instance.
	 *
	 * @param context the application context
	 * @param ims the input method service
	 * @param configData the stylus configuration settings if any have been exported previously
	 * @return the single stylus wrapper instance
	 */
	public static IStylusIMWrapper newInstance(final Context context, final IAndroidInputMethodService ims, final byte[] configData)
	{
		// The native library is loaded only for the first wrapper; later calls tear down the
		// previous wrapper and build a new one.
		if (instance == null)
		{
			final String nativeLibraryPath = context.getString(R.string.vo_tp_native_lib_path);
			
			if (nativeLibraryPath != null && !nativeLibraryPath.isEmpty())
			{
				// A path ending in '/' is a directory and gets the library file name appended; any
				// other path names the file itself. An empty path uses the system library search.
				if (nativeLibraryPath.endsWith("/"))
				{
					System.load(nativeLibraryPath + "libStylusCore.so");
				}
				else
				{
					System.load(nativeLibraryPath);
				}
			}
			else
			{
				System.loadLibrary("StylusCore");
			}
		}
		else
		{
			// Finish the previous view and destroy the associated resources
			instance.finishInputView();
			// Unregisters the old receiver before the new constructor registers another.
			instance.destroy();
		}

		instance = new StylusIMWrapper(context, ims, configData);
		return instance;
	}
}
