/*
 * When run, loads a URL into the bridge's web view only if the view exists and the bridge reports
 * its script loaded; otherwise the URL is dropped.
 */
package com.midenix.meila.webView;

class LoadUrlRunnable implements Runnable {
    final WebViewJsBridge.JsCallbackSender host;
    final String url;

    LoadUrlRunnable(WebViewJsBridge.JsCallbackSender sender, String url) {
        super();
        this.host = sender;
        this.url = url;
    }

    public void run() {
        if(this.host.bridge.webView != null && this.host.bridge.isLoadJsOK()) {
            this.host.bridge.webView.loadUrl(this.url);
        }
    }
}
