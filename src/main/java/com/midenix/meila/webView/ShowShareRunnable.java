/*
 * When run, hands the share flag to the bridge's web view callback and then sends "0" back to the
 * page through the callback sender.
 */
package com.midenix.meila.webView;

class ShowShareRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int shareFlag;

    ShowShareRunnable(WebViewJsBridge.JsInterface jsInterface, int shareFlag) {
        super();
        this.host = jsInterface;
        this.shareFlag = shareFlag;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsShowShare(this.shareFlag);
        this.host.bridge.jsCallbackSender.js_controlShareShowCallback("0");
    }
}
