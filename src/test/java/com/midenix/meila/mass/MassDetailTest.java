/*
 * Checks a group's detail page against the StandInBackend rule. openGroup fetches the server
 * constants and builds MassDetailFragmentActivity for m1 before every test. Each test then reads
 * the page's title, tabs and topic list, or taps them. Tab and sort changes reload the list, so
 * every such step is followed by StandInBackend.settle() before rows are counted. The topic list
 * is the android.R.id.list inside list_lv, and its adapter is a HeaderViewListAdapter, so topic
 * counts come from the wrapped adapter.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.mass.usermass.UserMassDetailFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group's page (MassItem.jumpActivity opens it by slug): its topics, joining and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassDetailTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set by openGroup before every test; tests about another group build their own activity for
     * it.
     */
    private MassDetailFragmentActivity page;

    @Before
    public void openGroup() throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        page = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m1")).setup().get();
        StandInBackend.settle();
    }

    private HeaderViewListAdapter topics() {
        // The wrapper's own count also counts header and footer views; callers use
        // getWrappedAdapter to count topics alone.
        return (HeaderViewListAdapter) ((ListView) page.findViewById(R.id.list_lv).findViewById(android.R.id.list)).getAdapter();
    }

    @Test
    public void showsGroupAndItsTopicsByTab() throws Exception {
        assertEquals("美妆交流圈", ((TextView) page.findViewById(R.id.tv_mass_title)).getText().toString());
        assertEquals("圈成员：3", ((TextView) page.findViewById(R.id.tv_mass_info)).getText().toString());
        assertEquals(1, topics().getWrappedAdapter().getCount()); // the essence tab: top topics
        View row = KindSteps.row((ListView) page.findViewById(R.id.list_lv).findViewById(android.R.id.list), 0);
        assertEquals("平价口红试色", ((TextView) row.findViewById(R.id.tv_summary)).getText().toString());
        // its comments and likes, as held; no empty top line or bottom title
        assertEquals("花颜君|关注ta|平价口红试色|2023-11-15|1|12|", Shown.texts(row));

        ((ViewGroup) page.findViewById(R.id.lv_tab_host)).getChildAt(2).performClick(); // "最新"
        StandInBackend.settle();
        assertEquals(2, topics().getWrappedAdapter().getCount());
    }

    @Test // picking another sort in the title's picker reloads the tab's topics
    public void anotherSortReloadsTheTopics() throws Exception {
        // The title opens a sort picker, and position 2 in it is then picked with no touch.
        page.findViewById(R.id.title_tv).performClick();
        ((ListView) page.findViewById(R.id.title_select_listview)).performItemClick(null, 2, 0); // 最热话题
        StandInBackend.settle();
        assertEquals(1, topics().getWrappedAdapter().getCount()); // the essence tab's top topic again
    }

    @Test // each tab's row opens the topic it shows: the essence tab's top topics, the hot tab's all
    public void aTappedRowOpensItsTopicOnEachTab() throws Exception {
        ListView list = (ListView) page.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Position getHeaderViewsCount() is the first topic; its click starts the topic page with
        // the slug in the "huati slug" extra, here t2.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("t2", shadowOf(page).getNextStartedActivity().getStringExtra("huati slug"));

        ((ViewGroup) page.findViewById(R.id.lv_tab_host)).getChildAt(1).performClick(); // "最热"
        StandInBackend.settle();
        // On the hot tab, the second row holds the same t2 topic that the essence tab showed
        // first.
        assertEquals("平价口红试色", ((TextView) KindSteps.row(list, 1).findViewById(R.id.tv_summary)).getText().toString());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0); // the second of two; one top topic
        assertEquals("t2", shadowOf(page).getNextStartedActivity().getStringExtra("huati slug"));
    }

    @Test // the page's request names the group: each gets its own page, and the fragment of its kind
    public void eachGroupOpensItsOwnPage() throws Exception {
        MassDetailFragmentActivity mine = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "m2")).setup().get();
        StandInBackend.settle();
        // m2 gets UserMassDetailFragment in the base container, so which fragment shows is chosen
        // from the loaded group, not by the activity alone.
        assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.rl_base_fragmentactivity_fragment) instanceof UserMassDetailFragment);
        assertEquals("我的小圈子", ((TextView) mine.findViewById(R.id.tv_mass_title)).getText().toString());
        String topics = Shown.texts(mine.findViewById(R.id.list_lv)); // its own topics, not those of m1
        assertTrue(topics, topics.contains("新手画眉教程") && !topics.contains("夏天用什么粉底不脱妆？"));
    }

    @Test // on a member group's page (its first tab), a tap on the group's header row opens no topic
    public void tapOnTheHeaderOpensNoTopic() throws Exception {
        MassDetailFragmentActivity mine = KindSteps.openGroup("m2");
        ListView list = (ListView) mine.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Position 0 is the header row, passed as the clicked view, so the listener sees a
        // position before the first topic.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void joinsAndLeavesGroup() throws Exception {
        TextView join = (TextView) page.findViewById(R.id.tv_mass_add);
        join.performClick();
        StandInBackend.settle();
        assertEquals("已加入", join.getText().toString());
        // The member count is read from the backend after each tap, so the button text and the
        // stored membership are checked together: 1 after joining, 0 after leaving.
        assertTrue(read("/circle/member/count?circle_slug=m1").contains("\"count\":1"));

        // The same view toggles: a second tap on 已加入 leaves the group.
        join.performClick();
        StandInBackend.settle();
        assertEquals("加入", join.getText().toString());
        assertTrue(read("/circle/member/count?circle_slug=m1").contains("\"count\":0"));
    }

    /**
     * GETs a backend path and returns the whole body as one string.
     */
    private String read(String path) throws Exception {
        InputStream in = new URL(backend.server.getUrl() + path).openStream();
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Closing in finally frees the stream even when reading throws.
            in.close();
        }
    }
}
