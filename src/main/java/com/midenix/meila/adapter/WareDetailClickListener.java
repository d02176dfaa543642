/*
 * Ware cell click handler that records a statistics event and then opens the ware detail screen
 * for the item's slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

class WareDetailClickListener implements View.OnClickListener {
    final WareItem item;
    final ProductListAdapter adapter;

    WareDetailClickListener(ProductListAdapter adapter, WareItem item) {
        this.adapter=adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatFunctions.log_click_userpage_ugcmodule("在售商品", "item_pic");
        // The event is logged even when slug is null, in which case nothing opens.
        if (item.slug != null)
        	adapter.activity.startActivity(WareDetailActivity.getStartActIntent(adapter.activity, item.slug, false));
    }
}
