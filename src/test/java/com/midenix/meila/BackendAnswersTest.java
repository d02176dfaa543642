/*
 * Robolectric tests drive the app's screens against the backend that the StandInBackend rule
 * starts for each test. The helpers unwrap pull-to-refresh lists, read the rows on screen and find
 * a text view by its exact text. The first test opens the Mine home screen, checks a menu row,
 * taps every menu entry and checks the Activity class it starts. The second posts a reply and
 * joins a group, then reopens each screen to read the counts. StandInBackend.settle is called
 * after each step, so that backend answers reach the screen.
 */
package com.midenix.meila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.bean.User;
import com.midenix.meila.home.Screens;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.user.MineHomeActivity;
import com.midenix.meila.widget.AutoLoadListView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The stand-in backend answers as the app reads it: each job through its screens. */
@RunWith(RobolectricTestRunner.class)
public class BackendAnswersTest {
    /**
     * Starts the backend before each test and stops it after.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    static ListView list(View root, int id) {
        // AutoLoadListView wraps a ListView; getRefreshableView returns that inner list, whose
        // children are the rows.
        return (ListView) ((AutoLoadListView) root.findViewById(id)).getRefreshableView();
    }

    /** What the list's rows on screen show, a row a line. */
    static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        // Only rows that are laid out are children, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++)
            shown.append(Screens.textOf(list.getChildAt(i))).append('\n');
        return shown.toString();
    }

    /** The text view on screen under v that shows text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        // Searches depth first in child order and returns the first exact match, or null. Unlike
        // Shown.find, it does not check visibility.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i), text) != null)
                return find(((ViewGroup) v).getChildAt(i), text);
        return null;
    }

    @Test
    public void theMineTabShowsItsMenuWhoseEntriesOpenTheirScreens() throws Exception {
        // The signed-in user's slug and nickname go into the home screen's start intent.
        User me = Screens.signIn();
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class,
                MineHomeActivity.getStartActIntent(RuntimeEnvironment.getApplication(), me.slug, me.nickname)).setup().get();
        StandInBackend.settle();
        ListView menu = list(home.getWindow().getDecorView(), R.id.pull_listview);
        // The list of rows shown is passed as the assertion message, so a failure prints what the
        // menu held.
        assertTrue(rows(menu), rows(menu).contains("我的收藏|2个收藏|"));
        // Each pair is a menu label and the class name, under com.midenix.meila, that tapping the
        // label must start.
        String[][] entries = { { "我的收藏", "user.UserCollectsActivity" }, { "我的话题", "user.UserHuatiActivity" },
                { "化妆包", "user.cosmeticbag.UserCosmeticbagActivity" }, { "经期日历", "user.period.fitinfo.UserMenstruationActivity" },
                { "好友", "user.UserFriendActivity" }, { "私信", "user.chat.ChatHistoryActivity" }, { "奖品兑换", "user.UserPrisesActivity" },
                { "我的圈子", "mass.UserMassActivity" }, { "美照", "home.show.UserBeautyListActivity" }, { "购物车", "mbuy.ShoppingCartActivity" } };
        for (String[] entry : entries) {
            View tap = null;
            // Only laid-out rows can be found, so the test scrolls at most 5 times by half the
            // list height and stops as soon as the label appears.
            for (int i = 0; i < 5 && (tap = find(menu, entry[0])) == null; i++) {
                menu.scrollListBy(menu.getHeight() / 2); // as a finger scrolls down to it
                StandInBackend.settle();
            }
            // Climbs from the label's text view to the nearest ancestor with a click listener,
            // which is the one a tap reaches.
            while (!tap.hasOnClickListeners())
                tap = (View) tap.getParent();
            tap.performClick();
            // Runs the main looper in 20 ms steps, for up to 500 rounds, until home has started an
            // Activity.
            Intent opened = StandInBackend.waitForStart(home);
            // The label is the message, so a failure names the entry.
            assertEquals(entry[0], "com.midenix.meila." + entry[1], opened.getComponent().getClassName());
            // Sets up the opened screen with its intent, so a screen that throws while starting
            // fails the test.
            Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        }
    }

    @Test
    public void aCommentAndAJoinAreCountedOnTheirTopicAndGroup() throws Exception {
        Screens.signIn();
        // With the choreographer paused, a frame runs only when the looper clock moves 16 ms, and
        // the idleFor steps in settle move it.
        ShadowChoreographer.setPaused(true); // the topic page smooth-scrolls: frames follow the clock
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup().get();
        // Each settle is 25 rounds of 20 ms looper time plus a 20 ms sleep, about 0.5 s of each;
        // it is done twice here before the reply box is used.
        StandInBackend.settle();
        StandInBackend.settle();
        ((EditText) topic.findViewById(R.id.ll_edit_huati).findViewById(R.id.et_input_reply)).setText("我也想知道");
        topic.findViewById(R.id.ll_edit_huati).findViewById(R.id.btn_reply_submit).performClick();
        StandInBackend.settle();
        // A fresh Activity reads the count from the backend again, rather than from the screen
        // that posted the reply.
        topic = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup().get(); // opened again
        StandInBackend.settle();
        StandInBackend.settle();
        ListView content = Shown.list(topic, R.id.listview);
        // The count view exists only once its row is laid out, so the list is scrolled at most 10
        // times by 300 px until it appears.
        for (int i = 0; i < 10 && topic.findViewById(R.id.tv_comment_count) == null; i++) {
            content.scrollListBy(300); // down to the topic's info bar, as a finger swipes
            StandInBackend.settle();
        }
        // Expects 3: t1's two comments plus the one posted above.
        assertEquals("3", ((TextView) topic.findViewById(R.id.tv_comment_count)).getText().toString()); // t1's two and this one

        Screens.afterSplash();
        MassDetailFragmentActivity group = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m1")).setup().get();
        StandInBackend.settle();
        group.findViewById(R.id.tv_mass_add).performClick(); // 加入
        StandInBackend.settle();
        group = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m1")).setup().get(); // opened again
        StandInBackend.settle();
        // Expects 4 members, read after reopening the group following the join.
        assertEquals("圈成员：4", ((TextView) group.findViewById(R.id.tv_mass_info)).getText().toString());
    }
}
