/*
 * Hooks the topic's product list so that a jump from a product row is logged as a click stat
 * carrying the huati's slug and the target URL.
 */
package com.midenix.meila.home.vtalk;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

/**
 * Counts a tap on one of the topic's products.
 */
class ProductAdapterCallback implements HuatiProductAdapter.ProductCallback {
    final HuatiDetailActivity activity;

    ProductAdapterCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so loading more products triggers nothing here.
     */
    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed data) {
    }

    @Override
    public void onJumpReport(String redirectUrl, String pageName, String statModule, String statPosition) {
        try {
            // Without a loaded huati there is no slug to log, so nothing is sent; a failing stat
            // call is logged and swallowed rather than thrown back into the adapter.
            if (activity.huati != null)
                StatFunctions.log_click_vtalkdetailv5_product(activity.huati.slug, redirectUrl, "0", "0");
        } catch (Exception e) {
            LogUtil.e("HuatiDetailActivity", e.getMessage());
        }
    }
}
