package com.zensatro.textpanel.wrapper.inputmethod.controller.piping;

import com.zensatro.textpanel.util.TextHelper;

/**
 * In charge of computing the text to pipe around the cursor.
 */
public class PipingProcessor {

	private static final String tag = PipingProcessor.class.getSimpleName();
	/**
	 * Stays 0 until set; both pipe methods read parameters, so setParameters must be called first.
	 */
	private int maxNbSideItems;
	private CursorContext parameters;
	private int nbItems = 0;
	private int nbItemBefore = 0;
	private int nbItemAfter = 0;

	public PipingProcessor() {
	}

	public void setParameters(CursorContext parameters) {
		this.parameters = parameters;
	}

	public int getNbItems() {
		return nbItems;
	}

	public int getNbItemBefore() {
		return nbItemBefore;
	}

	public int getNbItemAfter() {
		return nbItemAfter;
	}

	public void setMaxNbSideItems(int maxNbSideItems) {
		this.maxNbSideItems = maxNbSideItems;
	}

	/**
	 * Returns the text before the cursor which would be useful for piping:
	 * the last maxNbSideItems words (one less when the cursor is between two
	 * non-space chars) of the last line before the cursor.
	 */
	public String pipeTextBeforeCursor() {
		String ret = "";
		// With no text before, this returns an empty string and leaves nbItemBefore at its
		// previous value.
		if (parameters.textBefore != null) {
			final String beforeLine = lastLineBefore();
			final String[] items = TextHelper.splitWords(beforeLine);
			final int maxItems = maxNbSideItems;
			nbItemBefore = 0;
			// With the cursor inside a word, one word fewer is taken: maxNbSideItems 3 gives 2.
			final int targetCount = parameters.isBetweenNonSpaces() ? maxItems - 1 : maxItems;
			// The returned length is used as the start index of the kept tail of the line.
			final int lengthOfEnd = TextHelper.lengthExcludingLastWords(items, beforeLine.length(), targetCount);
			ret = beforeLine.substring(lengthOfEnd);
			// Counts the words actually kept, which may be fewer than targetCount on a short line.
			nbItemBefore = TextHelper.countWords(TextHelper.splitWords(ret));
		}

		return ret;
	}

	private String lastLineBefore() {
		final String text = parameters.textBefore.toString();
		final boolean multiLine = text.contains("\n");
		// Keeps text after the last line break: "ab\ncd ef" gives "cd ef", and a trailing "\n"
		// gives "".
		final String ret = multiLine ? text.substring(text.lastIndexOf("\n") + 1, text.length()) : text;
		return ret;
	}

	/**
	 * Returns the text after the cursor which would be useful for piping:
	 * the first maxNbSideItems words (one less when the cursor is between two
	 * non-space chars) of the text up until the next line break, or the end of
	 * the text if there is no line break.
	 */
	public String pipeTextAfterCursor() {
		String ret = "";
		// With no text after, this returns an empty string and leaves nbItemAfter at its previous
		// value.
		if (parameters.textAfter != null) {
			final String afterLine = firstLineAfter();

			final String[] items = TextHelper.splitWords(afterLine);

			final int maxItems = maxNbSideItems;
			final int targetCount = parameters.isBetweenNonSpaces() ? maxItems - 1 : maxItems;
			final int lengthOfBeginning = TextHelper.lengthOfFirstWords(items, targetCount);

			ret = afterLine.substring(0, lengthOfBeginning);
			nbItemAfter = TextHelper.countWords(TextHelper.splitWords(ret));
		}
		return ret;
	}

	private String firstLineAfter() {
		final String text = parameters.textAfter.toString();
		final boolean multiLine = text.contains("\n");
		// Keeps text up to the first line break: "gh ij\nkl" gives "gh ij", and a leading "\n"
		// gives "".
		final String ret = multiLine ? text.substring(0, text.indexOf("\n")) : text;
		return ret;
	}

}
