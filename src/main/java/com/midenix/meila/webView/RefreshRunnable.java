/*
 * When run, asks the bridge's web view callback to refresh, and skips the call if no callback is
 * set.
 */
package com.midenix.meila.webView;

class RefreshRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;

    RefreshRunnable(WebViewJsBridge.JsInterface jsinterface) {
        super();
        this.host = jsinterface;
    }

    public void run() {
        if(this.host.bridge.webViewCallback != null) {
            this.host.bridge.webViewCallback.onRefresh();
        }
    }
}
