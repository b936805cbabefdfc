/*
 * Message callback for the license preference's handler; it keeps the preference and ignores every
 * message.
 */
package com.zensatro.textpanel.settings;

import android.os.Message;

import com.zensatro.textpanel.util.HandlerFactory;

class LicenseMessageHandler implements HandlerFactory.MessageCallback
{
	final LicenseDlgPref pref;
	LicenseMessageHandler(LicenseDlgPref pref)
	{
		this.pref = pref;
	}

	@Override
	public void onMessage(Message message)
	{
	}
}
