package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class CopyButtonListener2 implements ShareBarItem.IShareBarCallBack {
    final WebViewActivity activity;

    CopyButtonListener2(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The tag is ignored; this item always copies the activity's address.
     */
    public void onCallBack(String tag) {
        this.activity.copyUrl();
    }
}
