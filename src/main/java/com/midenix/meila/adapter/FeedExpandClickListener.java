/*
 * Handles a click on the expand footer of a product row by logging the adapter's click-stat fields
 * and handing the bound feed to the adapter's ProductCallback.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;

class FeedExpandClickListener implements View.OnClickListener {
    final HuatiProductAdapter adapter;
    final ProductsInHomeFeed feed;

    FeedExpandClickListener(HuatiProductAdapter adapter, ProductsInHomeFeed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // The callback and the feed must both be set; rows bound through the overload without a
        // feed pass null, so their footer click does nothing.
        if (adapter.callback != null && feed != null) {
            StatFunctions.log_click_index_feeds_product_expand(adapter.statPageName, adapter.statModule, adapter.statPosition);
            adapter.callback.onLoadMoreCompleted(feed);
        }
    }
}
