/*
 * Holds a shared empty byte array and two support checks that return true for every caller and any
 * context.
 */
package com.zensatro.textpanel;

import android.content.Context;

public final class TextPanelUtils
{
    /**
     * Default empty array of bytes
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final boolean isSupported()
    {
        return true;
    }

    public static final boolean isSupportedIn(final Context context)
    {
        return true;
    }

}
