/*
 * Turns any broadcast it receives, whatever the intent holds, into a banner reload on the owning
 * activity's controller.
 */
package com.zensatro.marketbanners.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannersReceiver extends BroadcastReceiver {
	final BannersActivity activity;
	
	BannersReceiver(final BannersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.manager.reloadBanners();
	}
}
