package com.midenix.meila.webView;

class JsUploadImgRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int imageCount;

    JsUploadImgRunnable(WebViewJsBridge.JsInterface jsInterface, int imageCount) {
        super();
        this.host = jsInterface;
        this.imageCount = imageCount;
    }

    /**
     * Without a web view callback the request is dropped silently.
     */
    public void run() {
        if(this.host.bridge.webViewCallback != null) {
            this.host.bridge.webViewCallback.onJsUploadImg(this.imageCount);
        }
    }
}
