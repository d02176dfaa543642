package com.midenix.meila.webView;

class SetWebInfoRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String info;
    final int type;

    SetWebInfoRunnable(WebViewJsBridge.JsInterface jsInterface, String info, int type) {
        super();
        this.host = jsInterface;
        this.info = info;
        this.type = type;
    }

    /**
     * Forwards info and its type, and is skipped when no web view callback is set.
     */
    public void run() {
        if(this.host.bridge.webViewCallback != null) {
            this.host.bridge.webViewCallback.onSetWebInfo(this.info, this.type);
        }
    }
}
