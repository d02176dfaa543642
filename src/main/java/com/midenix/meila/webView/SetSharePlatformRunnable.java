/*
 * When run, passes the share platform config to the bridge's web view callback, then reports "0"
 * to the page, so the reply goes out only after the callback returns.
 */
package com.midenix.meila.webView;

class SetSharePlatformRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final WebViewJsBridge.SharePlatformConfig platform;

    SetSharePlatformRunnable(WebViewJsBridge.JsInterface jsInterface, WebViewJsBridge.SharePlatformConfig platform) {
        super();
        this.host = jsInterface;
        this.platform = platform;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsSetSharePlatform(this.platform);
        this.host.bridge.jsCallbackSender.js_ControlSharePlateformCallback("0");
    }
}
