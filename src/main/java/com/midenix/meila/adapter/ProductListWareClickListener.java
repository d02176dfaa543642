/*
 * Opens a product-list ware in one of two ways: through MeilaJump with its jump data and label, or
 * as a web page built by AppConfig from its slug.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Prefers the jump data when present, otherwise opens the detail page by slug.
 */
class ProductListWareClickListener implements View.OnClickListener {
    final WareItem          item;
    final ProductListAdapter productAdapter;

    ProductListWareClickListener(ProductListAdapter productAdapter, WareItem item) {
        this.productAdapter = productAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Reads item.slug before the null check, so a null item fails here.
        LogUtil.e("test", "setOnClickListenersetOnClickListener : item.slug = " + item.slug);

        // When jump_data and slug are both empty, the tap does nothing; with jump_data "" and slug
        // "abc", it opens the ware detail web page for "abc" with an empty second string.
        if (item != null && !TextUtils.isEmpty(item.jump_data))
            MeilaJump.jump(productAdapter.activity, item.jump_data, item.jump_label);
        else if (!TextUtils.isEmpty(item.slug))
            productAdapter.activity.startActivity(WebViewActivity.getStartActIntent(productAdapter.activity, AppConfig.getWareDetailUrl(item.slug), ""));

    }
}
