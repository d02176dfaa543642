/*
 * Trade callback for the item detail page: on failure and on success alike it opens the Taobao
 * orders page with the same isv_code. Any trade started from an item therefore ends on the orders
 * list.
 */
package com.midenix.meila.alibaichuan;

import android.app.Activity;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeResult;

final class ItemDetailTradeCallback implements AliTradeProcessCallback {


    final Activity activity;
    final String isv_code;

    ItemDetailTradeCallback(Activity activity,String isv_code) {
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
