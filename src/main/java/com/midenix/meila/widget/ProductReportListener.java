/*
 * Logs a statistics event when a topic's product is tapped. The topic slug and the product slug
 * are sent with two fixed flags.
 */
package com.midenix.meila.widget;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class ProductReportListener implements HuatiProductAdapter.ProductCallback {
    final MeilaKeyBoardLayout layout;

    ProductReportListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onJumpReport(String slug, String name, String url, String imgUrl)
    {
        // Only the slug is reported. name, url and imgUrl are not used. Any exception from the
        // statistics call is logged, so the tap does not crash.
        try
        {
            StatFunctions.log_click_vtalkdetailv5_product(this.layout.huatiSlug, slug, "0", "1");
            return;
        }
        catch (Exception e)
        {
            LogUtil.e("MeilaKeyBoardLayout", e.getMessage());
        }
    }

    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed products)
    {
    }
}
