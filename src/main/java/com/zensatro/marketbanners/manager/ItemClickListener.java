/*
 * Turns a list row click into BannerListController.onBannerClicked, fetching the Banner at the
 * clicked position from the controller's listView; a null item is ignored.
 */
package com.zensatro.marketbanners.manager;

import android.view.View;
import android.widget.AdapterView;

import com.zensatro.marketbanners.bean.Banner;

/**
 * A click listener to start banner action.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{
    final BannerListController controller;

    ItemClickListener(BannerListController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Reads the item through the controller's listView, the same ListView this listener was
        // set on in onCreate.
        Banner banner = (Banner) this.controller.listView.getItemAtPosition(position);
        if (banner != null)
        {
            this.controller.onBannerClicked(banner);
        }
    }
}
