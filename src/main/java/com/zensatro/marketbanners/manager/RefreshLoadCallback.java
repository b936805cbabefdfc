/*
 * Callback passed by reloadBanners; it behaves like the initial one: loaded banners go to
 * showBanners and errors are dropped, leaving the current list untouched.
 */
package com.zensatro.marketbanners.manager;

import com.zensatro.marketbanners.bean.Banner;

import java.util.List;

class RefreshLoadCallback implements BannerListController.LoadCallback
{
    final BannerListController controller;

    RefreshLoadCallback(BannerListController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onLoaded(List<Banner> banners)
    {
        this.controller.showBanners(banners);
    }

    @Override
    public void onError(Exception value)
    {
    }
}
