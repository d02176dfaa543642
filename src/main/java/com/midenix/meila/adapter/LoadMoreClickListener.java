/*
 * Handles a tap on a ware list's expand footer: with both a callback on the owning adapter and a
 * feed present, it logs the click with the adapter's stat values, then hands the feed to the
 * callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;

class LoadMoreClickListener implements View.OnClickListener {
    final WareListAdapter owner;
    final ProductsInHomeFeed feed;

    LoadMoreClickListener(WareListAdapter owner, ProductsInHomeFeed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null && feed != null) {
            StatFunctions.log_click_index_feeds_product_expand(owner.statSource, owner.statPage, owner.statPosition);
            owner.callback.onLoadMoreCompleted(feed);
        }
    }
}
