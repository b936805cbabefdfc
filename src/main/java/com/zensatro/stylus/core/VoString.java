package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * A class to handle UTF-8 encoded Unicode strings.
 */
public class VoString {
    /**
     * When true, delete() frees the native object. It is cleared before the native delete, so a
     * second delete() or the finalizer can never free the same memory twice.
     */
    protected boolean owned;
    private long nativePointer;

    /**
     * Wraps an existing native pointer. With own false, delete() only drops the pointer and never
     * frees the memory, so that memory is released only through whatever wrapper owns it.
     */
    protected VoString(long pointer, boolean own) {
        this.owned = own;
        this.nativePointer = pointer;
    }

    /**
     * Frees owned native memory when the wrapper is collected. After an explicit delete() the
     * pointer is 0, so this call does nothing.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Organises the deallocation of this object.
     */
    public synchronized void delete() {
        // A pointer of 0 marks a wrapper that is already deleted, so repeated calls are no-ops.
        if (this.nativePointer != 0) {
            if (this.owned) {
                this.owned = false;
                styluscoreJNI.delete_VoString(this.nativePointer);
            }

            // The pointer is zeroed for non-owned wrappers as well, so later calls on this object
            // pass 0 to the native side.
            this.nativePointer = 0;
        }

    }

    /**
     * Compares the specified object with this Object and returns true
     * if they are equal.
     *
     * @param object the Object to compare this Object to.
     * @return <code>true</code> if the specified object is a String or VoString equal to
     *         this Object and <code>false</code> otherwise.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // A java.lang.String or another VoString is compared by its UTF-8 bytes. Any other type gives false.
        if (object != null && object instanceof String) {
            return this.nativeEquals((String) object);
        } else if (object instanceof VoString) {
            return this.nativeEquals(((VoString) object).mid(0));
        } else {
            return false;
        }
    }

    /**
     * Creates an empty string.
     */
    public VoString() {
        // The new native object is owned by this wrapper and freed by delete() or finalization.
        this(styluscoreJNI.new_VoString__SWIG_0(), true);
    }

    /**
     * Constructor of a VoString from a char in input.
     * @param c the character to copy.
     */
    public VoString(char c) {
        this(styluscoreJNI.new_VoString__SWIG_1(c), true);
    }

    /**
     * Constructor of a VoString from a Char in input.
     * @param c the Char to copy.
     */
    public VoString(Char c) {
        this(styluscoreJNI.new_VoString__SWIG_2(Char.getCPtr(c), c), true);
    }

    /**
     * The encoding lives in a static helper because this(...) must be the first statement of a
     * constructor, so no conversion can run before it. UTF-8 is a standard charset of every JVM,
     * so in practice the catch is not reached.
     */
    private static long allocateNative(String value) {
        byte[] initializer = null;
        try {
            initializer = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        long result = styluscoreJNI.new_VoString__SWIG_3(initializer);
        return result;
    }

    /**
     * Constructor of a VoString from a UTF-8 string in input.
     * @param value the character string to copy.
     */

    public VoString(String value) {
        this(allocateNative(value), true);
    }

    /**
     * Wipes out the string.
     */
    public void clear() {
        // The Java object is passed with its pointer, so it stays reachable during the native call
        // and the finalizer cannot free the memory mid-call. Every native call in this class
        // follows this rule.
        styluscoreJNI.VoString_clear(this.nativePointer, this);
    }

    /**
     * Appends a UTF-8 string to the current VoString.
     */
    public VoString append(String parameter) {
        byte[] parameterBytes = null;
        try {
            parameterBytes = parameter.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Strings cross the native boundary as UTF-8 bytes, not as Java UTF-16 chars.
        long pointer = styluscoreJNI.VoString_append(nativePointer, this, parameterBytes);
        // The returned wrapper does not own its pointer, so deleting it never frees native memory.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
     * Returns the character at the position <pos>.
     * @param pos the position of the character.
     * @return the character at position <pos>.
     */
    public Char at(int pos) {
        // The returned Char owns its native object, independent of this wrapper's owned flag.
        return new Char(styluscoreJNI.VoString_at(this.nativePointer, this, pos), true);
    }

    /**
     * Returns the first character.
     *
     * @return the first Char.
     */
    public Char firstChar() {
        return new Char(styluscoreJNI.VoString_firstChar(this.nativePointer, this), true);
    }

    /**
     * Returns the last character.
     *
     * @return the last Char.
     */
    public Char lastChar() {
        return new Char(styluscoreJNI.VoString_lastChar(this.nativePointer, this), true);
    }

    /**
     * Returns <code>true</code> if the string is empty.
     */
    public boolean isEmpty() {
        return styluscoreJNI.VoString_isEmpty(this.nativePointer, this);
    }

    /**
     * Returns the length of the string (number of characters).
     */
    public int length() {
        return styluscoreJNI.VoString_length(this.nativePointer, this);
    }

    /**
     * Returns the length of the string (number of bytes).
     */
    public int byteCount() {
        // Differs from length() for non-ASCII text. "héllo" has 5 characters but 6 bytes in UTF-8,
        // because "é" takes two bytes.
        return styluscoreJNI.VoString_byteCount(this.nativePointer, this);
    }

    /**
     * Returns the byte position of the first occurrence of the specified UTF-8 string starting at position <startPos>.
     *
     * @param str the UTF-8 string that is looked for.
     * @param startPos the position to start the search at.
     * @return the byte index of the first occurrence.
     */
    public int findBytePos(String str, int startPos) {
        byte[] argumentBytes = null;
        try {
            argumentBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is a byte offset, not a character index. In "héllo", "l" starts at byte 3
        // although it is character index 2.
        return styluscoreJNI.VoString_findBytePos__SWIG_0(this.nativePointer, this, argumentBytes, startPos);
    }

    /**
     * Returns the byte position of the first occurrence of the specified UTF-8 string.
     *
     * @param str the UTF-8 string that is looked for.
     * @return the byte index of the first occurrence.
     */
    public int findBytePos(String str) {
        byte[] argumentBytes = null;
        try {
            argumentBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return styluscoreJNI.VoString_findBytePos__SWIG_1(this.nativePointer, this, argumentBytes);
    }

    /**
     * Returns the substring of <len> characters starting at <pos>.
     */
    public String mid(int pos, int len) {
        String result = null;
        try {
            // The native side returns UTF-8 bytes, which are decoded into a new Java String not
            // tied to this wrapper's lifetime.
            result = new String(styluscoreJNI.VoString_mid__SWIG_0(this.nativePointer, this, pos, len), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the substring starting at <pos>.
     */
    public String mid(int pos) {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_mid__SWIG_1(this.nativePointer, this, pos), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns true if the contents of this VoString equals the contents of the UTF-8 string <b>.
     */
    public boolean nativeEquals(String b) {
        byte[] bBytes = null;
        try {
            bBytes = b.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Compares by the UTF-8 byte form of b.
        return styluscoreJNI.VoString_nativeEquals(this.nativePointer, this, bBytes);
    }

    /**
     * Returns true if the contents of this VoString does not equal the contents of the UTF-8 string <b>.
     */
    public boolean notEquals(String b) {
        byte[] bBytes = null;
        try {
            bBytes = b.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return styluscoreJNI.VoString_notEquals(this.nativePointer, this, bBytes);
    }

    /**
     * Concatenates this string with a UTF-8 string.
     *
     * @param str the UTF-8 string to append to this VoString.
     * @return the concatenation of this string and the given string.
     */
    public String add(String str) {
        byte[] strBytes = null;
        try {
            strBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = null;
        try {
            // Returns a fresh Java String. Unlike addAffect, no VoString wrapper is produced.
            result = new String(styluscoreJNI.VoString_add(this.nativePointer, this, strBytes), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends a UTF-8 string to the current VoString.
     *
     * @param str the UTF-8 string to append to this VoString.
     * @return the concatenation of this string and the given string.
     */
    public VoString addAffect(String str) {
        byte[] strBytes = null;
        try {
            strBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long pointer = styluscoreJNI.VoString_addAffect(nativePointer, this, strBytes);
        // Non-owning, as with append: deleting the result never frees native memory.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
     * Returns <code>true</code> if this string contains the given UTF-8 string <code>str</code>.
     *
     * @param str the UTF-8 string that is looked for.
     * @return <code>true</code> if this string contains the given UTF-8 string <code>str</code>.
     */
    public boolean contains(String str) {
        byte[] strBytes = null;
        try {
            strBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return styluscoreJNI.VoString_contains(this.nativePointer, this, strBytes);
    }

    /**
     * Returns <code>true</code> if this string contains at least one character from the UTF-8 string <code>chars</code>.
     *
     * @param chars the UTF-8 string whose characters are looked for.
     * @return <code>true</code> if this string contains at least one character from <code>chars</code>.
     */
    public boolean containsOneCharOf(String chars) {
        byte[] charsBytes = null;
        try {
            charsBytes = chars.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return styluscoreJNI.VoString_containsOneCharOf(this.nativePointer, this, charsBytes);
    }


    /**
     * Checks the given UTF-32 code point against this string.
     */
    public boolean isUnicodeChar(long utf32codePoint) {
        // The argument is a UTF-32 code point, so values above 0xFFFF are passed whole rather than
        // as surrogate pairs.
        return styluscoreJNI.VoString_isUnicodeChar(this.nativePointer, this, utf32codePoint);
    }

    /**
     * Counts the number of occurrences of the given character <code>c</code>
     *
     * @param c the character that is looked for.
     * @return the number of occurrences of <code>c</code>.
     */
    public int count(Char c) {
        // c is passed along with its pointer so it stays reachable while the call runs.
        return styluscoreJNI.VoString_count(this.nativePointer, this, Char.getCPtr(c), c);
    }

    /**
     * Replaces all occurrences of the UTF-8 string <before> by the UTF-8 string <after>.
     *
     * @param before the UTF-8 string to be replaced.
     * @param after the UTF-8 string to replace it, may be empty.
     */
    public VoString replace(String before, String after) {
        byte[] beforeBytes = null;
        try {
            beforeBytes = before.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] afterBytes = null;
        try {
            afterBytes = after.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long pointer = styluscoreJNI.VoString_replace__SWIG_0(nativePointer, this, beforeBytes, afterBytes);
        // Non-owning wrapper: deleting it never frees native memory.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
     * Replaces a given number <count> of characters, starting at a given position <from> by the UTF-8 string <after>.
     *
     * @param from the char position where characters are to be removed.
     * @param count the number of characters to remove.
     * @param after the UTF-8 string to write at the given position.
     */
    public VoString replace(int from, int count, String after) {
        byte[] afterBytes = null;
        try {
            afterBytes = after.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long pointer = styluscoreJNI.VoString_replace__SWIG_1(nativePointer, this, from, count, afterBytes);
        // Non-owning wrapper, like the other in-place edit methods.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
     * Removes all occurrences of the UTF-8 string <cs>.
     *
     * @param cs the UTF-8 string of which occurrences are to be removed.
     */
    public VoString remove(String cs) {
        byte[] csBytes = null;
        try {
            csBytes = cs.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long pointer = styluscoreJNI.VoString_remove__SWIG_0(nativePointer, this, csBytes);
        // Non-owning wrapper, like the other in-place edit methods.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
     * Removes <len> characters starting at the given position <pos>.
     * @param pos the starting position.
     *
     * @param len the number of characters to remove.
     *
     * @see #remove(String)
     */
    public VoString remove(int pos, int len) {
        long pointer = styluscoreJNI.VoString_remove__SWIG_1(nativePointer, this, pos, len);
        // Non-owning wrapper, like the other in-place edit methods.
        VoString result = new VoString(pointer, false);
        return result;
    }

    /**
    * Removes <n> characters from the end of this VoString.
    *
    * @param n the number of characters to remove.
    */
    public void chop(int n) {
        styluscoreJNI.VoString_chop(this.nativePointer, this, n);
    }

    /**
     * Remaps circled characters to their equivalent plain characters.
     */
    public void remapCircledCharacters() {
        styluscoreJNI.VoString_remapCircledCharacters(this.nativePointer, this);
    }

    /**
     * Splits a VoString into substrings wherever the separator <sep> occurs.
     *
     * @param sep the character to split the string with.
     *
     * @return a List of strings.
     */
    public List<String> split(char sep) {
        // The list owns its native object, so it is freed independently of this string.
        ListString result = new ListString(styluscoreJNI.VoString_split(this.nativePointer, this, sep), true);
        return result;
    }

    /**
     * Returns this string concatenated <times> times.
     *
     * @param times the number of times the string should be concatenated.
     * @return the concatenation result.
     */
    public String repeated(int times) {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_repeated(this.nativePointer, this, times), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the string in lowercase.
     * @return the string in lower case.
     */
    public String toLower() {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_toLower(this.nativePointer, this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the string in uppercase.
     * @return the string in upper case.
     */
    public String toUpper() {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_toUpper(this.nativePointer, this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Converts the string to a double value.
     */
    public double toDouble() {
        return styluscoreJNI.VoString_toDouble(this.nativePointer, this);
    }

    /**
     * Converts the string to an int value.
     */
    public int toInt() {
        return styluscoreJNI.VoString_toInt(this.nativePointer, this);
    }

    /**
     * Returns a hash code for the receiver.
     *
     * @return the receiver's hash.
     *
     * @see	#equals(java.lang.Object)
     */
    public int hashCode() {
        // The hash comes from the native side, not from Java's String.hashCode.
        return styluscoreJNI.VoString_hashCode(this.nativePointer, this);
    }

    /**
    * Converts a double to a string using the given format and precision.
    * @param d double to convert.
    * @param form the format character.
    * @param precision the precision.
    * @return the resulting string.
    */

    public static String number(double d, char form, int precision) {
        String result = null;
        try {
            // The result is decoded from UTF-8 into a new Java String. form and precision are
            // passed through unchanged.
            result = new String(styluscoreJNI.VoString_number__SWIG_0(d, form, precision), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String number(double d, char form) {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_number__SWIG_1(d, form), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String number(double d) {
        String result = null;
        try {
            result = new String(styluscoreJNI.VoString_number__SWIG_2(d), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
