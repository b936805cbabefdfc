package com.zensatro.textpanel.wrapper.inputmethod;

import android.view.View;
import android.view.inputmethod.InputConnection;

/**
 * <p>
 * The IAndroidInputMethodService interface is the one to implement in the developer Android InputMethodService in
 * order to implement the custom keyboard in your Android Project.
 * </p>
 *
 */
public interface IAndroidInputMethodService {
	/**
	 * Returns the {@link InputConnection} of the connected {@link EditText}.
	 */
	public InputConnection getCurrentInputConnection();

	/**
	 * Defines the content of the future window of the IME, for example the content of the
	 * canvas
	 */
	public void setInputView(View view);

	/**
	 * Send a key event to the current application in a raw way to bypass the
	 * {@link InputConnection}.
	 */
	public void sendDownUpKeyEvents(int keyEventCode);

	/**
	 * Send a single char to the current application.
	 */
	public void sendKeyChar(char c);

	/**
	 * Returns whether the input method is in fullscreen mode.
	 */
	public boolean isFullscreenMode();

	/**
	 * Requests the input method to close the keyboard.
	 */
	public void requestHideSelf(int flags);
}
