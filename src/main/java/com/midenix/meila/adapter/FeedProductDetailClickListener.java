/*
 * Starts the detail screen of one captured feed product, by slug, from the feed adapter's
 * activity. Its click does exactly what FeedProductClickListener's does.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedProduct;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * 跳转到产品详情
 */
class FeedProductDetailClickListener implements View.OnClickListener {
    final DynamicFeedAdapter adapter;
    final FeedProduct product;

    FeedProductDetailClickListener(DynamicFeedAdapter adapter, FeedProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View v) {
        adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, product.slug));
    }
}
