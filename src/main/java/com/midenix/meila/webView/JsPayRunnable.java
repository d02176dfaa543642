/*
 * Holds a payment request's trade number, pay type, pay info and signature until it is run. When
 * run, it passes all four unchanged to `onJsPay`.
 */
package com.midenix.meila.webView;

class JsPayRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String tradeNo;
    final String payType;
    final String payInfo;
    final String sig;

    JsPayRunnable(WebViewJsBridge.JsInterface jsInterface, String tradeNo, String payType, String payInfo, String sig) {
        super();
        this.host = jsInterface;
        this.tradeNo = tradeNo;
        this.payType = payType;
        this.payInfo = payInfo;
        this.sig = sig;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsPay(this.tradeNo, this.payType, this.payInfo, this.sig);
    }
}
