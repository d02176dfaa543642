/*
 * Checks the discovery screens against `StandInBackend`. The first test reaches the discovery tab
 * through `MainActivity`, whose `LocalActivityManager` holds the current tab's screen. The other
 * tests build screens directly, from plain intents or from `MeilaJump.jumpIntent` labels, and
 * settle before reading lists. Each list is read through `AutoLoadListView.getRefreshableView`,
 * and the checks look at row counts, titles and the class of each started screen.
 */
package com.midenix.meila.discover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.discover.expertUser.DiscoveryExpertUserActivity;
import com.midenix.meila.discover.homePage.DiscoverHomeFragmentActivity;
import com.midenix.meila.discover.hotTopic.DiscoverySpecialTopicActivity;
import com.midenix.meila.home.Screens;
import com.midenix.meila.home.video.VideoActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Discovery: its tab's entries and subjects, the hottest topics, the hot experts. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theDiscoveryTabShowsItsEntriesTagsAndSubjects() throws Exception {
        MainActivity main = Screens.openMain();
        // Tab item 2 switches the main screen's hosted activity to discovery.
        main.findViewById(R.id.tab_menu_item_2).performClick();
        StandInBackend.settle();
        Activity discovery = main.getLocalActivityManager().getCurrentActivity();
        assertEquals(DiscoverHomeFragmentActivity.class, discovery.getClass());
        ListView list = (ListView) ((AutoLoadListView) discovery.findViewById(R.id.auto_listview)).getRefreshableView();
        // the entries and their footer, the tags and theirs, the subject, the end
        assertEquals(6, list.getAdapter().getCount());
        // Position 4 is the subject, following the layout listed above.
        View subject = Screens.row(list, 4);
        assertEquals("热门话题", ((TextView) subject.findViewById(R.id.tv_title)).getText().toString());
        // The first entry icon opens the video screen.
        Screens.row(list, 0).findViewById(R.id.iv_entry1).performClick();
        assertEquals(VideoActivity.class.getName(), StandInBackend.waitForStart(discovery).getComponent().getClassName());
        // Tapping the subject row itself opens the topic detail.
        subject.performClick();
        assertEquals(TopicDetailActivity.class.getName(), StandInBackend.waitForStart(discovery).getComponent().getClassName());
    }

    @Test
    public void theDiscoveryScreenRecreatedShowsOneList() throws Exception {
        ActivityController<DiscoverHomeFragmentActivity> screen =
                Robolectric.buildActivity(DiscoverHomeFragmentActivity.class).setup();
        StandInBackend.settle();
        // After recreation the content container must hold a single list, not a restored view
        // stacked on a new one.
        screen.recreate(); // as after the phone is turned
        StandInBackend.settle();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.rl_base_fragment_content)).getChildCount());
    }

    @Test
    public void theHottestTopicsAndTheHotExpertsAreListed() throws Exception {
        Screens.afterSplash();
        // The jump label alone picks what the screen shows; here the data argument is empty.
        DiscoverySpecialTopicActivity topics = Robolectric.buildActivity(DiscoverySpecialTopicActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "", "hottestvtalk")).setup().get();
        StandInBackend.settle();
        // The title comes from the jump label, not from a fixed screen title.
        assertEquals("最热话题", ((TextView) topics.findViewById(R.id.title_tv)).getText().toString());
        ListView topicList = (ListView) ((AutoLoadListView) topics.findViewById(R.id.listview)).getRefreshableView();
        // the list's header, the one topic, the end
        assertEquals(3, topicList.getAdapter().getCount());

        DiscoveryExpertUserActivity experts = Robolectric.buildActivity(DiscoveryExpertUserActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "", "hottesttalent")).setup().get();
        StandInBackend.settle();
        assertEquals("热门达人", ((TextView) experts.findViewById(R.id.title_tv)).getText().toString());
        ListView userList = (ListView) ((AutoLoadListView) experts.findViewById(R.id.listview)).getRefreshableView();
        // Skipping `getHeaderViewsCount()` positions reaches the first user row, whatever headers
        // the list has.
        assertEquals("花颜君", ((TextView) Screens.row(userList, userList.getHeaderViewsCount())
                .findViewById(R.id.name_tv)).getText().toString());
    }
}
