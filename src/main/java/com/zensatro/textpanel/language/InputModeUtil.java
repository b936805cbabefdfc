/*
 * Maps the Android input-type bits of an EditorInfo to InputMode and answers questions about that
 * mapping. getInputMode masks out the class bits to choose a branch. It then hands the variation
 * bits (for text) or the flag bits (for numbers) to a private helper. Some predicates call
 * getInputMode first, while isWebEmailVariation and isTextInputType test the bits directly.
 * supportsWordPrediction works on an InputMode that has already been mapped.
 */
package com.zensatro.textpanel.language;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

public final class InputModeUtil {

	/**
	 * Text, number, phone and datetime classes count as text input. Any other class, such as
	 * TYPE_CLASS_NULL, gives false.
	 */
	public static boolean isTextInputType(EditorInfo editorInfo) {
		switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_TEXT:
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_PHONE:
			case InputType.TYPE_CLASS_DATETIME:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Call this method to recognize the current input mode from the android constants
	 *
	 * @param editorInfo The description of the proper input business
	 * @return The input mode
	 */
	public static InputMode getInputMode(EditorInfo editorInfo) {
		final InputMode inputMode;

		final int inputClass = editorInfo.inputType & InputType.TYPE_MASK_CLASS;
		final int inputVariationText = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
		// Number modes are chosen from the signed and decimal flag bits rather than from the
		// variation bits, so the flag mask is taken here.
		final int inputVariationNumber = editorInfo.inputType & InputType.TYPE_MASK_FLAGS;

		switch (inputClass) {
			case InputType.TYPE_CLASS_TEXT:
				inputMode = getTextInputMode(inputVariationText);
				break;
			case InputType.TYPE_CLASS_NUMBER:
				inputMode = getNumberInputMode(inputVariationNumber);
				break;
			case InputType.TYPE_CLASS_PHONE:
				inputMode = InputMode.PHONE;
				break;
			case InputType.TYPE_CLASS_DATETIME:
				// Date and time fields are written in CHARACTER mode.
				inputMode = InputMode.CHARACTER;
				break;
			default:
				// An unknown or null class falls back to plain TEXT.
				inputMode = InputMode.TEXT;
				break;
		}

		return inputMode;
	}

	/**
	 * Will recognize the corresponding text input mode in the android ones
	 *
	 * @param inputVariation The android input sub-mode
	 * @return The coresponding InputMode
	 */
	private static InputMode getTextInputMode(int inputVariation) {
		final InputMode inputMode;
		switch (inputVariation) {
			// URI fields are handled as plain TEXT.
			case InputType.TYPE_TEXT_VARIATION_URI:
				inputMode = InputMode.TEXT;
				break;
			case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
			case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
				inputMode = InputMode.EMAIL;
				break;
			case InputType.TYPE_TEXT_VARIATION_PASSWORD:
			case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
			case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
				inputMode = InputMode.PASSWORD;
				break;
			default:
				inputMode = InputMode.TEXT;
				break;
		}

		return inputMode;
	}

	/**
	 * Will recognize the corresponding number input mode in the android ones
	 *
	 * @param inputVariation The android input flags
	 * @return The coresponding InputMode
	 */
	private static InputMode getNumberInputMode(int inputVariation) {
		final InputMode inputMode;
		// The flag value is compared as a whole. SIGNED alone gives INTEGER_SIGNED, SIGNED|DECIMAL
		// gives DECIMAL_SIGNED, and no flag gives INTEGER.
		switch (inputVariation) {
			case InputType.TYPE_NUMBER_FLAG_SIGNED:
				inputMode = InputMode.INTEGER_SIGNED;
				break;
			case InputType.TYPE_NUMBER_FLAG_DECIMAL:
				inputMode = InputMode.DECIMAL;
				break;
			case InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL:
				inputMode = InputMode.DECIMAL_SIGNED;
				break;
			default:
				inputMode = InputMode.INTEGER;
				break;
		}

		return inputMode;
	}

	/**
	 * Only the variation bits are tested here, so the class bits are ignored.
	 */
	public static boolean isWebEmailVariation(EditorInfo editorInfo) {
		return (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
	}

	public static boolean isWebPasswordVariation(EditorInfo editorInfo) {
		// The mode check means the variation bits only count inside the text class. For a
		// number-class field whose variation bits happen to match, the mode is INTEGER, so the
		// result is false.
		InputMode inputMode = getInputMode(editorInfo);
		return inputMode == InputMode.PASSWORD
				&& (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
	}

	public static boolean isVisiblePasswordVariation(EditorInfo editorInfo) {
		InputMode inputMode = getInputMode(editorInfo);
		return inputMode == InputMode.PASSWORD
				&& (editorInfo.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}

	public static boolean isEmailInputMode(EditorInfo editorInfo) {
		return getInputMode(editorInfo).equals(InputMode.EMAIL);
	}

	public static boolean supportsWordPrediction(InputMode inputMode) {
		// Word prediction is not supported on most of the input types
		List<InputMode> forbiddenInputs = new ArrayList<>();
		forbiddenInputs.add(InputMode.DECIMAL);
		forbiddenInputs.add(InputMode.DECIMAL_SIGNED);
		forbiddenInputs.add(InputMode.INTEGER);
		forbiddenInputs.add(InputMode.INTEGER_SIGNED);
		forbiddenInputs.add(InputMode.EMAIL);
		forbiddenInputs.add(InputMode.CHARACTER);
		forbiddenInputs.add(InputMode.PASSWORD);

		return !forbiddenInputs.contains(inputMode);
	}
}
