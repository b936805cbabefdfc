/*
 * Shows the banners screen and, while it exists, listens for the broadcast named by
 * StylusBannersManager.GOOGLE_BANNER_INTENT, answering it by opening the link stored in the app's
 * string resources. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.zensatro.stylusmobile.v3_2.banners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.zensatro.marketbanners.activity.BannersActivity;
import com.zensatro.stylusmobile.v3_2.BuildConfig;
import com.zensatro.stylusmobile.v3_2.R;

public class StylusBannersActivity extends BannersActivity {
	@SuppressWarnings("unused")
	private static final String TAG = StylusBannersActivity.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean DBG = BuildConfig.DEBUG;

	/**
	 * Class constructor
	 */
	public StylusBannersActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mBroadcastReceiver, new IntentFilter(StylusBannersManager.GOOGLE_BANNER_INTENT));
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate before the activity is torn down; leaving
		// it registered would leak it.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Depending on the received broadcast, start the desired action
			if (action != null) {
				if (action.equals(StylusBannersManager.GOOGLE_BANNER_INTENT)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vo_tp_url_google_plus))));
				}
			}
		}
	};
}
