/*
 * Extends IStylusWrapper with the hooks an InputMethodService passes on to the keyboard: input
 * mode, the candidates and input views, the start and finish of input, selection changes, insets,
 * completions, theme and text changes.
 */
package com.zensatro.textpanel.wrapper.inputmethod;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.zensatro.textpanel.language.InputMode;
import com.zensatro.textpanel.wrapper.IStylusWrapper;

/**
 * <p>
 * The IStylusIMWrapper interface is a wrapper specialized in Android InputMethodService.
 * </p>
 * <p>
 * This interface always extends the ISettingsWrapper, and the ILanguageWrapper.
 * </p>
 *
 */
public interface IStylusIMWrapper extends IStylusWrapper {
	public InputMode getInputMode();

	/**
	 * The mode is set together with the EditorInfo of the field being edited.
	 */
	public void setInputMode(InputMode inputMode, EditorInfo attribute);

	public View getCandidatesView();

	public View createInputView();

	public void startInput(EditorInfo attribute, boolean restarting);

	/**
	 * restarting tells whether input is restarting in the same field, as in
	 * InputMethodService.onStartInputView.
	 */
	public void startInputView(EditorInfo attribute, boolean restarting);

	/**
	 * The six values follow InputMethodService.onUpdateSelection: old and new selection bounds and
	 * the composing region.
	 */
	public void updateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd);

	/**
	 * outInsets is filled in by the implementer, as in InputMethodService.onComputeInsets.
	 */
	public void computeInsets(InputMethodService.Insets outInsets);

	public void displayCompletions(CompletionInfo[] completions);

	public void finishInputView();

	public int getTheme();

	public int getMaxComposingLength();

	public void onTextChanged(String text);

	public void destroy();

	public boolean isResourceUpdateAvailable();
}
