package com.zensatro.textwidget.util;

import java.util.HashMap;
import java.util.Set;

/**
 * Utility class that shapes all Arabic characters in a given string so they match their presentation form.
 */
public final class ArabicShaper
{
    /** Singleton instance */
    private static ArabicShaper instance;

    /** Presentation forms map */
    private static final HashMap<Integer, Integer[]> presentationForms = new HashMap<Integer, Integer[]>();

    /** Ligature forms map */
    private static final HashMap<Integer, Integer[]> ligatureForms = new HashMap<Integer, Integer[]>();

    /** Singleton constructor */
    private ArabicShaper()
    {
        // U+062x, U+063x
        presentationForms.put(0x0621, new Integer[] { 1, 0xfe80, 0xfe80, 0xfe80, 0xfe80 });
        // Each entry is {joining type, isolated, final, initial, medial}, indexed by the format
        // numbers getForm takes. Type 2 entries repeat the isolated and final forms in the initial
        // and medial slots, so asking such a letter for an initial or medial form yields isolated
        // or final. The type 1 entry holds one form in all four slots.
        presentationForms.put(0x0622, new Integer[] { 2, 0xfe81, 0xfe82, 0xfe81, 0xfe82 });
        presentationForms.put(0x0623, new Integer[] { 2, 0xfe83, 0xfe84, 0xfe83, 0xfe84 });
        presentationForms.put(0x0624, new Integer[] { 2, 0xfe85, 0xfe86, 0xfe85, 0xfe86 });
        presentationForms.put(0x0625, new Integer[] { 2, 0xfe87, 0xfe88, 0xfe87, 0xfe88 });
        presentationForms.put(0x0626, new Integer[] { 4, 0xfe89, 0xfe8a, 0xfe8b, 0xfe8c });
        presentationForms.put(0x0627, new Integer[] { 2, 0xfe8d, 0xfe8e, 0xfe8d, 0xfe8e });
        presentationForms.put(0x0628, new Integer[] { 4, 0xfe8f, 0xfe90, 0xfe91, 0xfe92 });
        presentationForms.put(0x0629, new Integer[] { 2, 0xfe93, 0xfe94, 0xfe93, 0xfe94 });
        presentationForms.put(0x062a, new Integer[] { 4, 0xfe95, 0xfe96, 0xfe97, 0xfe98 });
        presentationForms.put(0x062b, new Integer[] { 4, 0xfe99, 0xfe9a, 0xfe9b, 0xfe9c });
        presentationForms.put(0x062c, new Integer[] { 4, 0xfe9d, 0xfe9e, 0xfe9f, 0xfea0 });
        presentationForms.put(0x062d, new Integer[] { 4, 0xfea1, 0xfea2, 0xfea3, 0xfea4 });
        presentationForms.put(0x062e, new Integer[] { 4, 0xfea5, 0xfea6, 0xfea7, 0xfea8 });
        presentationForms.put(0x062f, new Integer[] { 2, 0xfea9, 0xfeaa, 0xfea9, 0xfeaa });
        presentationForms.put(0x0630, new Integer[] { 2, 0xfeab, 0xfeac, 0xfeab, 0xfeac });
        presentationForms.put(0x0631, new Integer[] { 2, 0xfead, 0xfeae, 0xfead, 0xfeae });
        presentationForms.put(0x0632, new Integer[] { 2, 0xfeaf, 0xfeb0, 0xfeaf, 0xfeb0 });
        presentationForms.put(0x0633, new Integer[] { 4, 0xfeb1, 0xfeb2, 0xfeb3, 0xfeb4 });
        presentationForms.put(0x0634, new Integer[] { 4, 0xfeb5, 0xfeb6, 0xfeb7, 0xfeb8 });
        presentationForms.put(0x0635, new Integer[] { 4, 0xfeb9, 0xfeba, 0xfebb, 0xfebc });
        presentationForms.put(0x0636, new Integer[] { 4, 0xfebd, 0xfebe, 0xfebf, 0xfec0 });
        presentationForms.put(0x0637, new Integer[] { 4, 0xfec1, 0xfec2, 0xfec3, 0xfec4 });
        presentationForms.put(0x0638, new Integer[] { 4, 0xfec5, 0xfec6, 0xfec7, 0xfec8 });
        presentationForms.put(0x0639, new Integer[] { 4, 0xfec9, 0xfeca, 0xfecb, 0xfecc });
        presentationForms.put(0x063a, new Integer[] { 4, 0xfecd, 0xfece, 0xfecf, 0xfed0 });

        // U+064x
        presentationForms.put(0x0641, new Integer[] { 4, 0xfed1, 0xfed2, 0xfed3, 0xfed4 });
        presentationForms.put(0x0642, new Integer[] { 4, 0xfed5, 0xfed6, 0xfed7, 0xfed8 });
        presentationForms.put(0x0643, new Integer[] { 4, 0xfed9, 0xfeda, 0xfedb, 0xfedc });
        presentationForms.put(0x0644, new Integer[] { 4, 0xfedd, 0xfede, 0xfedf, 0xfee0 });
        presentationForms.put(0x0645, new Integer[] { 4, 0xfee1, 0xfee2, 0xfee3, 0xfee4 });
        presentationForms.put(0x0646, new Integer[] { 4, 0xfee5, 0xfee6, 0xfee7, 0xfee8 });
        presentationForms.put(0x0647, new Integer[] { 4, 0xfee9, 0xfeea, 0xfeeb, 0xfeec });
        presentationForms.put(0x0648, new Integer[] { 2, 0xfeed, 0xfeee, 0xfeed, 0xfeee });
        presentationForms.put(0x0649, new Integer[] { 2, 0xfeef, 0xfef0, 0xfeef, 0xfef0 });
        presentationForms.put(0x064a, new Integer[] { 4, 0xfef1, 0xfef2, 0xfef3, 0xfef4 });

        // U+067x
        presentationForms.put(0x0671, new Integer[] { 2, 0xfb50, 0xfb51, 0xfb50, 0xfb51 });
        presentationForms.put(0x0679, new Integer[] { 4, 0xfb66, 0xfb67, 0xfb68, 0xfb69 });
        presentationForms.put(0x067a, new Integer[] { 4, 0xfb5e, 0xfb5f, 0xfb60, 0xfb61 });
        presentationForms.put(0x067b, new Integer[] { 4, 0xfb52, 0xfb53, 0xfb54, 0xfb55 });
        presentationForms.put(0x067e, new Integer[] { 4, 0xfb56, 0xfb57, 0xfb58, 0xfb59 });
        presentationForms.put(0x067f, new Integer[] { 4, 0xfb62, 0xfb63, 0xfb64, 0xfb65 });

        // U+068x
        presentationForms.put(0x0680, new Integer[] { 4, 0xfb5a, 0xfb5b, 0xfb5c, 0xfb5d });
        presentationForms.put(0x0683, new Integer[] { 4, 0xfb76, 0xfb77, 0xfb78, 0xfb79 });
        presentationForms.put(0x0684, new Integer[] { 4, 0xfb72, 0xfb73, 0xfb74, 0xfb75 });
        presentationForms.put(0x0686, new Integer[] { 4, 0xfb7a, 0xfb7b, 0xfb7c, 0xfb7d });
        presentationForms.put(0x0687, new Integer[] { 4, 0xfb7e, 0xfb7f, 0xfb80, 0xfb81 });
        presentationForms.put(0x0688, new Integer[] { 2, 0xfb88, 0xfb89, 0xfb88, 0xfb89 });
        presentationForms.put(0x068c, new Integer[] { 2, 0xfb84, 0xfb85, 0xfb84, 0xfb85 });
        presentationForms.put(0x068d, new Integer[] { 2, 0xfb82, 0xfb83, 0xfb82, 0xfb83 });
        presentationForms.put(0x068e, new Integer[] { 2, 0xfb86, 0xfb87, 0xfb86, 0xfb87 });

        // U+069x
        presentationForms.put(0x0691, new Integer[] { 2, 0xfb8c, 0xfb8d, 0xfb8c, 0xfb8d });
        presentationForms.put(0x0698, new Integer[] { 2, 0xfb8a, 0xfb8b, 0xfb8a, 0xfb8b });

        // U+06AX
        presentationForms.put(0x06a4, new Integer[] { 4, 0xfb6a, 0xfb6b, 0xfb6c, 0xfb6d });
        presentationForms.put(0x06a6, new Integer[] { 4, 0xfb6e, 0xfb6f, 0xfb70, 0xfb71 });
        presentationForms.put(0x06a9, new Integer[] { 4, 0xfb8e, 0xfb8f, 0xfb90, 0xfb91 });
        presentationForms.put(0x06ad, new Integer[] { 4, 0xfbd3, 0xfbd4, 0xfbd5, 0xfbd6 });
        presentationForms.put(0x06af, new Integer[] { 4, 0xfb92, 0xfb93, 0xfb94, 0xfb95 });

        // U+06BX
        presentationForms.put(0x06b1, new Integer[] { 4, 0xfb9a, 0xfb9b, 0xfb9c, 0xfb9d });
        presentationForms.put(0x06b3, new Integer[] { 4, 0xfb96, 0xfb97, 0xfb98, 0xfb99 });
        presentationForms.put(0x06ba, new Integer[] { 2, 0xfb9e, 0xfb9f, 0xfb9e, 0xfb9f });
        presentationForms.put(0x06bb, new Integer[] { 4, 0xfba0, 0xfba1, 0xfba2, 0xfba3 });
        presentationForms.put(0x06be, new Integer[] { 4, 0xfbaa, 0xfbab, 0xfbac, 0xfbad });

        // U+06CX
        presentationForms.put(0x06c0, new Integer[] { 2, 0xfba4, 0xfba5, 0xfba4, 0xfba5 });
        presentationForms.put(0x06c1, new Integer[] { 4, 0xfba6, 0xfba7, 0xfba8, 0xfba9 });
        presentationForms.put(0x06c5, new Integer[] { 2, 0xfbe0, 0xfbe1, 0xfbe0, 0xfbe1 });
        presentationForms.put(0x06c6, new Integer[] { 2, 0xfbd9, 0xfbda, 0xfbd9, 0xfbda });
        presentationForms.put(0x06c7, new Integer[] { 2, 0xfbd7, 0xfbd8, 0xfbd7, 0xfbd8 });
        presentationForms.put(0x06c8, new Integer[] { 2, 0xfbdb, 0xfbdc, 0xfbdb, 0xfbdc });
        presentationForms.put(0x06c9, new Integer[] { 2, 0xfbe2, 0xfbe3, 0xfbe2, 0xfbe3 });
        presentationForms.put(0x06cb, new Integer[] { 2, 0xfbde, 0xfbdf, 0xfbde, 0xfbdf });
        presentationForms.put(0x06cc, new Integer[] { 4, 0xfbfc, 0xfbfd, 0xfbfe, 0xfbff });

        // U+06DX
        presentationForms.put(0x06d0, new Integer[] { 4, 0xfbe4, 0xfbe5, 0xfbe6, 0xfbe7 });
        presentationForms.put(0x06d2, new Integer[] { 2, 0xfbae, 0xfbaf, 0xfbae, 0xfbaf });
        presentationForms.put(0x06d3, new Integer[] { 2, 0xfbb0, 0xfbb1, 0xfbb0, 0xfbb1 });

        // Ligatures
        ligatureForms.put(0x0622, new Integer[] { 0xfef5, 0xfef6 });
        // Keys are the alef variants that form a ligature after lam. Index 0 is the standalone
        // ligature and index 1 the one joined to a preceding letter. isLamAlef treats any key here
        // as an alef, so a new key needs both entries.
        ligatureForms.put(0x0623, new Integer[] { 0xfef7, 0xfef8 });
        ligatureForms.put(0x0625, new Integer[] { 0xfef9, 0xfefa });
        ligatureForms.put(0x0627, new Integer[] { 0xfefb, 0xfefc });
    }

    /**
     * @return the singleton instance of {@link ArabicShaper}
     */
    public static ArabicShaper getInstance()
    {
        // The static maps are filled only by the constructor, which runs on the first call here.
        if (instance == null)
        {
            instance = new ArabicShaper();
        }
        return instance;
    }

    /**
     * Converts every character in the given string to its proper presentation form.
     * 
     * @param text
     *            the text to shape
     * 
     * @return a {@code char} array with the shaped Arabic characters
     */
    public char[] shape(final String text)
    {
        // A null text throws NullPointerException here.
        final int len = text.length();
        final char[] raw = new char[len];
        // For two or more characters the result keeps the input length. Characters merged into a
        // ligature leave 0 in their slots, which callers must skip.
        char[] shaped = new char[len];

        text.getChars(0, len, raw, 0);

        // Empty input gives an empty array, and a single character always takes its isolated form.
        if (len == 0)
        {
            shaped = new char[] {};
        }
        else if (len == 1)
        {
            shaped = new char[] { getForm(raw[0], 1) };
        }
        else
        {
            for (int i = 0; i < len; i++)
            {
                if (i == 0)
                {
                    // raw[1] exists because this branch only runs for two or more characters. The
                    // first character takes its initial form unless nothing joinable follows or
                    // hamza follows; hamza has one form only, so the first character falls back to isolated.
                    shaped[0] = getForm(raw[0], isFollowedByNonJoiner(0, text) ? 1 : 3); // initial or isolated form

                    if (raw[1] == 0x0621)
                    {
                        shaped[0] = getForm(raw[0], 1); // isolated form when followed by hamza
                    }
                }
                else
                {

                    // Missing predecessors read as 0, which matches neither alef nor lam, so the
                    // sequence checks below cannot match before the start of the text.
                    final char z = (i >= 3) ? raw[i - 3] : 0;
                    final char y = (i >= 2) ? raw[i - 2] : 0;
                    final char x = raw[i - 1];
                    final char c = raw[i];

                    // This is checked before lam lam heh so that a leading alef is absorbed too.
                    // For 0x0627 0x0644 0x0644 0x0647 the result is {0xfdf2, 0, 0, 0}, overwriting
                    // the forms written for those slots in earlier iterations.
                    if (isAllahSequence(z, y, x, c))
                    {
                        shaped[i - 3] = 0xfdf2;
                        shaped[i - 2] = 0;
                        shaped[i - 1] = 0;
                        shaped[i] = 0;
                    }
                    else if (isLamLamHeh(y, x, c))
                    {
                        // Without a leading alef the ligature goes in the first lam's slot,
                        // replacing the forms written there earlier.
                        shaped[i - 2] = 0xfdf2;
                        shaped[i - 1] = 0;
                        shaped[i] = 0;
                    }
                    else
                    {
                        if (isLamAlef(x, c))
                        {
                            // The lam is replaced by the ligature, so joining is judged from the
                            // character before it.
                            final int joiningType = findPrevJoiningType(text, i - 2);
                            // When i is 1 the index above is -1, findPrevJoiningType returns 2,
                            // and the || short-circuit keeps shaped[-1] from being read.
                            final boolean previousJoins = (joiningType == 2 || joiningType == 1 || shaped[i - 2] == 0);

                            // A dual-joining letter (type 4) before the pair selects index 1 of
                            // the ligature entry. Type 1 or 2, no letter, or a slot already merged
                            // into a ligature selects index 0. The lam's slot from the previous
                            // iteration is overwritten.
                            shaped[i - 1] = getLigatureForm(x, c, !previousJoins);
                            shaped[i] = 0;
                        }
                        else
                        {
                            // Diacritics are skipped going back, so the nearest letter with forms
                            // decides unless another character without forms comes first.
                            final int joiningType = findPrevJoiningType(text, i - 1);
                            // A 0 in the previous slot means that character was merged into a
                            // ligature, and it counts like a type 1 or 2 letter.
                            final boolean previousJoins = (joiningType == 2 || joiningType == 1 || shaped[i - 1] == 0);

                            // True when nothing after this character can be joined; see
                            // isFollowedByNonJoiner.
                            final boolean nextJoins = isFollowedByNonJoiner(i, text);

                            int form;
                            // Type 1 or 2 or none before and a joinable letter after gives
                            // initial. Type 4 before and a joinable letter after gives medial.
                            // Type 1 or 2 or none before and nothing joinable after gives
                            // isolated. Type 4 before and nothing joinable after gives final.
                            if ((previousJoins) && (!nextJoins))
                            {
                                form = 3; // initial form
                            }
                            else if ((!previousJoins) && (!nextJoins))
                            {
                                form = 4; // medial form
                            }
                            else if ((previousJoins) && (nextJoins))
                            {
                                form = 1; // isolated form
                            }
                            else if ((!previousJoins) && (nextJoins))
                            {
                                form = 2; // final form
                            }
                            else
                            {
                                form = 1;
                            }
                            // Characters with no table entry pass through unchanged.
                            shaped[i] = getForm(raw[i], form);
                        }
                    }
                }
            }
        }

        return shaped;

    }

    /**
     * Gets the presentation form of the character in the given format. The format is inferred from the character
     * position in the arabic presentation forms
     * 
     * @param c
     *            the character to get the form
     * @param format
     *            the presentation form to get. The format is represented as follow:<br>
     *            0: joining type (see {@link #findPrevJoiningType(String, int)}<br>
     *            1: isolated form of the character<br>
     *            2: final form of the characters<br>
     *            3: initial form of the characters<br>
     *            4: medial form of the charcaters
     * @return the shaped character in the requested format, or the character itself if it has no presentation forms
     */
    private char getForm(final char c, final int format)
    {
        final Integer[] forms = presentationForms.get((int)c);
        // Format 0 would return the joining type itself as a char, so callers pass only 1 to 4.
        return forms != null ? (char)(int)forms[format] : c;
    }

    /**
     * Finds the joining type of the previous arabic character in the given text. The given string is parsed backward to
     * find the first character that has presentation forms, starting with the character at {@code startIndex}. Only
     * diacritics are skipped; any other character without presentation forms ends the search.
     * 
     * @param text
     *            the text to parse
     * @param startIndex
     *            the start index where to look for character. This method looks backward from that position down to
     *            index 0 <b>inclusive</b>
     * 
     * @return the joining type (1: non-joining, 2: joins the previous character only, 4: dual joining); 2 if no such
     *         character is found
     */
    private int findPrevJoiningType(final String text, int startIndex)
    {

        // 2 is also returned for a negative start index, when no letter with forms lies before
        // it, or when a non-diacritic without forms comes first, so the start of the text or a
        // word boundary behaves like a type 2 letter.
        int joiningType = 2;

        while (startIndex >= 0)
        {
            final char c = text.charAt(startIndex);

            final Integer[] forms = presentationForms.get((int)c);

            if (forms != null)
            {
                joiningType = forms[0];
                break;
            }

            if (!isDiacritic(c))
            {
                break;
            }

            startIndex--;
        }

        return joiningType;
    }

    /**
     * Returns the ligature form of the lam alef combination.
     * 
     * @param prev
     *            the lam character (not used)
     * @param alef
     *            the alef character in one of it forms (basic, madda, hamza above or hamza below)
     * @param prevFormated
     *            <code>true</code> to get the form joined to the previous character, <code>false</code> for the
     *            isolated form
     * 
     * @return the ligature form
     */
    private char getLigatureForm(final char prev, final char alef, final boolean prevFormated)
    {
        final int form = prevFormated ? 1 : 0;

        // alef must be a ligatureForms key, or get returns null and unboxing throws
        // NullPointerException. shape only calls this after isLamAlef has passed.
        return (char)(int)ligatureForms.get((int)alef)[form];
    }

    /**
     * Checks if the given characters represent a lam alef ligature
     * 
     * @param lam
     *            the first character
     * @param alef
     *            the second character
     * @return <code>true</code> if the two characters represents a lam alef character. False otherwise
     */
    private boolean isLamAlef(final char lam, final char alef)
    {
        // Only U+0644 followed by one of the four alef keys counts. A lam followed by a diacritic
        // or any other character does not.
        return (lam == 0x0644 && ligatureForms.get((int)alef) != null);
    }

    /**
     * Checks if the given characters match Allah string
     * 
     * @param alif
     *            the alif character
     * @param lam
     *            the first lam character
     * @param lam2
     *            the second Lam chracter
     * @param heh
     *            the heh character
     * 
     * @return <code>true</code> if the given characters represent the Allah string
     */
    private boolean isAllahSequence(final char alif, final char lam, final char lam2, final char heh)
    {
        return (alif == 0x0627) && isLamLamHeh(lam, lam2, heh);
    }

    /**
     * Checks if the given characters are equals to Lam Lam Heh sequence
     * 
     * @param lam
     *            the first character
     * @param lam2
     *            the second character
     * @param heh
     *            the heh character
     * @return <code>true</code> if the given characters represents the lam lam heh sequence
     */
    private boolean isLamLamHeh(final char lam, final char lam2, final char heh)
    {
        return (lam == 0x0644) && (lam2 == 0x0644) && (heh == 0x0647);
    }

    /**
     * Checks if the character is an Arabic diacritic such as harakat Fathah, Dammah, etc. diacritic.
     * 
     * @param c
     *            the character to check
     * @return <code>true</code> of the character represents a diacritic. <code>false</code> otherwise
     */
    public boolean isDiacritic(final char c)
    {
        // All ranges are inclusive. The non-short-circuit | evaluates every range, with the same
        // result as ||.
        return (c >= 0x0610 && c <= 0x061A) | (c >= 0x064b && c <= 0x065F) | (c == 0x0670) | (c >= 0x06d6 && c <= 0x06dc)
                | (c >= 0x06df && c <= 0x06e4) | (c >= 0x06e7 && c <= 0x06e8) | (c >= 0x06ea && c <= 0x06ed);
    }

    /**
     * Checks if the character being shaped has nothing to join with after it. This is the case if:<br>
     * - It is the last character of the text<br>
     * - No character with presentation forms follows it<br>
     * - The next character is a non-joining Arabic character (joining type 1)
     * 
     * @param index
     *            the index of the character being shaped
     * @param text
     *            the text being shaped
     * @return <code>true</code> if the character being shaped cannot be joined with the next character
     */
    private boolean isFollowedByNonJoiner(final int index, final String text)
    {
        // The last character always gets true.
        boolean nextJoins = true;

        if (index != text.length() - 1)
        {
            final Set<Integer> set = presentationForms.keySet();
            for (int i = index + 1; i < text.length(); i++)
            {
                // Diacritics are skipped; the first other character decides, and a table entry
                // there turns the result false.
                final char n = text.charAt(i);
                if (!isDiacritic(n))
                {
                    nextJoins = !set.contains((int)n);
                    break;
                }
            }

            if (index + 1 < text.length())
            {
                final char c = text.charAt(index + 1);
                final Integer[] forms = presentationForms.get((int)c);
                // A type 1 letter right after restores true even when later letters have entries.
                if ((forms != null) && (forms[0].intValue() == 1))
                {
                    nextJoins = true; // the next character is a non-joining Arabic character
                }
            }
        }
        return nextJoins;
    }
}
