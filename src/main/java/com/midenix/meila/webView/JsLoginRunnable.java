/*
 * Holds the arguments of a login request from the page until it is run, then passes them unchanged
 * to `onJsLogin`.
 */
package com.midenix.meila.webView;

class JsLoginRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String scene;
    final int isWebClose;

    JsLoginRunnable(WebViewJsBridge.JsInterface jsInterface, String scene, int isWebClose) {
        super();
        this.host = jsInterface;
        this.scene = scene;
        this.isWebClose = isWebClose;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsLogin(this.scene, this.isWebClose);
    }
}
