/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.uibridge;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.callback.AliTradeCallbackContext;
import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;

import java.util.Map;

/**
 * No Taobao page can be opened here: the page is not shown and the callback is kept as the
 * current trade's, which never ends, as for a user who has not bought anything.
 */
public class AliTradeService implements IAliTradeService {

    @Override
    public void show(Activity activity, AliTradeBasePage page, AliTradeShowParams showParams,
            AliTradeTaokeParams taokeParams, Map<String, String> exParams, AliTradeProcessCallback callback) {
        AliTradeCallbackContext.tradeProcessCallback = callback;
    }

    @Override
    public void show(Activity activity, WebView webView, WebViewClient webViewClient, AliTradeBasePage page,
            AliTradeShowParams showParams, AliTradeTaokeParams taokeParams, Map<String, String> exParams,
            AliTradeProcessCallback callback) {
        AliTradeCallbackContext.tradeProcessCallback = callback;
    }
}
