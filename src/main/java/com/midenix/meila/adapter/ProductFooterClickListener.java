/*
 * Footer click handler for the product list that logs a statistics event and opens a web page for
 * the seller of the first ware.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

class ProductFooterClickListener implements View.OnClickListener {

    final ProductListAdapter productAdapter;

    ProductFooterClickListener(ProductListAdapter productAdapter) {
        this.productAdapter = productAdapter;
    }

    @Override
    public void onClick(View v) {

        // The list must be non-empty, because get(0) on an empty list throws; the first ware's
        // seller stands for the whole list.
        WareItem item = (WareItem) productAdapter.dataList.get(0);
        StatFunctions.log_click_userpage_ugcmodule("在售商品", "title_bar");
        // The event is logged even when the first item is null, in which case no page opens.
        if (item != null)
            productAdapter.activity.startActivity(WebViewActivity.getStartActIntent(productAdapter.activity, AppConfig.getSellerWareJumpUrl(item.seller), null));
    }
}
