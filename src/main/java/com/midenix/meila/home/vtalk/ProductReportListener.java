/*
 * Logs a product tap on the topic detail page to statistics; the load-more callback is left empty.
 */
package com.midenix.meila.home.vtalk;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class ProductReportListener implements HuatiProductAdapter.ProductCallback {
    final TopicDetailActivity activity;

    ProductReportListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onLoadMoreCompleted(ProductsInHomeFeed data) {
    }

    public void onJumpReport(String redirect_url, String bought_fav_count, String add_fav_count, String nickname) {
        // Stats failures are caught and logged, so the adapter callback never throws.
        try {
            // Nothing is logged before huati has loaded. Both count arguments are sent as the
            // fixed string "0".
            if (activity.huati != null) {
                StatFunctions.log_click_vtalkdetailv5_product(activity.huati.slug, redirect_url, "0", "0");
            }
        } catch (Exception e) {
            LogUtil.e("TopicDetailActivity", e.getMessage());
        }
    }
}
