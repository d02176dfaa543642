/*
 * Share bar callback that ignores the tag it gets and passes every tap to the web fragment's
 * copyUrl.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class CopyButtonListener implements ShareBarItem.IShareBarCallBack {
    final BaseWebFragment fragment;

    CopyButtonListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onCallBack(String tag) {
        this.fragment.copyUrl();
    }
}
