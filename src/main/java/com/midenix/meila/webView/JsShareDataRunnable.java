package com.midenix.meila.webView;

import java.util.List;

class JsShareDataRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String title;
    final String content;
    final String imageUrl;
    final String link;
    final List list;
    final String desc;
    final String source;

    /**
     * The list is the second argument here but the first one passed to onJsGetShareData.
     */
    JsShareDataRunnable(WebViewJsBridge.JsInterface jsInterface, List list, String title, String content, String imageUrl, String link, String desc, String source) {
        super();
        this.host = jsInterface;
        this.list = list;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        this.desc = desc;
        this.source = source;
    }

    /**
     * Reports "0" to the page as soon as the callback returns; this path has no failure code.
     */
    public void run() {
        this.host.bridge.webViewCallback.onJsGetShareData(this.list, this.title, this.content, this.imageUrl, this.link, this.desc, this.source);
        this.host.bridge.jsCallbackSender.js_getShareDataCallback("0");
    }
}
