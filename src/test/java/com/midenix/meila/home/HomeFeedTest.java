/*
 * Exercises the home tab opened through Screens.openHome, reading its rows from the lists the
 * fragments hold. Several tests first reset the backend's home feeds with /home/feed/set, then
 * check what the best feed shows. That includes a feed entry lacking its feed object, and an ad
 * strip whose recycled cards must keep each ad's own image ratio. Other tests tap the entries, the
 * banner and the learn and favor tabs and check which screen opens. The tab taps are spaced by
 * sleeps, because the header ignores a tap too close to the previous one.
 */
package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.trial.TrialActivity;
import com.midenix.meila.home.vbook.VBookDetailActivity;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The home tab: the best feed with its entries, the learn and favor feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theHomeTabShowsTheFeedAndItsEntriesOpenTheirScreens() throws Exception {
        HomeFragmentActivity home = Screens.openHome();
        // AutoLoadListView wraps the real ListView; positions read through it count the header
        // rows too.
        ListView list = (ListView) ((AutoLoadListView) home.findViewById(R.id.listview)).getRefreshableView();
        // the banner header; the entries' header, row of two and footer; the two feeds; the end
        assertEquals(7, list.getAdapter().getCount());
        // By the layout listed above, position 5 is the second of the two feeds.
        assertEquals("平价口红试色", ((TextView) Screens.row(list, 5).findViewById(R.id.tv_title)).getText().toString());
        // a feed without counts, products, user or image shows its title and summary alone
        assertEquals("平价口红试色|十支口红一起试|", Shown.texts(Screens.row(list, 5)));
        // Position 2 is the entries' row of two; cell_1 in it is expected to be the trial centre.
        View entries = Screens.row(list, 2);
        View trials = entries.findViewById(R.id.cell_1);
        assertEquals("试用中心", ((TextView) trials.findViewById(R.id.tv_title)).getText().toString());
        trials.performClick();
        Intent next = StandInBackend.waitForStart(home);
        assertEquals(TrialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEntryWithoutItsFeedLeavesTheNextShown() throws Exception {
        // The first entry has a like count and a user but no feed object; only the second carries
        // a feed.
        String feeds = "[{\"type\":\"feed\",\"like_count\":3,\"user\":{\"slug\":\"u1\",\"nickname\":\"小美\"}},"
                + "{\"type\":\"feed\",\"feed\":{\"title\":\"平价口红试色\",\"summary\":\"十支口红一起试\",\"jump_label\":\"vtalk\",\"jump_data\":\"t2\"}}]";
        Screens.backendGet(backend, "/home/feed/set?feeds=" + java.net.URLEncoder.encode(feeds, "UTF-8"));
        HomeFragmentActivity home = Screens.openHome();
        ListView list = (ListView) ((AutoLoadListView) home.findViewById(R.id.listview)).getRefreshableView();
        // Still 7 rows, and position 5 still shows the entry that has its feed, so the incomplete
        // entry does not disturb the next.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("平价口红试色|十支口红一起试|", Shown.texts(Screens.row(list, 5)));
    }

    /** A strip scrolled so that an ad's card is used again for another shows each at its own ratio. */
    @Test
    public void aScrolledAdStripShowsEachAdAtItsOwnRatio() throws Exception {
        String square = "{\"img_width\":100,\"img_height\":100},";
        // Three ads: two square ones at 100 by 100, then one at 100 by 200, so the third should be
        // twice as tall as it is wide.
        String feeds = "[{\"type\":\"ad_position\",\"ad_data\":{\"ads\":[" + square + square + "{\"img_width\":100,\"img_height\":200}]}}]";
        Screens.backendGet(backend, "/home/feed/set?feeds=" + java.net.URLEncoder.encode(feeds, "UTF-8"));
        HomeFragmentActivity home = Screens.openHome();
        ListView list = (ListView) ((AutoLoadListView) home.findViewById(R.id.listview)).getRefreshableView();
        HorizontalListView strip = (HorizontalListView) Screens.rowWith(list, R.id.hlv_ads_recommend, 0).findViewById(R.id.hlv_ads_recommend);
        strip.scrollTo(400); // in one step: the first card leaves and comes back as the third
        // Moving the clock on by a second before settling lets the strip's delayed work run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        StandInBackend.settle();
        View third = strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.ad_liv_recommend);
        // The third card reuses a square card's view, so a height equal to the width would mean
        // the old ratio stayed.
        assertEquals(2 * third.getLayoutParams().width, third.getLayoutParams().height);
    }

    @Test
    public void theBannersShowTheBackendsAdsAndATapOpensItsTarget() throws Exception {
        HomeFragmentActivity home = Screens.openHome();
        // The best feed is expected to be the first fragment the manager holds.
        HomeBestFeedFragment best = (HomeBestFeedFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, best.bannerView.pagerAdapter.getBannerCount());
        best.bannerView.findViewById(R.id.banner_liv_img).performClick();
        Intent next = StandInBackend.waitForStart(home);
        assertEquals(VBookDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the list of the first fragment of the given class, and fails with that class's name
     * when none is attached.
     */
    static ListView listOf(HomeFragmentActivity home, Class<?> fragment) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f))
                return (ListView) ((AutoLoadListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    @Test
    public void theLearnAndFavorTabsShowTheirFeeds() throws Exception {
        // The favor tab needs a signed-in user; the last test shows it asks for sign-in otherwise.
        Screens.signIn();
        HomeFragmentActivity home = Screens.openHome();
        home.getTitleHeaderView().findViewById(R.id.tab_host_learn).performClick();
        StandInBackend.settle();
        ListView learn = listOf(home, HomeLearnFeedFragment.class);
        // the header, the makeup shows, the one feed, the end
        assertEquals(4, learn.getAdapter().getCount());
        assertTrue(Screens.textOf(Screens.row(learn, 2)).contains("新手画眉教程"));
        Thread.sleep(600); // the tabs take no tap within 500 ms of the last
        home.getTitleHeaderView().findViewById(R.id.tab_host_favor).performClick();
        StandInBackend.settle();
        ListView favor = listOf(home, HomeFavorFeedFragment.class);
        // currentTab confirms the switch took place, not only that the list exists.
        assertEquals(HomeFragmentActivity.TOPIC_FAVOR, home.currentTab);
        assertTrue(Screens.textOf(Screens.row(favor, 1)).contains("平价口红试色"));
    }

    @Test
    public void theFavorTabAsksASignedOutUserToSignIn() throws Exception {
        HomeFragmentActivity home = Screens.openHome();
        // The same wait as in the learn and favor test, so this tap is not ignored.
        Thread.sleep(600);
        home.getTitleHeaderView().findViewById(R.id.tab_host_favor).performClick();
        // The tab stays on the best feed, and the sign-in screen opens instead.
        assertEquals(HomeFragmentActivity.TOPIC_BEST, home.currentTab);
        assertEquals(UserLoginActivity.class.getName(), StandInBackend.waitForStart(home).getComponent().getClassName());
    }
}
