/*
 * Checks a web page's share bar: the page asks through its JavaScript interface to share, the bar
 * shows as a dialog, a platform's cell is tapped, and the result comes back to the page as a
 * javascript: URL loaded into the web view. shareTo() drives that path and toldPage() reads the
 * last URL loaded. Each platform's outcome string is pinned exactly, and the WeChat path is
 * followed through the entry activity its answer opens.
 */
package com.midenix.meila.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.openplatform.bean.ShareActionBar;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.webView.WebViewJsBridge;
import com.midenix.meila.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A web page's share bar, sharing to each platform through its stand-in (which answers cancelled). */
@RunWith(RobolectricTestRunner.class)
public class ShareBarTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Built inside each test after the server constants are fetched.
     */
    private WebViewActivity page;

    /** The page asks to share; the share bar shows and the named platform is tapped. */
    private void shareTo(String platform) throws Exception {
        ((WebViewJsBridge.JsInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface"))
                .client_share("{\"cha\":0,\"title\":\"春季特卖\",\"des\":\"好物\",\"url\":\"http://m.app.example/event\"}");
        StandInBackend.settle();
        // The most recent dialog is the share bar the page's request opened.
        ShareActionBar bar = (ShareActionBar) ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());
        GridView grid = (GridView) bar.findViewById(R.id.share_gridview);
        // Finds the platform by its label among the grid's laid-out children; a missing label
        // fails the test instead of tapping nothing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.share_item_text);
            if (platform.equals(text.getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                StandInBackend.settle();
                return;
            }
        }
        throw new AssertionError(platform + " not on the share bar");
    }

    private String toldPage() {
        // Outcomes reach the page as javascript: URLs, so the last loaded URL is the latest
        // callback.
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void eachPlatformAnswersCancelledAndThePageIsToldSo() throws Exception {
        ServerApi.getServerConst(); // as the start screens do
        Application app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartActIntent(app, "http://m.app.example/event", "活动")).setup().get();

        // WeChat opens the app's entry screen with its answer: cancelled, told to the page as failed.
        shareTo(ShareActionBar.SHARE_TYPE_NAME_WCHAT);
        Intent weixin = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), weixin.getComponent().getClassName());
        // The entry activity handles the answer and finishes at once; the settle after it lets the
        // answer reach the page.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weixin).setup().get().isFinishing());
        StandInBackend.settle();
        // Each platform's callback carries its own pair of arguments, so the exact string is
        // compared.
        assertEquals("javascript:meilaWebviewJsCallback.js_shareCallback('-1', '1');", toldPage());

        shareTo(ShareActionBar.SHARE_TYPE_NAME_QQ);
        assertEquals("javascript:meilaWebviewJsCallback.js_shareCallback('1', '3');", toldPage());
        shareTo(ShareActionBar.SHARE_TYPE_NAME_QZONE);
        assertEquals("javascript:meilaWebviewJsCallback.js_shareCallback('1', '4');", toldPage());

        // Weibo needs a sign-in first, which fails: nothing is shared, no token is kept.
        shareTo(ShareActionBar.SHARE_TYPE_NAME_SINA);
        // The failed sign-in leaves no Weibo token behind.
        assertNull(page.openPlatformHelper.getToken(com.midenix.meila.openplatform.bean.OpenTypes.sina_weibo));
    }

    /** The page keeps only WeChat and Moments on its share bar: the title bar's share shows them and the page's own buttons. */
    @Test
    public void thePageKeepsOnlyWeChatAndMomentsOnTheBar() throws Exception {
        ServerApi.getServerConst(); // as the start screens do
        page = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.getStartActIntent(
                RuntimeEnvironment.getApplication(), "http://m.app.example/event", "活动")).setup().get();
        WebViewJsBridge.JsInterface js = (WebViewJsBridge.JsInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface");
        // The page's request is settled before the title bar's share is tapped, so the bar opens
        // already limited.
        js.client_controlShareShow("{\"show\":0}");
        StandInBackend.settle();
        page.findViewById(R.id.right_iv1).performClick(); // the title bar's share
        StandInBackend.settle();
        // Shown.texts joins each label followed by "|": the two platforms, then the page's own
        // copy and refresh buttons.
        assertEquals("微信好友|朋友圈|复制链接|刷新|", Shown.texts(ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)));
    }
}
