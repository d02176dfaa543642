package com.midenix.meila.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.meila.datastatistics.biz.DataStatistics;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.home.Screens;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Links from outside (a browser, another app) that open one of the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebJumpActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The link resolves, through the manifest, to the jump screen, which opens the named screen and closes. */
    private static Intent follow(String link, Class<? extends Activity> jumpScreen) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(jumpScreen.getName(), info.activityInfo.name);
        Activity jump = Robolectric.buildActivity(jumpScreen, view).setup().get();
        assertTrue(jump.isFinishing());
        return shadowOf(jump).getNextStartedActivity();
    }

    @Test
    public void midenixLinkOpensTheProductScreen() {
        Intent next = follow("midenix://product/p1", WebJumpActivity.class);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A url link's address comes encoded; the web page screen gets it decoded. */
    @Test
    public void meilappjumpUrlLinkOpensTheDecodedPageInTheApp() {
        Intent next = follow("meilappjump://url/http%3A%2F%2Fm.app.example%2Fevent", WebMidenixJumpActivity.class);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.app.example/event", next.getStringExtra("html url"));
    }

    /** A home feed that opens a web page: its tag's link still carries the tag's title where the jump reads it. */
    @Test
    public void aTagOfAFeedOpeningAPageKeepsItsTitleInTheLink() throws Exception {
        String feeds = "[{\"type\":\"feed\",\"feed\":{\"title\":\"夏日活动\",\"jump_label\":\"url\",\"jump_data\":\"http://m.app.example/event\","
                + "\"vtalk_tags\":[{\"title\":\"口红\",\"jump_label\":\"tagfilter\",\"jump_data\":\"f1\"}]}}]";
        Screens.backendGet(backend, "/home/feed/set?feeds=" + java.net.URLEncoder.encode(feeds, "UTF-8"));
        HomeFragmentActivity home = Screens.openHome();
        ListView list = (ListView) ((AutoLoadListView) home.findViewById(R.id.listview)).getRefreshableView();
        TextView tags = (TextView) Screens.rowWith(list, R.id.tv_tags, 0).findViewById(R.id.tv_tags);
        Spanned text = (Spanned) tags.getText();
        // a tap on the tag runs the first link at that place, as LinkMovementMethod does
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tags);
        follow(StandInBackend.waitForStart(home).getDataString(), WebMidenixJumpActivity.class);
        List<DataStatistics.Event> events = DataStatistics.getEvents();
        DataStatistics.Event tap = events.get(events.size() - 1);
        assertEquals("click_index_feeds_tag", tap.name);
        assertEquals(Arrays.asList("口红", "show_home", "url"), tap.values.subList(0, 3));
    }
}
