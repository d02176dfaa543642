/*
 * A handler that answers message code 100 by asking its bridge to retry loading its script with
 * false; it ignores messages with any other code.
 */
package com.midenix.meila.webView;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final WebViewJsBridge host;

    RefreshHandler(WebViewJsBridge bridge) {
        super();
        this.host = bridge;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 100: {
                this.host.tryToLoadJs(false);
                break;
            }
            default: {
                return;
            }
        }
    }
}
