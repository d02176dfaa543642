/*
 * Receives product-list callbacks for HomePageFeedListAdapter. On load-more it marks the list
 * unfolded, drops the shared footer and asks the feed listener to refresh. Product clicks are
 * logged through StatFunctions.
 */
package com.midenix.meila.adapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class ProductLoadMoreListener implements HuatiProductAdapter.ProductCallback {
    final HomePageFeedListAdapter adapter;
    ProductLoadMoreListener(HomePageFeedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed items) {
        // fillProductLayout reads isUnfolded to show every product without a footer.
        items.isUnfolded = true;
        adapter.productFeedAdapter.setIsNeedFooter(false);
        if (adapter.listener != null) {
            adapter.listener.needRefresh();
        }

    }

    @Override
    public void onJumpReport(String page, String module, String postion, String id) {
        try {
            StatFunctions.log_click_index_feeds_product(page, module, postion, id);
        } catch (Exception e) {
            LogUtil.d("HomePageFeedListAdapter", e.getMessage());
        }
    }
}
