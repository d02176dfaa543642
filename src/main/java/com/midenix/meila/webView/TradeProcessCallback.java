/*
 * A trade callback that opens the orders page in a web view after a trade, whether it succeeded or
 * failed, using the activity's isvCode and starting it from currentActivity.
 */
package com.midenix.meila.webView;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeResult;
import com.midenix.meila.alibaichuan.TaobaoNavigator;

class TradeProcessCallback implements AliTradeProcessCallback {
    final WebViewActivity activity;

    TradeProcessCallback(WebViewActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onFailure(int ret, String info) {
        // A failure opens the same page as a success.
        this.activity.currentActivity.startActivity(TaobaoNavigator.getOrdersWithWebviewIntent(this.activity.currentActivity, this.activity.isvCode));
    }

    @Override
    public void onTradeSuccess(AliTradeResult result) {
        this.activity.currentActivity.startActivity(TaobaoNavigator.getOrdersWithWebviewIntent(this.activity.currentActivity, this.activity.isvCode));
    }
}
