/*
 * Opens the product search screen for the adapter's current huatiSlug when the add-product footer
 * is clicked.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.product.write.SearchProductWithCosmeticbagActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class FooterAddProductClickListener implements View.OnClickListener {
    final HuatiProductAdapter adapter;

    FooterAddProductClickListener(HuatiProductAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("test", "getFooterView --> onClick : mHuatiSlug = " + adapter.huatiSlug);
        // huatiSlug is read when the click happens, so a setHuatiSlug call after binding still
        // applies. When StringUtils.isNotEmpty rejects it, the click only logs.
        if (StringUtils.isNotEmpty(adapter.huatiSlug)) {
            Intent intent = SearchProductWithCosmeticbagActivity.getStartActIntent(adapter.activity, true, adapter.huatiSlug, true);
            // The result comes back to the adapter's activity through onActivityResult under
            // request code 1003.
            adapter.activity.startActivityForResult(intent, 1003);
        }
    }
}
