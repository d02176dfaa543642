/*
 * Robolectric tests of checking out a ware. Each test signs in, then gets an order to
 * PayOrderCheckActivity in one of two ways: built by hand from a ware fetched through ServerApi,
 * or handed on by WareStyleChoiceActivity or McodeActivity. Tapping the pay button starts
 * PaymentActivity, and the started intent carries the created OrderDetail. StandInBackend.settle()
 * follows every step that loads over the network, so views and backend records are read only after
 * the replies have landed. Results are checked twice: once on screen, and once in the backend's
 * own record as Screens.read returns it.
 */
package com.midenix.meila.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.search.Screens;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderCheckDetail;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.pay.McodeActivity;
import com.midenix.meila.pay.QQPayEntryActivity;
import com.midenix.meila.pay.WareStyleChoiceActivity;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.webView.WebViewJsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PayOrderCheckActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void checkedOutOrderKeepsTheAddressAndStaysUnpaid() throws Exception {
        Screens.signIn("13800000001");
        // The ware comes from the backend itself, so the hand-built order carries the seller,
        // postage, name and first style that the backend holds for w1.
        WareItem ware = (WareItem) ServerApi.getWareDetail("w1", false).obj;
        // what the style choice hands on
        OrderCheckDetail order = new OrderCheckDetail();
        order.seller_user = ware.seller.user;
        order.postage = ware.postage;
        order.ware_name = ware.name;
        // sub_ware is the same object as the ware's first style, so the count set on the next line
        // is also set on the fetched ware.
        order.sub_ware = ware.sub_wares.get(0);
        order.sub_ware.buy_count = 1;
        // A bare activity, used only as the context the start intent is built from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PayOrderCheckActivity check = Robolectric.buildActivity(PayOrderCheckActivity.class,
                PayOrderCheckActivity.getStartActIntent(from, order)).setup().get();
        // Lets the page's load of the signed-in user's kept address finish before the consignee's
        // name is read.
        StandInBackend.settle();
        assertEquals("收货人：小美", ((TextView) check.findViewById(R.id.consignee_user_name_tv)).getText().toString());

        check.findViewById(R.id.pay_ok_btn).performClick();
        // waitForStart returns the intent the check page started after placing the order: the
        // payment page's intent, with the new order under "order_detail".
        Intent pay = StandInBackend.waitForStart(check);
        OrderDetail created = (OrderDetail) pay.getSerializableExtra("order_detail");
        // The backend's stored order shows which address slug and ware slug were sent, which the
        // screen alone does not show.
        String stored = Screens.read(backend, "/order/detail?trade_no=" + created.trade_no);
        assertTrue(stored, stored.contains("\"addr_slug\":\"a1\"") && stored.contains("\"ware_slug\":\"w1s1\""));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // the stand-in backend hands out no signed payment info: the payment is refused
        payment.findViewById(R.id.pay_alipay_rl).performClick();
        StandInBackend.settle();
        // initDone stays false and the payment page stays open on the refused payment, while the
        // backend still has the order waiting for payment.
        assertFalse(payment.initDone);
        assertFalse(payment.isFinishing());
        assertEquals(OrderDetail.STATUS_WAIT_PAY, ((OrderDetail) ServerApi.getOrderDetail(created.trade_no).obj).status);
    }

    @Test
    public void theNextUserOfflineIsNotShownTheKeptAddressOfTheOneBefore() throws Exception {
        // The first user's page loads and shows that user's kept address, so there is something
        // that could leak to the next user.
        Screens.signIn("13800000001");
        WareItem ware = (WareItem) ServerApi.getWareDetail("w1", false).obj;
        OrderCheckDetail order = new OrderCheckDetail();
        order.ware_name = ware.name;
        order.sub_ware = ware.sub_wares.get(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PayOrderCheckActivity first = Robolectric.buildActivity(PayOrderCheckActivity.class,
                PayOrderCheckActivity.getStartActIntent(from, order)).setup().get();
        StandInBackend.settle();
        assertEquals("收货人：小美", ((TextView) first.findViewById(R.id.consignee_user_name_tv)).getText().toString());

        Screens.signIn("13800000003"); // another user, who has kept no address
        backend.server.stop(); // then the network is gone
        // This is the same order on a new page: with the server down, the address load fails, and
        // the consignee must be empty rather than the first user's name.
        PayOrderCheckActivity next = Robolectric.buildActivity(PayOrderCheckActivity.class,
                PayOrderCheckActivity.getStartActIntent(from, order)).setup().get();
        StandInBackend.settle();
        assertEquals("", ((TextView) next.findViewById(R.id.consignee_user_name_tv)).getText().toString());
    }

    @Test
    public void chosenStyleAndCountGiveTheTotalOnCheckOutAndPayment() throws Exception {
        Screens.signIn("13800000001");
        WareItem ware = (WareItem) ServerApi.getWareDetail("w2", false).obj;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the ware's page opens it for a ware with styles
        WareStyleChoiceActivity choice = Robolectric.buildActivity(WareStyleChoiceActivity.class,
                WareStyleChoiceActivity.getStartActIntent(from, ware, null, null, 1001)).setup().get();
        // Screens.find finds the style's label by its words among the labels under lable_parent
        // and taps it.
        Screens.find(choice.findViewById(R.id.lable_parent), "豆沙").performClick();
        // One tap on add; the placed order's detail below shows a count of 2.
        choice.findViewById(R.id.count_add_tv).performClick();
        choice.findViewById(R.id.go_buy_tv).performClick();
        // The check page is built from the intent the style choice page started on "go buy", just
        // as the app would open it.
        PayOrderCheckActivity check = Robolectric.buildActivity(PayOrderCheckActivity.class,
                StandInBackend.waitForStart(choice)).setup().get();
        StandInBackend.settle();
        // Two items at 59.00 each come to 118.00, so the 128.00 total shown here and on the
        // payment page is 10.00 more than the wares' price alone.
        assertEquals("128.00", ((TextView) check.findViewById(R.id.pay_total_price_tv)).getText().toString());

        check.findViewById(R.id.pay_ok_btn).performClick();
        Intent pay = StandInBackend.waitForStart(check);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertEquals("¥ 128.00", ((TextView) payment.findViewById(R.id.pay_total_price_tv)).getText().toString());
        // the placed order's detail shows its ware with the style and count chosen
        String shown = Shown.texts(PayOrderListActivityTest.openDetail(((OrderDetail) pay.getSerializableExtra("order_detail")).trade_no)
                .findViewById(R.id.commodity_info_ll));
        assertTrue(shown, shown.contains("丝绒口红|色号:豆沙|\uffe559.00|2|"));
    }

    /**
     * Native graphics make the labels measure at their drawn width, so a label that fills a whole
     * row is laid out as it would be on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // labels measured as drawn
    public void aStyleWhoseNameFillsARowIsShownAndChosen() throws Exception {
        Screens.signIn("13800000001");
        WareItem ware = (WareItem) ServerApi.getWareDetail("w2", false).obj;
        String name = "豆沙色（限量礼盒装，附赠同色号唇釉小样一支）";
        // The long name is written into both the label choice and the second style's attrs before
        // the choice page gets the ware, so the label tapped on screen still matches a style.
        ware.label_choices.get(0).attrs.set(1, name);
        ware.sub_wares.get(1).attrs.set(0, name);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WareStyleChoiceActivity choice = Robolectric.buildActivity(WareStyleChoiceActivity.class,
                WareStyleChoiceActivity.getStartActIntent(from, ware, null, null, 1001)).setup().get();
        // The label is found and tapped by its full name, so it must show whole even though it
        // fills a row.
        Screens.find(choice.findViewById(R.id.lable_parent), name).performClick();
        choice.findViewById(R.id.go_buy_tv).performClick();
        PayOrderCheckActivity check = Robolectric.buildActivity(PayOrderCheckActivity.class,
                StandInBackend.waitForStart(choice)).setup().get();
        StandInBackend.settle();
        assertEquals("69.00", ((TextView) check.findViewById(R.id.pay_total_price_tv)).getText().toString());
    }

    @Test
    public void acceptedMcodeGoesOnToCheckOut() throws Exception {
        Screens.signIn("13800000001");
        WareItem ware = (WareItem) ServerApi.getWareDetail("w1", false).obj;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the ware's page opens it for a ware sold only with an M code
        McodeActivity mcode = Robolectric.buildActivity(McodeActivity.class,
                McodeActivity.getStartActIntent(from, ware, null, "输入M码购买", 1001)).setup().get();
        ((EditText) mcode.findViewById(R.id.m_code_et)).setText("M8888");
        // The check page is awaited right after submitting, so the accepted code must lead
        // straight on to checkout.
        mcode.findViewById(R.id.btn_submit).performClick();
        PayOrderCheckActivity check = Robolectric.buildActivity(PayOrderCheckActivity.class,
                StandInBackend.waitForStart(mcode)).setup().get();
        StandInBackend.settle();
        // The typed code reaches the check page, which shows it.
        assertEquals("M8888", ((TextView) check.findViewById(R.id.pay_m_code_tv)).getText().toString());
        // The backend's M code list for w1 also holds the code.
        assertTrue(Screens.read(backend, "/ware/mcode/list?ware_slug=w1").contains("M8888"));
    }

    @Test
    public void qqWalletsCancelledAnswerReachesThePayingPageAndTheOrderStaysUnpaid() throws Exception {
        Screens.signIn("13800000001");
        // The ware's web page is opened so the JavaScript interface has a loaded page to answer
        // back to.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "/ware/w1/", null)).setup().get();
        StandInBackend.settle();
        ((WebViewJsBridge.JsInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface"))
                .client_pay("{\"tradeNo\":\"o1\",\"type\":\"qqpay\",\"info\":\"{}\",\"sig\":\"c2ln\"}");
        // Lets the pay request started by client_pay run against the backend.
        StandInBackend.settle();
        // QQ wallet answers at the app's scheme (its stand-in: always cancelled)
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet100619284://pay")).putExtra("stand_in_qq_result", -1);
        // Resolving through the package manager checks that the manifest routes the wallet's
        // answer to QQPayEntryActivity, not just that the class works when built directly.
        assertEquals(QQPayEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        // The entry page finishes as soon as it has the answer.
        assertTrue(Robolectric.buildActivity(QQPayEntryActivity.class, answer).setup().get().isFinishing());
        StandInBackend.settle();
        // The bridge answers the page by loading a javascript URL, so the last loaded URL is its
        // qqpay callback carrying the cancel text.
        String told = shadowOf(page.webView).getLastLoadedUrl();
        // (the page was told of the refused signature first, which ended its payment's trade no)
        assertTrue(told, told.contains("js_payCallback('qqpay','1',") && told.contains("取消支付"));
        // Cancelling leaves o1 waiting for payment on the backend.
        assertEquals(OrderDetail.STATUS_WAIT_PAY, ((OrderDetail) ServerApi.getOrderDetail("o1").obj).status);
    }
}
