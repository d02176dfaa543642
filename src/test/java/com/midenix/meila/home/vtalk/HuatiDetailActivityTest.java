package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.User;
import com.midenix.meila.search.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The older topic page, opened as the group home and a user's page open it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HuatiDetailActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * A new page is opened for each test by open().
     */
    HuatiDetailActivity a;

    @Before
    public void open() throws Exception {
        // The page smooth-scrolls to a new comment; frames then follow the clock, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Must run before the page is built, because the share bar reads it.
        ServerApi.getServerConst(); // as the app does at its start; sharing reads it
        ((User) ServerApi.loginBySms("13900000009", "1234", null).obj).save();
        // The topic is fetched from the backend first and passed along with its slug.
        Topic topic = (Topic) ServerApi.getHuati("t1", null, 0).obj;
        a = Robolectric.buildActivity(HuatiDetailActivity.class,
                HuatiDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), topic.slug, topic)).setup().get();
        StandInBackend.settle();
    }

    @After
    public void signOut() {
        User.clearUser(); // the signed-in user is kept in a static the later tests would see
    }

    @Test
    public void showsTheTopicWithItsCommentsAndCollectsIt() throws Exception {
        assertEquals("夏天用什么粉底不脱妆？", a.huati.title);
        assertEquals(2, a.pinglunAdapter.getCount());
        assertTrue(a.keyBoardLayout.isShown()); // its comment bar; the shared layout's other one stays hidden
        assertFalse(a.findViewById(R.id.ll_edit_huati).isShown());
        a.findViewById(R.id.huati_detail_header).findViewById(R.id.right_iv1).performClick(); // more: the share bar
        StandInBackend.settle();
        GridView bar = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        View fav = null; // the grid's own row that reads 收藏, as the dialog shows it
        // Searched among the grid's children, so the click uses the view as the dialog laid it
        // out.
        for (int i = 0; i < bar.getChildCount(); i++)
            if ("收藏".equals(((TextView) bar.getChildAt(i).findViewById(R.id.share_item_text)).getText().toString()))
                fav = bar.getChildAt(i);
        // The position comes from the view, so the click hits the item the grid maps to it.
        int at = bar.getPositionForView(fav);
        bar.performItemClick(fav, at, bar.getItemIdAtPosition(at));
        String held = "";
        // The collect completes over several settles. This polls up to 20 times and stops as soon
        // as the follow list holds t1.
        for (int i = 0; i < 20 && !held.contains("\"vtalk_slug\":\"t1\""); i++) {
            StandInBackend.settle();
            held = Screens.read(backend, "/vtalk/follow/list?vtalk_slug=t1");
        }
        // The body is the failure message, so a failed run shows what the backend held.
        assertTrue(held, held.contains("\"vtalk_slug\":\"t1\"") && held.contains("\"" + User.getLocalUserSlug() + "\""));
    }

    @Test
    public void commentsOnTheTopic() throws Exception {
        a.keyBoardLayout.getEtReply().setText("我也想知道");
        a.keyBoardLayout.getBtnReplySubmit().performClick();
        StandInBackend.settle();
        // Three is the two existing comments plus the new one. It must hold both at the backend
        // and in the adapter.
        assertEquals(3, ((List<?>) ServerApi.getOtherUserHuatiPinglunList("t1", 0, 10).obj).size());
        assertEquals(3, a.pinglunAdapter.getCount());
    }

    @Test
    public void repliesToAComment() throws Exception {
        // Tapping a comment aims the comment bar at it, so the submit below is sent as a reply.
        com.midenix.meila.home.Screens.rowWith(a.listView, R.id.tv_comment_content, 0).performClick();
        a.keyBoardLayout.getEtReply().setText("谢谢");
        a.keyBoardLayout.getBtnReplySubmit().performClick();
        StandInBackend.settle();
        TopicHomepageData held = (TopicHomepageData) ServerApi.getHuatiPinglunList("t1").obj;
        // The reply is the first one under the first comment, both at the backend and on the page.
        assertEquals("谢谢", held.list2.get(0).replies.get(0).content);
        assertEquals("谢谢", a.homepageData.list2.get(0).replies.get(0).content);
    }
}
