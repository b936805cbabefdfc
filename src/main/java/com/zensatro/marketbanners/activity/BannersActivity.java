/*
 * Hosts the banner list screen. onCreate applies the theme and layout, registers a receiver for
 * "BannersService:onBannersChanged" broadcasts that make the controller reload, and gives the
 * controller the window manager and decor view. onStop disposes the controller, and onDestroy
 * unregisters both receivers.
 */
package com.zensatro.marketbanners.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zensatro.marketbanners.R;
import com.zensatro.marketbanners.manager.BannerListController;

public class BannersActivity extends Activity {
	private final BroadcastReceiver receiver = new BannersReceiver(this);
	/**
	 * Package-private so BannersReceiver can reach it.
	 */
	BannerListController manager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setTheme(R.style.vo_mb_theme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vo_mb_activity_banners);
		final IntentFilter filter = new IntentFilter("BannersService:onBannersChanged");
		registerReceiver(receiver, filter);
		manager = new BannerListController(this, getWindowManager(), getWindow().getDecorView());
		manager.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispose();
	}

	@Override
	protected void onDestroy() {
		manager.unregisterChangeReceiver();
		unregisterReceiver(receiver);
		super.onDestroy();
	}


}
