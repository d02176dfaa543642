/*
 * Opens WebViewActivity and calls the page's WebAppInterface client_pay with an order whose sig is
 * forged. It then reads the URL last loaded into the web view to see the JavaScript callback the
 * page got. Next it sends a request through the payment SDK and expects WXPayEntryActivity to be
 * started with the answer and to finish itself. Last, it checks the page's second callback.
 */
package com.midenix.meila.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.webView.WebViewJsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page's Weixin payment: it never succeeds, and the page is told so. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void anUnsignedPaymentFailsAndWeixinsCancelReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartActIntent(app, "http://m.app.example/order", "订单")).setup().get();
        // Each \\\" in the source is \" in the string, so once the outer JSON is parsed, info
        // holds a JSON object as text.
        String info = "{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p\\\",\\\"prepayid\\\":\\\"pp\\\","
                + "\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":1,\\\"sign\\\":\\\"s\\\"}";
        ((WebViewJsBridge.JsInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface"))
                .client_pay("{\"tradeNo\":\"t1\",\"type\":\"wxpay\",\"info\":\"" + info + "\",\"sig\":\"forged\"}");
        StandInBackend.settle();
        // The signature doesn't verify, so Weixin is not asked.
        assertEquals("javascript:meilaWebviewJsCallback.js_payCallback('wxpay','-2', 't1', '校验失败');",
                shadowOf(page.webView).getLastLoadedUrl());

        // Weixin's answer to a payment arrives in the pay entry screen: cancelled (the page's trade was told already).
        com.tencent.mm.sdk.f.c.createWXAPI(app, "wx1").sendReq(new com.tencent.mm.sdk.e.a());
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // isFinishing is already true right after setup, so the entry screen closes itself during
        // its own start-up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        StandInBackend.settle();
        // This callback carries code 1 and an empty trade number, unlike the earlier -2 callback
        // for trade t1.
        assertEquals("javascript:meilaWebviewJsCallback.js_payCallback('wxpay','1', '', '取消支付');",
                shadowOf(page.webView).getLastLoadedUrl());
    }
}
