/*
 * Opens the ware detail screen for the bound item's slug when tapped. A null item makes the click
 * do nothing.
 */
package com.midenix.meila.c2c.seller;

import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

/***
 * 跳转到商品详情页
 */
class SellerOrderItemClickListener implements View.OnClickListener {
    final SellerOrderDetailActivity activity;
    final WareItem item;

    SellerOrderItemClickListener(SellerOrderDetailActivity act, WareItem item) {
        activity = act;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            activity.startActivity(WareDetailActivity.getStartActIntent(
                    activity.currentActivity, item.slug, false));
        }
    }
}
