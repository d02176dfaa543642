/*
 * Implements the product adapter's callback by sending a product-click stat event with the board's
 * topic slug and the tapped product's slug; pageName, statModule and statPosition are ignored. Any
 * exception raised while the event is built or sent, including one from a null topic, is logged
 * under the MeilaTopicKeyBoard tag and not rethrown. onLoadMoreCompleted does nothing.
 */
package com.midenix.meila.widget;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

// Logs clicks on products in the topic's product list
class ProductJumpListener implements HuatiProductAdapter.ProductCallback {

    final MeilaTopicKeyBoard board;

    ProductJumpListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onJumpReport(String productSlug, String pageName, String statModule, String statPosition) {
        try {
            StatFunctions.log_click_vtalkdetailv5_product(this.board.topic.slug, productSlug, "0", "1");
        } catch (Exception e) {
            LogUtil.e("MeilaTopicKeyBoard", e.getMessage());
        }

    }

    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed feed) {
    }
}
