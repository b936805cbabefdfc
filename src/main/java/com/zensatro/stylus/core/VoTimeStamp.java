package com.zensatro.stylus.core;

/**
 * Time stamp with millisecond resolution, backed by a native object.
 * Provides functions for comparing time stamps and for measuring elapsed time.
 */

public class VoTimeStamp {
    /**
     * When true, delete() frees the native object. It is cleared first, so the memory is never
     * freed twice.
     */
    protected boolean owned;
    private long nativePointer;

    /**
     * With own false, delete() never frees the wrapped native memory.
     */
    protected VoTimeStamp(long pointer, boolean own) {
        this.owned = own;
        this.nativePointer = pointer;
    }

    /**
     * A null argument maps to pointer 0, which every method taking another time stamp then passes
     * to the native side.
     */
    protected static long nativePointerOf(VoTimeStamp object) {
        return object == null ? 0 : object.nativePointer;
    }

    /**
     * Frees owned native memory on collection. After an explicit delete() this does nothing.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Organises the deallocation of this object.
     */
    public synchronized void delete() {
        // A pointer of 0 marks an already deleted wrapper, so repeated calls are no-ops.
        if (this.nativePointer != 0) {
            if (this.owned) {
                this.owned = false;
                styluscoreJNI.delete_VoTimeStamp(this.nativePointer);
            }

            this.nativePointer = 0;
        }

    }

    public String toString() {
        // The text is the decimal form of InkDebug.elapsed(this), not of milliseconds().
        return Long.toString(InkDebug.elapsed(this));
    }

    /**
     * Compares the specified object with this Object and returns true
     * if they are equal.
     *
     * @param object the Object to compare this Object to.
     * @return <code>true</code> if the specified object is equal to
     *         this Object and <code>false</code> otherwise.
     */
    public boolean equals(Object object) {
        // Only another VoTimeStamp is compared, through the native side. Anything else gives
        // false.
        if (object != null && object instanceof VoTimeStamp) {
            return this.nativeEquals((VoTimeStamp) object);
        } else {
            return false;
        }
    }

    /**
     * Time stamp clock types.
     */
    public final static class Type {
        /**
         * Values for the whichClock argument of elapsed(int).
         */
        public final static int SystemTime = 0;
        public final static int ThreadTime = 1;
    }

    /**
     * Constructs a time stamp from the given int value.
     * @param startTS the value passed to the native constructor.
     */
    public VoTimeStamp(int startTS) {
        // An int argument selects this constructor rather than VoTimeStamp(long). Use a long
        // literal such as 5000L to reach the millisecond one.
        this(styluscoreJNI.new_VoTimeStamp__SWIG_0(startTS), true);
    }

    /**
     * Default constructor.
     */
    public VoTimeStamp() {
        this(styluscoreJNI.new_VoTimeStamp__SWIG_1(), true);
    }


    /**
     * Constructs a time stamp with the value from <code>ms</code>.
     * @param ms the milliseconds value.
     */
    public VoTimeStamp(long ms) {
        this(styluscoreJNI.new_VoTimeStamp__SWIG_2(ms), true);
    }

    /**
     * Constructs a new time stamp that is the same as this time stamp with <code>millis</code> milliseconds added.
     *
     * @param millis the number of milliseconds to add.
     * @return the resulting time stamp.
     */
    public VoTimeStamp shifted(long millis) {
        // Wraps the newly returned native stamp as owned, so it is freed with this wrapper.
        return new VoTimeStamp(styluscoreJNI.VoTimeStamp_shifted(this.nativePointer, this, millis), true);
    }

    /**
     * Returns the value of this time stamp in milliseconds.
     *
     * @return the number of milliseconds.
     */
    public long milliseconds() {
        return styluscoreJNI.VoTimeStamp_milliseconds(this.nativePointer, this);
    }

    /**
     * Returns the number of milliseconds between this time stamp and <code>at</code>.
     *
     * @param at the point in time compared to.
     * @return the number of milliseconds.
     */
    public long millisecondsTo(VoTimeStamp at) {
        // at may be null, in which case pointer 0 is passed.
        return styluscoreJNI.VoTimeStamp_millisecondsTo(this.nativePointer, this, nativePointerOf(at), at);
    }

    /**
     * Returns the time elapsed since this time stamp, using the given clock.
     *
     * @return the time elapsed.
     */
    public long elapsed(int whichClock) {
        return styluscoreJNI.VoTimeStamp_elapsed__SWIG_0(this.nativePointer, this, whichClock);
    }

    /**
     * Returns the time elapsed since this time stamp.
     *
     * @return the time elapsed.
     */
    public long elapsed() {
        return styluscoreJNI.VoTimeStamp_elapsed__SWIG_1(this.nativePointer, this);
    }

    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value has the same value as <code>other</code>.
     */
    public boolean nativeEquals(VoTimeStamp other) {
        // The other stamp is passed with its pointer, so it stays reachable during the native
        // call.
        return styluscoreJNI.VoTimeStamp_nativeEquals(this.nativePointer, this, nativePointerOf(other), other);
    }

    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value is greater than or equal to <code>other</code>.
     */
    public boolean isGreaterOrEqual(VoTimeStamp other) {
        return styluscoreJNI.VoTimeStamp_isGreaterOrEqual(this.nativePointer, this, nativePointerOf(other), other);
    }

    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value is lower than or equal to <code>other</code>.
     */
    public boolean isLowerOrEqual(VoTimeStamp other) {
        return styluscoreJNI.VoTimeStamp_isLowerOrEqual(this.nativePointer, this, nativePointerOf(other), other);
    }


    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value differs from <code>other</code>.
     */
    public boolean notEquals(VoTimeStamp other) {
        return styluscoreJNI.VoTimeStamp_notEquals(this.nativePointer, this, nativePointerOf(other), other);
    }

    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value is strictly lower than <code>other</code>.
     */
    public boolean isLower(VoTimeStamp other) {
        return styluscoreJNI.VoTimeStamp_isLower(this.nativePointer, this, nativePointerOf(other), other);
    }

    /**
     * Compares this time stamp with the specified one.
     * @param other the time to compare.
     * @return <code>true</code> if this time value is strictly greater than <code>other</code>.
     */
    public boolean isGreater(VoTimeStamp other) {
        return styluscoreJNI.VoTimeStamp_isGreater(this.nativePointer, this, nativePointerOf(other), other);
    }

    /**
     * Returns a hash code for the receiver.
     *
     * @return the receiver's hash.
     *
     * @see	#equals(java.lang.Object)
     */
    public int hashCode() {
        return styluscoreJNI.VoTimeStamp_hashCode(this.nativePointer, this);
    }

    public VoTimeStamp(VoTimeStamp rhs) {
        // The result is owned by this wrapper. rhs is passed along, so it stays reachable during
        // construction.
        this(styluscoreJNI.new_VoTimeStamp__SWIG_3(nativePointerOf(rhs), rhs), true);
    }

}
