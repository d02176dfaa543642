/*
 * A share-bar callback that logs the tag it receives under the activity's log tag, then reloads
 * the activity's web view whatever the tag is.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.LogUtil;

class ReloadShareCallback implements ShareBarItem.IShareBarCallBack {
    final WebViewActivity activity;

    ReloadShareCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCallBack(String tag) {
        LogUtil.d(this.activity.logTag, "================tag:" + tag);
        this.activity.webView.reload();
    }
}
