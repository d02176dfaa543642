/*
 * Share bar callback that ignores the tag and reloads the current page in the fragment's web view.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class RefreshButtonListener implements ShareBarItem.IShareBarCallBack {
    final BaseWebFragment fragment;

    RefreshButtonListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onCallBack(String tag) {
        this.fragment.webView.reload();
    }
}
