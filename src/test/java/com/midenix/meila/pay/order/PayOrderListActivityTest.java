/*
 * Robolectric tests of the order list and an order's detail page. The list opens a detail, and the
 * detail's buttons pay, cancel or confirm receipt, the last two through a confirmation dialog.
 * Each outcome is checked against the order's status as ServerApi reads it back from
 * StandInBackend. Every test signs in first and holds a bare activity to start pages from.
 * openDetail is static and package-visible, so the checkout tests reuse it.
 */
package com.midenix.meila.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayOrderListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set up before each test, only as the context that start intents are built from.
     */
    Activity from;

    @Before
    public void signIn() throws Exception {
        Screens.signIn("13800000001");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listShowsOrdersAndAnUnpaidOneStaysUnpaidWhenWeixinPayIsCancelled() throws Exception {
        PayOrderListActivity list = Robolectric.buildActivity(PayOrderListActivity.class,
                PayOrderListActivity.getStartActIntent(from)).setup().get();
        StandInBackend.settle();
        // AutoLoadListView wraps the actual ListView, whose rows are read.
        ListView orders = (ListView) ((AutoLoadListView) list.findViewById(R.id.orders_list)).getRefreshableView();
        String shown = ShownRows.texts(orders);
        assertTrue(shown, shown.contains("丝绒口红"));

        // the older order (o1), further down, is unpaid
        ShownRows.scrollTo(orders, "保湿精华液 30ml").findViewById(R.id.rl_ware_info).performClick();
        PayOrderDetailActivity detail = Robolectric.buildActivity(PayOrderDetailActivity.class,
                StandInBackend.waitForStart(list)).setup().get();
        StandInBackend.settle();
        assertEquals("o1", detail.orderDetail.trade_no);
        detail.findViewById(R.id.pay_right_btn).performClick();
        Intent pay = StandInBackend.waitForStart(detail);
        // The payment intent is flagged as coming from an order's detail page.
        assertTrue(pay.getBooleanExtra("is_from_order_detail", false));

        // WeChat pay: the stand-in answers "cancelled by the user", and the order stays unpaid
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        payment.findViewById(R.id.pay_weixinpay_rl).performClick();
        // The intent the payment page starts is handed to WXPayEntryActivity, as the wallet's
        // answer would be.
        Intent weixin = StandInBackend.waitForStart(payment);
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, weixin).setup().get();
        StandInBackend.settle();
        assertTrue(answer.isFinishing());
        // The entry page finishes, the payment page stays open, and o1 stays unpaid.
        assertFalse(payment.isFinishing());
        assertEquals(OrderDetail.STATUS_WAIT_PAY, ((OrderDetail) ServerApi.getOrderDetail("o1").obj).status);
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() throws Exception {
        // On o1's detail the left button cancels the order; the helper confirms the dialog.
        confirmOnDetail("o1", R.id.pay_left_btn);
        assertEquals(OrderDetail.STATUS_HAD_CANCEL, ((OrderDetail) ServerApi.getOrderDetail("o1").obj).status);
    }

    @Test
    public void confirmingReceiptLeavesTheOrderToComment() throws Exception {
        // On o2's detail the right button confirms receipt.
        confirmOnDetail("o2", R.id.pay_right_btn);
        assertEquals(OrderDetail.STATUS_WAIT_COMMENT, ((OrderDetail) ServerApi.getOrderDetail("o2").obj).status);
    }

    @Test
    public void detailShowsTheWaresStylePriceAndCount() throws Exception {
        String shown = Shown.texts(openDetail("o2").findViewById(R.id.commodity_info_ll));
        // The row's texts must read in order: the ware's name, its style, its unit price and its
        // count.
        assertTrue(shown, shown.contains("丝绒口红|色号:正红|\uffe559.00|1|"));
    }

    @Test
    public void chatOnADetailThatCouldNotLoadDoesNothing() throws Exception {
        backend.server.stop(); // the network is gone
        // With the server stopped, the detail's load fails, yet the chat icon still shows.
        PayOrderDetailActivity detail = openDetail("o1");
        assertTrue(detail.findViewById(R.id.chat_iv).isShown());
        detail.findViewById(R.id.chat_iv).performClick();
        // Tapping the icon starts no page, since no order was loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the order's detail as MeilaJump's orderdetail does. */
    static PayOrderDetailActivity openDetail(String tradeNo) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The jump starts its intent on the bare activity, and that intent is read back and built
        // into the detail page.
        MeilaJump.jump(from, tradeNo, MeilaJump.JumpLabel.orderdetail.name());
        PayOrderDetailActivity detail = Robolectric.buildActivity(PayOrderDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Lets the detail's load finish before the caller reads the page.
        StandInBackend.settle();
        return detail;
    }

    /** Opens the order's detail, taps button and says yes. */
    private void confirmOnDetail(String tradeNo, int button) throws Exception {
        PayOrderDetailActivity detail = openDetail(tradeNo);
        detail.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the status change reach the backend before the caller reads the order back.
        StandInBackend.settle();
    }
}
