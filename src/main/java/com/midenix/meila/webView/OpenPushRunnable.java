/*
 * When run, reports a push-open result to the page by passing "0" and the given status to the
 * bridge's callback sender.
 */
package com.midenix.meila.webView;

class OpenPushRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int status;

    OpenPushRunnable(WebViewJsBridge.JsInterface jsInterface, int status) {
        super();
        this.host = jsInterface;
        this.status = status;
    }

    public void run() {
        this.host.bridge.jsCallbackSender.js_openPushCallback("0", this.status);
    }
}
