/*
 * Dialog preference whose message is the text of the raw credits resource, reloaded each time the
 * dialog view is built. loadCredits is public and static, so the same text can be read without a
 * preference instance.
 */
package com.zensatro.textpanel.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zensatro.textpanel.R;

import java.io.IOException;
import java.io.InputStream;

public class CreditsDlgPref extends DialogPreference {

    public CreditsDlgPref(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditsDlgPref(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateDialogView() {
        View viewToReturn = super.onCreateDialogView();

        // The message is set before the base view is returned, so the dialog shows the freshly
        // loaded text.
        this.setDialogMessage(loadCredits(this.getContext()));

        return viewToReturn;
    }

    public static CharSequence loadCredits(final Context context) {
        String credits = "";
        final InputStream inputStream = context.getResources().openRawResource(R.raw.vo_tp_credits);

        try {
            // The buffer is sized from available(). A short read only logs a warning, and the
            // bytes read are still decoded with the platform default charset.
            final int size = inputStream.available();
            final byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size) {
                Log.w("CreditsDlgPref", "Probably error while reading text credits");
            }

            credits = new String(buffer);
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        // Carriage returns are stripped, so "\r\n" line endings become "\n".
        return credits.replaceAll("\r", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

}
