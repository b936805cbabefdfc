package com.zensatro.textpanel.wrapper.inputmethod.controller.limit;

import com.zensatro.textpanel.util.TextHelper;

/**
 * Measures text before a position against a length limit, counting it as words taken from that
 * text.
 */
public final class TextLimit {
    
    /**
     * Measures the text before the given position, using the default limit of 40.
     * 
     * @param text The text to be considered
     * @param position The position in the text
     */
    public static int measureLimit(String text, int position) {
        return measureLimit(text, position, 40);
    }

    
    /**
     * Measures the text before the given position against the given limit.
     * 
     * @param text The text to be considered
     * @param position The position in the text
     * @param limit The length limit
     */
    public static int measureLimit(String text, int position, int limit) {
        // Only the text before position is split into words; position must lie between 0 and
        // text.length() or substring throws.
        String core = text.substring(0, position);
        String[] words = TextHelper.splitWords(core);
        return TextHelper.lengthExcludingLastWords(words, position, limit);
    }

}
