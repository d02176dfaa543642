/*
 * Drives three buyer-side flows for ware w1 against the backend rule: writing a discussion,
 * replying to one, and opening the ware from a jump to try paying its order. Each test signs in a
 * seeded phone number. It builds the screen from the intent that the screen's static factory or
 * the jump gives. It then calls StandInBackend.settle after each action, so backend calls and
 * their UI updates finish before the asserts. Outcomes are checked on screen and, where they must
 * persist, by reading the backend's stored data.
 */
package com.midenix.meila.c2c.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerDiscuss;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.webView.WebViewJsBridge;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A second-hand ware's page (a web page of the app's site) and its discussions (of the native ware page, which nothing in the app opens). */
@RunWith(RobolectricTestRunner.class)
public class WareDiscussTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void discussionWrittenForAWareGoesBackToItsPage() throws Exception {
        Screens.signIn("13800000001");
        // The bare Activity only serves as the caller that the intent factories and the jump start
        // from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the ware page's discussion tab opens them
        BuyerWriteDiscussActivity write = Robolectric.buildActivity(BuyerWriteDiscussActivity.class,
                BuyerWriteDiscussActivity.getStartActIntent(from, "w1")).setup().get();
        // Settling lets the writer's start-up work finish before any text is typed.
        StandInBackend.settle();
        ((EditText) write.findViewById(R.id.has_product_comment_content_tv)).setText("还有货吗？");
        // The send action is the right_btn inside the header view, so it is found through the
        // header.
        write.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(write.isFinishing());
        // The writer hands back result code 1004, with the posted discussion as the serializable
        // extra data. That discussion's content must equal the typed text.
        assertEquals(1004, shadowOf(write).getResultCode());
        BuyerDiscussItem discussion = (BuyerDiscussItem) shadowOf(write).getResultIntent().getSerializableExtra("data");
        assertEquals("还有货吗？", discussion.content);

    }

    @Test
    public void discussionOfTheWareTakesAReply() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The discussion to reply to is the first item of the list ServerApi returns for w1, read
        // straight from the API.
        BuyerDiscussItem discussion = ((BuyerDiscuss) ServerApi.getBuyerDiscussList("w1", 10, 0).obj).discuss_list.get(0);
        // as a discussion's row in the ware page's list opens it
        BuyerDiscussReplyActivity reply = Robolectric.buildActivity(BuyerDiscussReplyActivity.class,
                BuyerDiscussReplyActivity.getStartActIntent(from, "w1", discussion, null)).setup().get();
        StandInBackend.settle();
        ((EditText) reply.findViewById(R.id.reply_layout).findViewById(R.id.et)).setText("专柜购入，保证正品");
        reply.findViewById(R.id.reply_layout).findViewById(R.id.ok_btn).performClick();
        StandInBackend.settle();
        // The AutoLoadListView wraps the real ListView, reached with getRefreshableView. The shown
        // rows must hold both the original question and the new reply.
        String shown = ShownRows.texts((ListView) ((AutoLoadListView) reply.findViewById(R.id.listview)).getRefreshableView());
        assertTrue(shown, shown.contains("是正品吗？") && shown.contains("专柜购入，保证正品"));
        // Reading the stored replies of dq1, the discussion the test replies to, proves that the
        // reply reached the backend and was not only added to the list.
        String stored = Screens.read(backend, "/ware/discuss/reply/list?discuss_slug=dq1");
        assertTrue(stored, stored.contains("专柜购入，保证正品"));
    }

    @Test
    public void warePageOpensFromAJumpAndItsUnsignedPaymentLeavesTheOrderUnpaid() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The waredetail jump starts a WebViewActivity, not a native page. Its intent is taken
        // from the caller's started activities and built here.
        MeilaJump.jump(from, "w1", "waredetail");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        // The page must load /ware/w1/ from the same test server, so the web content also comes
        // from the backend rule.
        assertEquals(backend.server.getUrl() + "/ware/w1/", shadowOf(page.webView).getLastLoadedUrl());

        // the page's buy button hands the order of w1 (o1) to the app to pay with QQ wallet
        WebViewJsBridge.JsInterface js = (WebViewJsBridge.JsInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface");
        // The info value is itself JSON text, escaped inside the JSON argument. The call goes
        // through the bridge object the page would use.
        js.client_pay("{\"tradeNo\":\"o1\",\"type\":\"qqpay\",\"info\":\"{\\\"appid\\\":\\\"1\\\"}\",\"sig\":\"c2ln\"}");
        StandInBackend.settle();
        // the stand-in backend signs no pay info: the app refuses it and tells the page
        String told = shadowOf(page.webView).getLastLoadedUrl();
        // The app tells the page by loading a js_payCallback URL with the pay type, code -2 and
        // trade number o1. For that reason the web view's last loaded URL is what gets checked.
        assertTrue(told, told.contains("js_payCallback('qqpay','-2', 'o1'"));
        // Reading order o1 back confirms that the refused payment left its status at
        // STATUS_WAIT_PAY.
        assertEquals(OrderDetail.STATUS_WAIT_PAY, ((OrderDetail) ServerApi.getOrderDetail("o1").obj).status);
    }
}
