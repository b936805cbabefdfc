/*
 * Receives the system-wide change broadcast registered by BannerListController and calls
 * reloadBanners, which cancels any running load and starts a new one; the intent's content is
 * ignored.
 */
package com.zensatro.marketbanners.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver to trigger the reload of banners.
 */
class BannersChangeReceiver extends BroadcastReceiver
{
    final BannerListController controller;

    BannersChangeReceiver(BannerListController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.controller.reloadBanners();
    }
}
