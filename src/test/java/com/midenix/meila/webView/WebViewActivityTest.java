package com.midenix.meila.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.widget.dialog.SnapshotGenerateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A web page in the app, its JavaScript bridge (called as the page would) and its app links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private static ActivityController<WebViewActivity> build(String url) {
        Intent intent = WebViewActivity.getStartActIntent(RuntimeEnvironment.getApplication(), url, "活动");
        return Robolectric.buildActivity(WebViewActivity.class, intent);
    }

    /** The words its title bar shows. */
    private static String bar(WebViewActivity activity) {
        return Shown.texts(activity.titleBar);
    }

    /** The page loads; its bridge sets the title and opens the app's screens the page names. */
    @Test
    public void pageLoadsAndItsBridgeSetsTheTitleAndOpensAppScreens() throws Exception {
        ActivityController<WebViewActivity> controller = build("http://m.app.example/event").create();
        WebViewActivity activity = controller.get();
        assertEquals("http://m.app.example/event", shadowOf(activity.webView).getLastLoadedUrl());
        controller.start().resume().visible();
        StandInBackend.settle();

        WebViewJsBridge.JsInterface page = (WebViewJsBridge.JsInterface)
                shadowOf(activity.webView).getJavascriptInterface("WebAppInterface");
        page.client_setWebInfo("{\"title\":\"春季特卖\",\"cartCount\":2}");
        StandInBackend.settle();
        assertEquals("春季特卖|", bar(activity));

        page.client_jumpToPage("{\"jump_label\":\"product\",\"jump_data\":\"p1\"}");
        StandInBackend.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A link in the page leads to another site: its calls to the bridge open no screen and read no device id. */
    @Test
    public void anotherSitesPageGetsNothingFromTheBridge() throws Exception {
        WebViewActivity activity = build("http://m.app.example/event").setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "http://other.example/", null);
        client.onPageFinished(activity.webView, "http://other.example/");
        String told = shadowOf(activity.webView).getLastLoadedUrl();

        WebViewJsBridge.JsInterface page = (WebViewJsBridge.JsInterface)
                shadowOf(activity.webView).getJavascriptInterface("WebAppInterface");
        page.client_getIMEI();
        page.client_jumpToPage("{\"jump_label\":\"product\",\"jump_data\":\"p1\"}");
        StandInBackend.settle();
        assertEquals(told, shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A midenix:// link in the page opens the app's screen instead of loading; http links load. */
    @Test
    public void appLinksOpenScreensAndWebLinksLoad() throws Exception {
        WebViewActivity activity = build("http://m.app.example/event").setup().get();
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "midenix://product/p1"));
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://m.app.example/next"));
    }

    /** A link without an address opens no page: the screen closes. */
    @Test
    public void noAddressClosesTheScreen() {
        assertTrue(build(null).setup().get().isFinishing());
    }

    /** The page's snapshot share to Moments: cancelled while the snapshot loads, nothing is shared once it has. */
    @Test
    public void aSnapshotCancelledWhileItLoadsIsNotShared() throws Exception {
        ServerApi.getServerConst(); // as the start screens do
        WebViewActivity activity = build("http://m.app.example/event").setup().get();
        WebViewJsBridge.JsInterface page = (WebViewJsBridge.JsInterface)
                shadowOf(activity.webView).getJavascriptInterface("WebAppInterface");
        String snapshot = backend.server.getUrl() + "/files/snapshot";
        page.client_getShareData("{\"imgUrl\":\"" + snapshot + "\",\"title\":\"春季特卖\",\"url\":\"http://m.app.example/event\"}");
        StandInBackend.settle();
        activity.findViewById(R.id.right_iv1).performClick(); // the title bar's share, closed again
        ShadowDialog.getLatestDialog().onBackPressed();
        StandInBackend.settle();

        page.client_share("{\"cha\":8,\"title\":\"春季特卖\",\"url\":\"http://m.app.example/event\"}");
        SnapshotGenerateDialog dialog = (SnapshotGenerateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        StandInBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ImagePaths.isBitmapExist(ImagePaths.getBitmapLocatPath(snapshot))); // the load did complete
        assertNull(shadowOf(activity).getNextStartedActivity()); // and WeChat was not opened
    }
}
