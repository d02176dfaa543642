/*
 * Receives callbacks from a WareListAdapter on behalf of a HomePageFeedListAdapter. When related
 * products finish loading, it marks that product block as unfolded, removes the ware feed footer
 * and asks the parent's listener to refresh. Jump and add-to-cart taps are only logged as
 * statistics events.
 */
package com.midenix.meila.adapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class FeedAdapterCallback implements WareListAdapter.OnWareActionListener {

    final HomePageFeedListAdapter adapter;
    FeedAdapterCallback(HomePageFeedListAdapter parent) {
        adapter = parent;
    }

    /**
     * 相关单品加载完成后的回调
     */
    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed data_in) {
        // The flag is set on the ProductsInHomeFeed object itself, not in the adapter, so any code
        // reading that object sees it as unfolded.
        data_in.isUnfolded = true;
        // 完成后，则去除footer
        adapter.wareFeedAdapter.setIsNeedFooter(false);
        // The listener is optional; without it the flag and footer change are made but no refresh
        // is requested.
        if (adapter.listener != null) {
            adapter.listener.needRefresh();
        }
    }

    @Override
    public void onJumpReport(String name, String price, String product_slug, String xs_ware_slug) {
        // A failure in statistics logging is caught and written at debug level, so a reporting
        // error does not escape the tap callback.
        try {
            StatFunctions.log_click_indexfeeds_ware(name, price, product_slug, xs_ware_slug);
        } catch (Exception e) {
            LogUtil.d("HomePageFeedListAdapter", e.getMessage());
        }
    }

    @Override
    public void onAddCart(String name, String price, String product_slug, String xs_ware_slug) {
        try {
            StatFunctions.log_click_indexfeeds_addcart(name, price, product_slug, xs_ware_slug);
        } catch (Exception e) {
            LogUtil.d("HomePageFeedListAdapter", e.getMessage());
        }
    }
}
