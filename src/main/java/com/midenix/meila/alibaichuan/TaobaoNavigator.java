/*
 * Opens Taobao pages through the AliTradeSDK trade service in H5 mode. The item detail page is
 * paired with ItemDetailTradeCallback, which moves on to the orders page. The orders page is
 * paired with OrdersTradeCallback, which reopens it only after a successful trade. isv_code is
 * optional and is sent as an extra only when non-empty. Two further methods return WebViewActivity
 * intents for the same pages instead of using the SDK.
 */
package com.midenix.meila.alibaichuan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.model.AliOpenType;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;
import com.alibaba.nb.android.trade.uibridge.AliTradeDetailPage;
import com.alibaba.nb.android.trade.uibridge.AliTradeMyOrdersPage;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.midenix.meila.webView.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class TaobaoNavigator {



    public static void showItemDetailPage(Activity activity, String itemId, String isv_code) {
        IAliTradeService tradeService = AliTradeSDK.getService(IAliTradeService.class);

        AliTradeDetailPage itemDetailPage = new AliTradeDetailPage(itemId);

        AliTradeShowParams showParams = new AliTradeShowParams(AliOpenType.H5, false);

        AliTradeTaokeParams taokeParams = new AliTradeTaokeParams("YOUR_TAOKE_PID", null, null);

        Map<String, String> exParam = new HashMap<String, String>();
        // An empty or null isv_code leaves the extras map empty instead of sending a blank value.
        if(!TextUtils.isEmpty(isv_code)){
            exParam.put("isv_code",isv_code);
        }
        // Result handling continues in ItemDetailTradeCallback, which opens the orders page
        // whether the trade succeeds or fails.
        tradeService.show(activity, itemDetailPage, showParams, taokeParams, exParam, new ItemDetailTradeCallback(activity,isv_code));

    }

    public static void showTaobaoOrdersPage(Activity activity,String isv_code) {
        IAliTradeService tradeService = AliTradeSDK.getService(IAliTradeService.class);

        AliTradeMyOrdersPage ordersPage = new AliTradeMyOrdersPage(0, false);

        AliTradeShowParams showParams = new AliTradeShowParams(AliOpenType.H5, false);

        AliTradeTaokeParams taokeParams = new AliTradeTaokeParams("YOUR_TAOKE_PID", null, null);

        Map<String, String> exParam = new HashMap<String, String>();
        if(!TextUtils.isEmpty(isv_code)){
            exParam.put("isv_code",isv_code);
        }

        // This callback reopens the orders page only after a trade made from it; closing it ends
        // there.
        tradeService.show(activity, ordersPage, showParams, taokeParams, exParam, new OrdersTradeCallback(activity, isv_code));
    }

    /**
     * Only builds and returns the intent; starting it is left to the caller.
     */
    public static Intent getItemWithWebviewIntent(Activity activity, String itemId, String isv_code) {
        return WebViewActivity.getStartTaobaoItemIntent(activity, itemId, isv_code);
    }

    public static Intent getOrdersWithWebviewIntent(Activity activity, String isv_code){
        return WebViewActivity.getStartTaobaoOrdersIntent(activity,isv_code);
    }
}
