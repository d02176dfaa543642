package com.midenix.meila.alibaichuan;

import android.app.Activity;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeResult;

/**
 * A trade made from the orders page opens that page again; leaving it or a failure opens nothing.
 */
final class OrdersTradeCallback implements AliTradeProcessCallback {

    final Activity activity;
    final String isv_code;

    OrdersTradeCallback(Activity activity, String isv_code) {
        this.activity = activity;
        this.isv_code = isv_code;
    }


    @Override
    public void onFailure(int code, String msg) {
        // The user closed the orders page or it failed: reopening it would never let the user leave.
    }

    @Override
    public void onTradeSuccess(AliTradeResult tradeResult) {
        TaobaoNavigator.showTaobaoOrdersPage(activity,isv_code);
    }
}
