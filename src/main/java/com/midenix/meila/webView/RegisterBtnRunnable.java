/*
 * Holds a share-bar item from the JavaScript interface and, when run, hands it to the bridge's web
 * view callback to register a button.
 */
package com.midenix.meila.webView;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class RegisterBtnRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final ShareBarItem item;

    RegisterBtnRunnable(WebViewJsBridge.JsInterface jsInterface, ShareBarItem item) {
        super();
        this.host = jsInterface;
        this.item = item;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsRegisterBtn(this.item);
    }
}
