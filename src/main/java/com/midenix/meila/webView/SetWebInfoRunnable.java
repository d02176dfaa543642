/*
 * Holds a page title and cart count set by the page and, when run, passes them to `onSetWebInfo`.
 */
package com.midenix.meila.webView;

class SetWebInfoRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String title;
    final int cartCount;

    SetWebInfoRunnable(WebViewJsBridge.JsInterface jsInterface, String title, int cartCount) {
        super();
        this.host = jsInterface;
        this.title = title;
        this.cartCount = cartCount;
    }

    public void run() {
        // If no callback is registered, the update is dropped.
        if(this.host.bridge.webViewCallback != null) {
            this.host.bridge.webViewCallback.onSetWebInfo(this.title, this.cartCount);
        }
    }
}
