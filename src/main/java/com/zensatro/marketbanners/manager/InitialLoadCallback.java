/*
 * Callback for the first load and local-change loads: a successful result refills the controller's
 * list through showBanners, while errors are ignored and the list is not updated.
 */
package com.zensatro.marketbanners.manager;

import com.zensatro.marketbanners.bean.Banner;

import java.util.List;

class InitialLoadCallback implements BannerListController.LoadCallback
{
    final BannerListController controller;

    InitialLoadCallback(BannerListController controller)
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
    public void onError(Exception e)
    {
    }
}
