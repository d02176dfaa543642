/*
 * Opens the purchase link in WebViewActivity when a row's purchase area is tapped.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Purchase;
import com.midenix.meila.webView.WebViewActivity;

class PurchaseClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final Purchase purchase;

    PurchaseClickListener(CosmeticbagProductAdapter parent, Purchase purchase) {
        super();
        this.adapter = parent;
        this.purchase = purchase;
    }

    public void onClick(View v) {
        // An empty or null url makes the tap do nothing. The purchase itself is non-null, because
        // the adapter builds this listener only for a non-null purchase.
        if (!TextUtils.isEmpty(this.purchase.url)) {
            adapter.activity.startActivity(WebViewActivity.getStartActIntent(adapter.activity, this.purchase.url, null));
        }
    }
}
