package com.zensatro.textpanel.wrapper;

import com.zensatro.textpanel.language.ILanguageWrapper;
import com.zensatro.textpanel.settings.ISettingsWrapper;

/**
 * <p>
 * The IStylusWrapper interface is the general interface to implement that tells the common {@link StylusEditText}
 * (the view managed by the keyboard) functions.
 * </p>
 *
 */
public interface IStylusWrapper extends ILanguageWrapper, ISettingsWrapper {
	/**
	 * <p>
	 * The OnQuitStylusListener interface is a listener to listen to a destroy event of the StylusEditText.
	 * </p>
	 */
	public interface OnQuitStylusListener {
		/**
		 * Triggered when the StylusEditText is destroyed.
		 */
		public void onQuitStylus();
	}

	/**
	 * <p>
	 * Sets the {@link OnQuitStylusListener} of the StylusEditText.
	 * </p>
	 *
	 * @param listener
	 *            the listener that listens to the OnQuitStylus event of the StylusEditText
	 */
	public void setOnQuitStylusListener(OnQuitStylusListener listener);
}
