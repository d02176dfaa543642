/*
 * Holds the width limit for an image upload request and, when run, passes it to `onJsUploadImg`.
 */
package com.midenix.meila.webView;

class JsUploadImgRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int imgWidthLimit;

    JsUploadImgRunnable(WebViewJsBridge.JsInterface jsInterface, int imgWidthLimit) {
        super();
        this.host = jsInterface;
        this.imgWidthLimit = imgWidthLimit;
    }

    public void run() {
        // If no callback is registered, the request is dropped.
        if(this.host.bridge.webViewCallback != null) {
            this.host.bridge.webViewCallback.onJsUploadImg(this.imgWidthLimit);
        }
    }
}
