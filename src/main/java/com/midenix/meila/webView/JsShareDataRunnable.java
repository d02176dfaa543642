/*
 * Holds the share data set by the page and, when run, gives it to `onJsGetShareData`. It then
 * reports success back to the page.
 */
package com.midenix.meila.webView;

import java.util.List;

class JsShareDataRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String shareImgUrl;
    final String shareTitle;
    final String shareContent;
    final String shareUrl;
    final List imgSharePlateform;
    final String imageUrl;
    final String label;

    /**
     * Takes the platform list first, unlike the field order, so callers must match this parameter
     * order.
     */
    JsShareDataRunnable(WebViewJsBridge.JsInterface jsInterface, List imgSharePlateform, String shareImgUrl, String shareTitle, String shareContent, String shareUrl, String imageUrl, String label) {
        super();
        this.host = jsInterface;
        this.imgSharePlateform = imgSharePlateform;
        this.shareImgUrl = shareImgUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.label = label;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsGetShareData(this.imgSharePlateform, this.shareImgUrl, this.shareTitle, this.shareContent, this.shareUrl, this.imageUrl, this.label);
        // Reports "0" to the page every time, right after the callback returns. It does not depend
        // on what the callback did.
        this.host.bridge.jsCallbackSender.js_getShareDataCallback("0");
    }
}
