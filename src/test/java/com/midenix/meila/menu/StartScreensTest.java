/*
 * Walks the app's start from the splash screen. startToMain follows each started intent by hand,
 * building the next activity from it, through the guide's pages and their skip to MainActivity.
 * The tests built on it check the first tab and its home feed, switching tabs, the exit on the
 * second back press, and that the guide is marked as shown. A separate test starts MainActivity
 * directly as a second start and follows the interests pop-up until the choice is stored on
 * StandInBackend, then reads it back over HTTP.
 */
package com.midenix.meila.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.active.SplashActivity;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.home.HomePopRecomendActivity;
import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.Pager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;


/** The start: splash, the guide on first run, the main screen's tabs, the back key. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule public StandInBackend backend = new StandInBackend();

    static MainActivity startToMain() throws InterruptedException {
        // setupActivity runs the splash through its lifecycle; waitForStart returns the intent it
        // starts next, which on a first run must be the guide.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent toGuide = StandInBackend.waitForStart(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        // the first run shows the guide's pages; their skip starts the app
        Pager pager = (Pager) guide.findViewById(R.id.pager);
        assertEquals(4, pager.getChildCount());
        // Skip leads to the main screen without paging through the four pages.
        guide.findViewById(R.id.guide_skip).performClick();
        Intent toMain = StandInBackend.waitForStart(guide);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The main screen comes back set up but its feed not yet loaded, so callers settle before
        // reading the feed.
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToTheMainTabs() throws Exception {
        MainActivity main = startToMain();
        assertEquals(0, main.getCurrentTabIdx());
        // The sliding body holds a single child, the current tab's view.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.sliding_body)).getChildCount());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeFragmentActivity);
        // the home feed fills the tab under its header
        StandInBackend.settle();
        // The feed is the list inside the first page of the home tab's pager.
        ViewGroup pager = (ViewGroup) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.mv_base_pager);
        ListView feed = (ListView) pager.getChildAt(0).findViewById(android.R.id.list);
        // The feed must be taller than half the tab area, so the header does not crowd it out.
        assertTrue(feed.getHeight() > main.findViewById(R.id.sliding_body).getHeight() / 2);
        assertTrue(feed.getChildCount() > 2);
        // the guide is shown once
        assertEquals(false, PrefUtil.loadBoolean("show_guide_040000", true));
    }

    @Test
    public void aTabClickShowsThatTab() throws Exception {
        MainActivity main = startToMain();
        // Tab 1 is the classify screen; the way back to home is a tap on tab 0's text view, so the
        // label takes taps too.
        main.findViewById(R.id.tab_menu_item_1).performClick();
        assertEquals(1, main.getCurrentTabIdx());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ClassifyActivity);
        main.findViewById(R.id.tab_menu_item_0_tv).performClick();
        assertEquals(0, main.getCurrentTabIdx());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeFragmentActivity);
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = startToMain();
        // Only ACTION_UP events are sent: the first back leaves the screen open and the second,
        // right after it, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSecondStartAsksForInterestsAndTheChoiceReachesTheBackend() throws Exception {
        ServerApi.getServerConst(); // as the guide loads them
        MeilaDialogManager.enabled = true;
        // A start count of 1 makes this the second start, which asks for interests.
        PrefUtil.save("app start count", "1"); // the first run is over
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the delayed pop-up start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toPop = StandInBackend.waitForStart(main);
        assertEquals(HomePopRecomendActivity.class.getName(), toPop.getComponent().getClassName());
        HomePopRecomendActivity pop = Robolectric.buildActivity(HomePopRecomendActivity.class, toPop).setup().get();
        ListView list = (ListView) ((AutoLoadListView) pop.findViewById(R.id.lv_list)).getRefreshableView();
        // Header rows come first in the list, so the first data row sits at index
        // getHeaderViewsCount().
        ViewGroup firstRow = (ViewGroup) list.getChildAt(list.getHeaderViewsCount());
        firstRow.findViewById(R.id.rl_user_layout_second).performClick(); // 彩妆
        pop.findViewById(R.id.btn_submit).performClick();
        StandInBackend.settle();
        assertTrue(pop.isFinishing());
        // The \A delimiter makes the Scanner return the whole answer as one token.
        String mine = new Scanner(new URL(backend.server.getUrl() + "/user/interest/mine").openStream(), "UTF-8").useDelimiter("\\A").next();
        JSONArray chosen = JSON.parseObject(mine).getJSONObject("data").getJSONArray("interests");
        // The answer keeps each interest with its flag: in2 at index 1 is chosen and the one at
        // index 0 is not.
        assertEquals("in2", chosen.getJSONObject(1).getString("slug"));
        assertEquals(true, chosen.getJSONObject(1).getBooleanValue("is_interest"));
        assertEquals(false, chosen.getJSONObject(0).getBooleanValue("is_interest"));
    }
}
