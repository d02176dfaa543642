/*
 * Turns a boolean push setting into a numeric reply for the page: when run it sends "0" with 1
 * when enabled, or with 0 when not.
 */
package com.midenix.meila.webView;

class PushStatusRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final boolean enabled;

    PushStatusRunnable(WebViewJsBridge.JsInterface jsInterface, boolean enabled) {
        super();
        this.host = jsInterface;
        this.enabled = enabled;
    }

    public void run() {
        if(this.enabled) {
            this.host.bridge.jsCallbackSender.js_getPushStatusCallback("0", 1);
        }
        else {
            this.host.bridge.jsCallbackSender.js_getPushStatusCallback("0", 0);
        }
    }
}
