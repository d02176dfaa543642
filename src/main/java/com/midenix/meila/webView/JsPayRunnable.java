package com.midenix.meila.webView;

/**
 * Passes a payment request from page script to the web view callback. Order number, price, subject
 * and notify URL go through unchanged as strings.
 */
class JsPayRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String orderNo;
    final String price;
    final String subject;
    final String notifyUrl;

    JsPayRunnable(WebViewJsBridge.JsInterface jsInterface, String orderNo, String price, String subject, String notifyUrl) {
        super();
        this.host = jsInterface;
        this.orderNo = orderNo;
        this.price = price;
        this.subject = subject;
        this.notifyUrl = notifyUrl;
    }

    public void run() {
        this.host.bridge.webViewCallback.onJsPay(this.orderNo, this.price, this.subject, this.notifyUrl);
    }
}
