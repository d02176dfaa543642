/*
 * Holds a jump type and value from the JavaScript interface and, when run, passes them with the
 * bridge's activity to MeilaJump.jsJump.
 */
package com.midenix.meila.webView;

import com.midenix.meila.bean.MeilaJump;

class JsJumpRunnable implements Runnable {
    final WebViewJsBridge.JsInterface host;
    final String jumpType;
    final String jumpValue;

    JsJumpRunnable(WebViewJsBridge.JsInterface jsInterface, String jumpType, String jumpValue) {
        super();
        this.host = jsInterface;
        this.jumpType = jumpType;
        this.jumpValue = jumpValue;
    }

    public void run() {
        MeilaJump.jsJump(this.host.bridge.activity, this.jumpType, this.jumpValue);
    }
}
