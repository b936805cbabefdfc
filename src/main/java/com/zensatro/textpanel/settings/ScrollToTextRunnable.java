/*
 * Task posted after the license dialog is shown; it scrolls the message's ScrollView to
 * LicenseDlgPref.scrollRatio times the scrollable height. For example, a ratio of 0.25 with
 * heights 1000 and 400 scrolls to y 150, and it does nothing when the dialog or message view is
 * gone.
 */
package com.zensatro.textpanel.settings;

import android.app.Dialog;
import android.widget.ScrollView;
import android.widget.TextView;

class ScrollToTextRunnable implements Runnable
{
	final LicenseDlgPref pref;
	ScrollToTextRunnable(LicenseDlgPref pref)
	{
		this.pref = pref;
	}

	@Override
	public void run()
	{
		Dialog dialog = pref.getDialog();
		if(dialog != null)
		{
			TextView textView = (TextView)dialog.findViewById(android.R.id.message);
			if(textView != null)
			{
				ScrollView scrollView = (ScrollView)textView.getParent();
				if(scrollView != null)
				{
					scrollView.scrollTo(0, (int)(LicenseDlgPref.scrollRatio * (textView.getHeight() - scrollView.getHeight())));
				}
			}
		}
	}
}
