/*
 * Starts the comment detail screen of one captured feed product from the feed adapter's activity
 * on click. Only the product slug varies; the remaining arguments are fixed at null, 0 and false.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedProduct;
import com.midenix.meila.product.ProductCommentDetailActivity;

/**
 * 跳转到产品评论
 */
class FeedProductCommentClickListener implements View.OnClickListener {
    final DynamicFeedAdapter adapter;
    final FeedProduct product;

    FeedProductCommentClickListener(DynamicFeedAdapter adapter, FeedProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View v) {
        adapter.activity.startActivity(ProductCommentDetailActivity.getStartActIntent(adapter.activity, product.slug, null, 0, false));
    }
}
