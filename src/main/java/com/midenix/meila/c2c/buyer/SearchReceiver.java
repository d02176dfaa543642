/*
 * Applies a product picked from search to the activity: banner url, name and slug come from the
 * broadcast.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class SearchReceiver extends BroadcastReceiver {

    final BuyerWriteDiscussActivity activity;

    SearchReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d("BuyerWriteDiscussActivity", "searchReceiver");
        // Banner and name are overwritten every time, even when the slug is unchanged.
        activity.barcodeBanner = intent.getStringExtra("url");
        activity.barcodeName = intent.getStringExtra("name");
        String slug = intent.getStringExtra("slug");
        LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("searchReceiver, ")).append(activity.barcodeName).append(", ").append(slug).toString());
        // A different or first slug clears the entered comment values and the cached user comment
        // before the new slug is stored.
        if (activity.barcodeSlug != null && activity.barcodeSlug.equals(slug)) {
            LogUtil.d("BuyerWriteDiscussActivity", "searchReceiver, pick the same product");
        } else {
            LogUtil.d("BuyerWriteDiscussActivity", "searchReceiver, pick a new product");
            activity.clearCommentValues();
            activity.barcodeSlug = slug;
            activity.userComment = null;
        }
        // With a user signed in, the comment is reloaded even for the same product.
        if (activity.localUser != null)
            activity.loadUserComment();
    }
}
