/*
 * Checks each page of the signed-in user's collections against the backend's data, and that
 * collecting a topic from its own page raises the count on the user's home and lists it there. The
 * @Before signs in and saves the user, so every screen reads the same local user's collections.
 * Row text is gathered with UserMessagesTest.rowTexts and Screens helpers, and
 * StandInBackend.settle follows every screen build or action.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.Screens;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collections screen's pages (UserCollectsActivity hosts them, with no extras), as 小美 sees them. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    @Test
    public void listsTheCollectedProducts() throws Exception {
        UserCollectsProductActivity products = Robolectric.buildActivity(UserCollectsProductActivity.class,
                UserCollectsProductActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // The gathered text also serves as each assert's message, so a failure prints what the
        // list held.
        String rows = UserMessagesTest.rowTexts(products, R.id.list_lv);
        assertTrue(rows, rows.contains("水润粉底液"));
        // A product name that must not appear, so a page listing every product would fail.
        assertTrue(rows, !rows.contains("丝绒口红"));
    }

    @Test
    public void listsTheCollectedVideos() throws Exception {
        UserCollectVideoActivity videos = Robolectric.buildActivity(UserCollectVideoActivity.class,
                UserCollectVideoActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        String rows = UserMessagesTest.rowTexts(videos, R.id.listview);
        assertTrue(rows, rows.contains("五分钟日常妆"));
    }

    /** Opened on its fourth page (微美刊), the screen lands there once it knows one collects a vbook. */
    @Test
    public void opensOnTheVbookPage() throws Exception {
        // Collecting a vbook first gives the fourth page something to show.
        ServerApi.addCollectVbook("vb1", "vbook");
        // The 3 is the zero-based index of the fourth page.
        UserCollectsActivity collects = Robolectric.buildActivity(UserCollectsActivity.class, UserCollectsActivity.getStartActIntent(
                RuntimeEnvironment.getApplication(), User.getLocalUser(), 3)).setup().get();
        StandInBackend.settle();
        // isShown also needs every parent visible, so the whole tab row must be on screen.
        assertTrue(collects.findViewById(R.id.tab_layout4).isShown());
        assertTrue(collects.findViewById(R.id.btn_type4).isSelected());
    }

    @Test
    public void countsAndOpensTheTopicCollectedOnItsPage() throws Exception {
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t2")).setup().get();
        StandInBackend.settle();
        // The share bar's collect button callback is called directly with its label, as a tap
        // would.
        topic.getChooseShareBar().getButton("收藏").callback.onCallBack("收藏");
        StandInBackend.settle();
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class, MineHomeActivity.getStartActIntent(
                RuntimeEnvironment.getApplication(), User.getLocalUserSlug(), User.getLocalUser().nickname)).setup().get();
        StandInBackend.settle();
        String mine = Screens.textOf(home.findViewById(R.id.pull_listview));
        // The pattern expects the collections entry and its count as adjacent texts joined by |.
        assertTrue(mine, mine.contains("我的收藏|3个收藏|")); // the seed's product and video, and the topic
        UserCollectTopicActivity topics = Robolectric.buildActivity(UserCollectTopicActivity.class,
                UserCollectTopicActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        String rows = UserMessagesTest.rowTexts(topics, R.id.listview);
        assertTrue(rows, rows.contains("平价口红试色"));
        // The real ListView sits under android.R.id.list inside the listview container.
        ListView list = (ListView) topics.findViewById(R.id.listview).findViewById(android.R.id.list);
        // Row 0 is the collected topic, and clicking it starts the topic's detail.
        list.performItemClick(Screens.row(list, 0), 0, 0);
        Intent next = StandInBackend.waitForStart(topics);
        // The started intent carries t2, the slug of the topic collected above.
        assertEquals("t2", next.getStringExtra("huati slug"));
    }
}
