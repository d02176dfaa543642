package com.midenix.meila.webView;

/**
 * Forwards a share request from page script. shareType and channel are passed through as given, so
 * their meaning is up to the callback.
 */
class JsShareRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int shareType;
    final String title;
    final String content;
    final String imageUrl;
    final String link;
    final String channel;

    JsShareRunnable(WebViewJsBridge.JsInterface jsInterface, int shareType, String title, String content, String imageUrl, String link, String channel) {
        super();
        this.host = jsInterface;
        this.shareType = shareType;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        this.channel = channel;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsShare(this.shareType, this.title, this.content, this.imageUrl, this.link, this.channel);
    }
}
