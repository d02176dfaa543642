/*
 * Stand-in for the Alibaba trade SDK: not the real SDK. Only what the first commit's
 * com.alibaba.nb.android.trade files and the app call: its services are registered and found,
 * but no Taobao page is opened and no trade is ever made.
 */
package com.alibaba.nb.android.trade.uibridge;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;

import java.util.Map;

/** Shows Taobao pages: on its own, or in the app's web view. */
public interface IAliTradeService {

    void show(Activity activity, AliTradeBasePage page, AliTradeShowParams showParams,
            AliTradeTaokeParams taokeParams, Map<String, String> exParams, AliTradeProcessCallback callback);

    void show(Activity activity, WebView webView, WebViewClient webViewClient, AliTradeBasePage page,
            AliTradeShowParams showParams, AliTradeTaokeParams taokeParams, Map<String, String> exParams,
            AliTradeProcessCallback callback);
}
