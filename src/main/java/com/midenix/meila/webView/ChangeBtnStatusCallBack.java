/*
 * Answers ShareBarItem callbacks for buttons that client_changeBtnStatus creates. It sends the
 * page js_changeBtnStatusClickCallback through the bridge's jsCallbackSender, with code '0' and
 * the given tag.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class ChangeBtnStatusCallBack implements ShareBarItem.IShareBarCallBack {
    final WebViewJsBridge bridge;
    ChangeBtnStatusCallBack(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onCallBack(String btnTag) {
        bridge.jsCallbackSender.js_changeBtnStatusClickCallback("0", btnTag);
    }
}
