/*
 * A share-bar callback that copies the current page URL through WebViewActivity.copyUrl, whatever
 * tag the item reports.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class WebViewCopyButtonListener implements ShareBarItem.IShareBarCallBack {
    final WebViewActivity activity;

    WebViewCopyButtonListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String tag) {
        this.activity.copyUrl();
    }
}
