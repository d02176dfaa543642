/*
 * Answers ShareBarItem callbacks for buttons that client_registerBtn creates. It sends the page
 * js_registerBtnClickCallback through the bridge's jsCallbackSender, with code '0' and the given
 * tag.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class RegisterBtnCallBack implements ShareBarItem.IShareBarCallBack {
    final WebViewJsBridge bridge;
    RegisterBtnCallBack(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onCallBack(String btnTag) {
        bridge.jsCallbackSender.js_registerBtnClickCallback("0", btnTag);
    }
}
