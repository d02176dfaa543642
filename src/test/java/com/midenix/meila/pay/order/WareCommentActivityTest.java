/*
 * Checks the comment flow of an order. WareCommentActivity lists the order's wares: a ware's add
 * button opens BuyerWriteCommentActivity, and its query button opens BuyerCommentActivity. Each
 * test signs in first and uses a bare Activity as the context for building start intents. A
 * written comment is checked by reading the backend's stored comments for trade o2. The sign-in
 * test seeds OpenPlatformHelper's shared auth list and sets it back to null in finally, so later
 * tests don't see it.
 */
package com.midenix.meila.pay.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthItem;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.pay.BuyerCommentActivity;
import com.midenix.meila.pay.BuyerWriteCommentActivity;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WareCommentActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aBoughtWareGetsItsComment() throws Exception {
        Screens.signIn("13800000001");
        // A bare activity only serves as the context that builds the start intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Loads the order o2 from the backend. The screen is given that OrderDetail object.
        OrderDetail order = (OrderDetail) ServerApi.getOrderDetail("o2").obj;
        WareCommentActivity wares = Robolectric.buildActivity(WareCommentActivity.class,
                WareCommentActivity.getStartActIntent(from, order, false)).setup().get();
        StandInBackend.settle();
        // AutoLoadListView wraps a ListView, and the rows are read from its refreshable view.
        ListView list = (ListView) ((AutoLoadListView) wares.findViewById(R.id.list_lv)).getRefreshableView();
        assertTrue(ShownRows.texts(list).contains("丝绒口红"));
        // Clicks the add-comment button of the row that shows the ware's name.
        ShownRows.row(list, "丝绒口红").findViewById(R.id.add_comment_btn).performClick();

        BuyerWriteCommentActivity write = Robolectric.buildActivity(BuyerWriteCommentActivity.class,
                StandInBackend.waitForStart(wares)).setup().get();
        StandInBackend.settle();
        // The message holds all the page's texts, so a failure shows what was shown in place of
        // the ware's name.
        assertNotNull(Shown.texts(write.getWindow().getDecorView()), Shown.find(write.getWindow().getDecorView(), "丝绒口红")); // the ware reviewed
        ((RatingBar) write.findViewById(R.id.has_product_user_star)).setRating(5);
        ((EditText) write.findViewById(R.id.has_product_comment_content_tv)).setText("颜色很正");
        // The send button is right_btn inside the page's header.
        write.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        String stored = Screens.read(backend, "/order/comment/list?trade_no=o2");
        // The stored comments for o2 must hold the text written and the reviewed ware's slug, w2.
        assertTrue(stored, stored.contains("颜色很正") && stored.contains("\"ware_slug\":\"w2\""));
    }

    /** Signing in on the write page, with the bound accounts already loaded (say by a share), keeps the page up. */
    @Test
    public void aSignInOnTheWritePageWithTheBoundAccountsLoaded() throws Exception {
        Screens.signIn("13800000001");
        // One enabled bound account of the sina_weibo open type, as if a share had already loaded
        // the list.
        AuthItem sina = new AuthItem();
        sina.open_type = OpenTypes.sina_weibo.toString();
        sina.enabled = true;
        OpenPlatformHelper.getHelper().authList = new AuthList();
        // Set on the shared helper instance, so it stays there after this test unless the finally
        // block resets it.
        OpenPlatformHelper.getHelper().authList.tokens = new ArrayList<AuthItem>(Arrays.asList(sina));
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            BuyerWriteCommentActivity write = Robolectric.buildActivity(BuyerWriteCommentActivity.class,
                    BuyerWriteCommentActivity.getStartActIntent(from, "o2", "w2")).setup().get();
            // Sends the "user login" broadcast to the write page while it is up.
            write.sendBroadcast(new Intent("user login"));
            StandInBackend.settle();
            // The page must still be showing the ware after handling the sign-in.
            assertNotNull(Shown.texts(write.getWindow().getDecorView()), Shown.find(write.getWindow().getDecorView(), "丝绒口红"));
        } finally {
            // Runs even when the assertion fails, so the shared auth list never carries over to
            // other tests.
            OpenPlatformHelper.getHelper().authList = null;
        }
    }

    @Test
    public void aCommentedWareOpensItsBuyersComments() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only trade_no is set on the order.
        OrderDetail order = new OrderDetail(); // the finished order o4, as the order list hands it on
        order.trade_no = "o4";
        WareCommentActivity wares = Robolectric.buildActivity(WareCommentActivity.class,
                WareCommentActivity.getStartActIntent(from, order, false)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) wares.findViewById(R.id.list_lv)).getRefreshableView();
        // The child index equals the row's position only while the list is not scrolled. This
        // clicks the first ware after the headers.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.query_comment_btn).performClick();

        BuyerCommentActivity comments = Robolectric.buildActivity(BuyerCommentActivity.class,
                StandInBackend.waitForStart(wares)).setup().get();
        StandInBackend.settle();
        String shown = ShownRows.texts((ListView) ((AutoLoadListView) comments.findViewById(R.id.listview)).getRefreshableView());
        // The comments screen must show the buyer's comment and its writer's name.
        assertTrue(shown, shown.contains("很好用，会回购") && shown.contains("小美"));
    }
}
