package com.midenix.meila.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.active.SplashActivity;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.widget.Pager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The start: splash, the guide on first run, the main screen's tabs, the back key. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule public StandInBackend backend = new StandInBackend();

    static MainActivity startToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent toGuide = StandInBackend.waitForStart(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        // the first run shows the guide's pages; their skip starts the app
        Pager pager = (Pager) guide.findViewById(R.id.pager);
        assertEquals(4, pager.getChildCount());
        guide.findViewById(R.id.guide_skip).performClick();
        Intent toMain = StandInBackend.waitForStart(guide);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToTheMainTabs() throws Exception {
        MainActivity main = startToMain();
        assertEquals(0, main.getCurrentTabIdx());
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.sliding_body)).getChildCount());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeFragmentActivity);
        // the guide is shown once
        assertEquals(false, PrefUtil.loadBoolean("show_guide_040000", true));
    }

    @Test
    public void aTabClickShowsThatTab() throws Exception {
        MainActivity main = startToMain();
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
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
