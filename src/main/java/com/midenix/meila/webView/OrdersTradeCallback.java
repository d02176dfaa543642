package com.midenix.meila.webView;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeResult;
import com.midenix.meila.alibaichuan.TaobaoNavigator;

class OrdersTradeCallback implements AliTradeProcessCallback {
    final WebViewActivity activity;

    OrdersTradeCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(int ret, String info) {
        // The user closed the orders page or it failed: reopening it would never let the user leave.
    }

    public void onTradeSuccess(AliTradeResult result) {
        this.activity.currentActivity.startActivity(TaobaoNavigator.getOrdersWithWebviewIntent(this.activity.currentActivity, this.activity.isvCode));
    }
}
