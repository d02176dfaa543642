package com.midenix.meila.alibaichuan;

import android.app.Activity;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeResult;

/**
 * Both outcomes from the orders page open that same page again.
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
        TaobaoNavigator.showTaobaoOrdersPage(activity, isv_code);
    }

    @Override
    public void onTradeSuccess(AliTradeResult tradeResult) {
        TaobaoNavigator.showTaobaoOrdersPage(activity,isv_code);
    }
}
