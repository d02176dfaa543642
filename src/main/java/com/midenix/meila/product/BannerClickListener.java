/*
 * Click listener for the search-result banner. It opens WebViewActivity at the url held by its
 * BannerImageLoadCallback, started from the activityGroup of that callback's handler's fragment.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

/**
 * Opens the page behind the search result banner.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerImageLoadCallback callback;

    BannerClickListener(BannerImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The url is read at click time, so it follows any later change to callback.url.
        callback.handler.frag.activityGroup.startActivity(
                WebViewActivity.getStartActIntent(callback.handler.frag.activityGroup, callback.url, null));
    }
}
