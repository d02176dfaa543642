/*
 * Drives the seller's order screens against `StandInBackend`. Each test signs in with the seller's
 * number and builds each screen from the intent the previous one started, fetched with
 * `waitForStart`. `settle` lets pending backend replies arrive, so assertions run only after it.
 * The tests cover the order list and detail, switching tabs while a load is pending, shipping with
 * an express company, repricing an unpaid order and replying to a buyer's comment. Backend state
 * is checked afterwards through `ServerApi` calls or `Screens.read`.
 */
package com.midenix.meila.c2c.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's own order screens (the seller centre opens the orders as a web page; nothing in the app opens these). */
@RunWith(RobolectricTestRunner.class)
public class SellerOrdersTest {
    /**
     * The rule gives each test its own backend, and `Screens.read` uses it to read stored state
     * back.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The seller signs in and opens the order list, its first page loaded. */
    private static SellerOrderListActivity openOrders() throws Exception {
        // Sign-in must come first, since the order screens load the signed-in seller's orders.
        Screens.signIn("13800000002");
        // A blank activity serves only as the context for building the start intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SellerOrderListActivity list = Robolectric.buildActivity(SellerOrderListActivity.class,
                SellerOrderListActivity.getStartActIntent(from)).setup().get();
        // Settling before returning means callers always get a list whose first page has arrived.
        StandInBackend.settle();
        return list;
    }

    @Test
    public void sellersOrderListOpensAnOrdersDetail() throws Exception {
        SellerOrderListActivity list = openOrders();
        // `AutoLoadListView` wraps the list, and `getRefreshableView` yields the inner `ListView`
        // whose rows are read.
        ListView rows = (ListView) ((AutoLoadListView) list.findViewById(R.id.orders_list)).getRefreshableView();
        String shown = ShownRows.texts(rows);
        // The shown text doubles as the failure message, so a failed check prints what was on
        // screen.
        assertTrue(shown, shown.contains("丝绒口红"));

        // The row holding this ware is scrolled into view first. Tapping its ware area opens that
        // order's detail.
        ShownRows.scrollTo(rows, "控油散粉").findViewById(R.id.rl_ware_info).performClick();
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class,
                StandInBackend.waitForStart(list)).setup().get();
        StandInBackend.settle();
        assertEquals("89.00", ((TextView) detail.findViewById(R.id.order_total_price)).getText().toString());
        assertEquals("阿Ken", ((TextView) detail.findViewById(R.id.recipients_name)).getText().toString());
    }

    @Test
    public void aTabPickedWhileTheListLoadsShowsItsOwnOrders() throws Exception {
        SellerOrderListActivity list = openOrders();
        // The order of steps is the point here. Idling starts the first tab's request without
        // letting it finish, and the second tab is picked before the reply. After settling, only
        // the last-picked tab's orders may show, so an order from the first tab must be absent.
        list.findViewById(R.id.btn_type3).performClick(); // 待发货
        shadowOf(android.os.Looper.getMainLooper()).idle(); // its orders start to load
        list.findViewById(R.id.btn_type2).performClick(); // then 待付款, before they come
        StandInBackend.settle();
        String shown = ShownRows.texts((ListView) ((AutoLoadListView) list.findViewById(R.id.orders_list)).getRefreshableView());
        assertTrue(shown, shown.contains("保湿精华液") && !shown.contains("控油散粉"));
    }

    @Test
    public void shippedOrderTakesTheExpressCompanyPicked() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class,
                SellerOrderDetailActivity.getStartActIntent(from, "o3")).setup().get();
        StandInBackend.settle();
        // The deliver button opens the modify screen in shipping mode.
        detail.findViewById(R.id.order_status_deliver).performClick();
        OrderInfoModifyActivity ship = Robolectric.buildActivity(OrderInfoModifyActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();

        ship.findViewById(R.id.tv_express_company).performClick();
        // The pick intent is kept so the result can later be delivered back against it.
        Intent pick = StandInBackend.waitForStart(ship);
        WheelViewExpressCompanyActivity wheel = Robolectric.buildActivity(WheelViewExpressCompanyActivity.class, pick).setup().get();
        StandInBackend.settle();
        // The wheel's item 1 is chosen, and the label checked below is the one it must yield.
        wheel.wheelView.setCurrentItem(1);
        wheel.findViewById(R.id.day_set_ok_btn).performClick();
        // Robolectric does not carry results between separately built activities, so the wheel's
        // result is handed to the ship screen by hand.
        shadowOf(ship).receiveResult(pick, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        assertEquals("圆通速递", ((TextView) ship.findViewById(R.id.tv_express_company)).getText().toString());

        ((EditText) ship.findViewById(R.id.et_express_order)).setText("YT1234567");
        // The header's right button submits the express company and tracking number.
        ship.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(ship.isFinishing());
        // Read straight from the API, this confirms the status really changed on the backend, not
        // just on screen.
        OrderDetail shipped = (OrderDetail) ServerApi.getOrderDetail("o3").obj;
        assertEquals(OrderDetail.STATUS_WAIT_RECEIP, shipped.status);
        // The stored record must hold both the chosen company's code and the typed tracking
        // number.
        String stored = Screens.read(backend, "/order/detail?trade_no=o3");
        assertTrue(stored, stored.contains("\"express_company_no\":\"yt\"") && stored.contains("YT1234567"));
    }

    @Test
    public void unpaidOrdersNewPriceShowsOnItsDetail() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class,
                SellerOrderDetailActivity.getStartActIntent(from, "o1")).setup().get();
        StandInBackend.settle();
        // "109.00" before the change; with postage set to 0 and total to 89 it must read "89.00".
        assertEquals("109.00", ((TextView) detail.findViewById(R.id.order_total_price)).getText().toString());
        detail.findViewById(R.id.order_status_btn).performClick();
        OrderInfoModifyActivity modify = Robolectric.buildActivity(OrderInfoModifyActivity.class,
                StandInBackend.waitForStart(detail)).setup().get();
        ((EditText) modify.findViewById(R.id.et_postage)).setText("0");
        ((EditText) modify.findViewById(R.id.et_total)).setText("89");
        modify.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        TextView total = (TextView) detail.findViewById(R.id.order_total_price);
        // Up to 20 rounds are allowed, stopping as soon as the total updates. The update and the
        // reload are separate round trips, so one settle may not be enough.
        for (int i = 0; i < 20 && !"89.00".equals(total.getText().toString()); i++)
            StandInBackend.settle(); // the new price is sent, then the detail reloaded
        assertTrue(modify.isFinishing());
        assertEquals("89.00", total.getText().toString());
    }

    @Test
    public void buyersCommentTakesTheSellersReply() throws Exception {
        Screens.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The commented ware is fetched through the API and handed to the screen, as the seller's
        // list would pass it.
        WareItem commented = ((List<WareItem>) ServerApi.getWareAndCommentList("o4").obj).get(0);
        // as the seller's list of an order's commented wares opens it
        SellerReviewCommentsActivity review = Robolectric.buildActivity(SellerReviewCommentsActivity.class,
                SellerReviewCommentsActivity.getStartActIntent(from, commented)).setup().get();
        // The buyer's comment text must be found somewhere inside the comment layout.
        assertNotNull(Screens.find(review.findViewById(R.id.buyer_comment_layout), "很好用，会回购"));
        ((EditText) review.findViewById(R.id.reply_comment_edittext)).setText("谢谢支持");
        review.findViewById(R.id.reply_comment_btn).performClick();
        StandInBackend.settle();
        // A successful reply hides the reply input.
        assertEquals(View.GONE, review.findViewById(R.id.reply_input_layout).getVisibility());
        // The backend's stored comment must now carry the seller's reply.
        assertTrue(Screens.read(backend, "/ware/comment/detail?slug=bc1").contains("\"seller_reply\":\"谢谢支持\""));
    }
}
