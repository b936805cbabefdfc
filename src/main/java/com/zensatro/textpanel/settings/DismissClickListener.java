/*
 * Button listener that only dismisses the dialog it belongs to, whichever button is pressed.
 */
package com.zensatro.textpanel.settings;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
