/*
 * Holds the arguments of a share request until it is run, then passes them to `onJsShare`. These
 * are a channel number, title, content, URL, image and extra text.
 */
package com.midenix.meila.webView;

class JsShareRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final int channel;
    final String title;
    final String content;
    final String url;
    final String image;
    final String textExt;

    /**
     * Arguments are stored as given, with no check for null or empty values.
     */
    JsShareRunnable(WebViewJsBridge.JsInterface jsInterface, int channel, String title, String content, String url, String image, String textExt) {
        super();
        this.host = jsInterface;
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
        this.textExt = textExt;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsShare(this.channel, this.title, this.content, this.url, this.image, this.textExt);
    }
}
