package com.midenix.meila.webView;

/**
 * Passes a login request from page script, with its account and login type, to the web view
 * callback.
 */
class JsLoginRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String account;
    final int loginType;

    JsLoginRunnable(WebViewJsBridge.JsInterface jsInterface, String account, int loginType) {
        super();
        this.host = jsInterface;
        this.account = account;
        this.loginType = loginType;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsLogin(this.account, this.loginType);
    }
}
