/*
 * Each of the three constructors passes its arguments unchanged to the matching StylusEditText
 * constructor, so this class keeps no state and adds no behaviour of its own.
 */
package com.zensatro.textpanel.wrapper.application;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The StylusEditText that the create(...) factories return from API 14 on.
 */
public class StylusEditTextApi14 extends StylusEditText {

    public StylusEditTextApi14(final Context context) {
        super(context);
    }

    public StylusEditTextApi14(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StylusEditTextApi14(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
