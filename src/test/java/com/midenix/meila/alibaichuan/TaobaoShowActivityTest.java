/*
 * Checks that a taobaodetail jump opens TaobaoShowActivity, which hands an item page to the trade
 * service and then finishes. It also checks that each cancel of a shown trade page leads to the
 * next: the item page is followed by the orders page, and closing that page ends the chain. A
 * recording TradeService is registered in place of the SDK's IAliTradeService for the test, so the
 * test drives the flow itself by calling the callback the app handed over. The SDK's own service
 * is looked up first and registered back in finally, which leaves later tests with the real one.
 */
package com.midenix.meila.alibaichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.model.AliTradeTaokeParams;
import com.alibaba.nb.android.trade.uibridge.AliTradeBasePage;
import com.alibaba.nb.android.trade.uibridge.AliTradeDetailPage;
import com.alibaba.nb.android.trade.uibridge.AliTradeMyOrdersPage;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.webView.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaobaoShowActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The trade service as the app's code finds it: it keeps what the app hands it. */
    static class TradeService implements IAliTradeService {
        /**
         * Pages in the order the app showed them, so index 0 is the first page shown, index 1 the
         * one after the first cancel, and so on.
         */
        final List<AliTradeBasePage> pages = new ArrayList<AliTradeBasePage>();
        /**
         * Only the latest show call's map and callback are kept; each call overwrites them, so the
         * asserts always read the most recent page's values.
         */
        Map<String, String> exParams;
        AliTradeProcessCallback callback;

        @Override
        public void show(Activity activity, AliTradeBasePage page, AliTradeShowParams showParams,
                AliTradeTaokeParams taokeParams, Map<String, String> exParams, AliTradeProcessCallback callback) {
            pages.add(page);
            this.exParams = exParams;
            this.callback = callback;
        }

        /**
         * The WebView overload records exactly as the plain one does, so a page shown either way
         * lands in the same list.
         */
        @Override
        public void show(Activity activity, WebView webView, WebViewClient webViewClient, AliTradeBasePage page,
                AliTradeShowParams showParams, AliTradeTaokeParams taokeParams, Map<String, String> exParams,
                AliTradeProcessCallback callback) {
            show(activity, page, showParams, taokeParams, exParams, callback);
        }
    }

    @Test
    public void taobaoJumpHandsTheItemToTheTradeServiceAndCloses() throws Exception {
        // The app starts the trade SDK off the main thread: its start has run once a task queued after it has.
        final CountDownLatch started = new CountDownLatch(1);
        AliTradeContext.executorService.a(new Runnable() {
            public void run() {
                started.countDown();
            }
        });
        // Fails the test if the queued task has not counted the latch down within 30 seconds.
        assertTrue(started.await(30, TimeUnit.SECONDS));
        // Kept so the finally block can register it back; the assert makes sure there is one to
        // restore.
        IAliTradeService sdk = AliTradeSDK.getService(IAliTradeService.class);
        assertNotNull(sdk);
        TradeService trade = new TradeService();
        AliTradeContext.serviceRegistry.registerService(new Class[] { IAliTradeService.class }, trade, null);
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The test expects the part of the data after the pipe, isv7, to come back as isv_code
            // in the exParams.
            MeilaJump.jump(from, "520001|isv7", "taobaodetail");
            Intent page = StandInBackend.waitForStart(from);
            assertEquals(TaobaoShowActivity.class.getName(), page.getComponent().getClassName());
            // Building the activity runs its creation, which shows the item page and finishes at
            // once.
            TaobaoShowActivity show = Robolectric.buildActivity(TaobaoShowActivity.class, page).setup().get();
            assertTrue(show.isFinishing());
            assertEquals(1, trade.pages.size());
            assertTrue(trade.pages.get(0) instanceof AliTradeDetailPage);
            assertEquals("isv7", trade.exParams.get("isv_code"));

            trade.callback.onFailure(0, "cancelled"); // the user leaves the item page: the orders page follows
            assertTrue(trade.pages.get(1) instanceof AliTradeMyOrdersPage);
            assertEquals("isv7", trade.exParams.get("isv_code"));

            trade.callback.onFailure(0, "cancelled"); // the user closes the orders page
            // Still 2 pages: closing the orders page shows nothing further.
            assertEquals(2, trade.pages.size());

            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                    TaobaoNavigator.getOrdersWithWebviewIntent(from, "isv7")).setup().get();
            assertTrue(trade.pages.get(2) instanceof AliTradeMyOrdersPage); // the orders page in the app's web page
            trade.callback.onFailure(0, "cancelled");
            // Cancelling the orders page shown from the web page starts no other screen.
            assertNull(shadowOf(web).getNextStartedActivity());
        } finally {
            AliTradeContext.serviceRegistry.registerService(new Class[] { IAliTradeService.class }, sdk, null);
        }
    }
}
