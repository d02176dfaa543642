/*
 * Covers the screens for finding groups: the user's own groups, a search within one sort, the add
 * list by category with its follow button, and the chooser that starts the topic publisher. Each
 * test builds one activity from its getStartActIntent, settles the backend, and checks rows or
 * adapter counts. Where a tap opens a group or the publisher, it checks the slug in the started
 * intent. The follow test also asks the backend for m1's member count after the tap.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browsing and searching groups. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassBrowseTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsMyGroupsAndOpensOne() throws Exception { // the jump "myaddcircle" opens it
        UserMassActivity a = Robolectric.buildActivity(UserMassActivity.class,
                UserMassActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // The listview id is a container, and the ListView inside it carries android.R.id.list.
        ListView list = (ListView) a.findViewById(R.id.listview).findViewById(android.R.id.list);
        View row = KindSteps.row(list, 0);
        assertEquals("我的小圈子", ((TextView) row.findViewById(R.id.mass_item_sort_name_1)).getText().toString());

        // mass_item_parent_1 is the tap area of the row's first group, and its intent must open
        // the group detail with slug m2.
        row.findViewById(R.id.mass_item_parent_1).performClick();
        Intent next = StandInBackend.waitForStart(a);
        assertEquals(MassDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("slug"));
    }

    @Test // MassAddClickListener opens the search with the sort's slug
    public void searchesGroupsAndOpensOne() throws Exception {
        MassSearchActivity a = Robolectric.buildActivity(MassSearchActivity.class,
                MassSearchActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "sort1")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.listview).findViewById(android.R.id.list);
        // The list's adapter is a HeaderViewListAdapter, so counts come from the wrapped adapter
        // to leave the headers out; before any search, it holds the recommended groups.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()); // the recommended groups

        EditText keyword = (EditText) a.findViewById(R.id.txtSearch);
        keyword.setText("圈");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's
        // search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        // Adding one to the header count taps the second result of this search, which must open
        // m2.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MassDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("slug"));

        keyword.setText("面膜"); // in no group's name
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // A search with no match leaves the wrapped adapter empty.
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test // the group home's add cell opens it
    public void addListShowsACategorysGroupsAndFollowsOne() throws Exception {
        MassAddListActivity a = Robolectric.buildActivity(MassAddListActivity.class,
                MassAddListActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        ListView sorts = (ListView) a.findViewById(R.id.list_lv_1);
        // The left list holds two categories, and tapping the second fills the sticky list on the
        // right.
        assertEquals(2, sorts.getAdapter().getCount());
        KindSteps.row(sorts, 1).performClick(); // the second category
        StandInBackend.settle();
        // StickyListHeadersListView wraps a plain ListView, so its adapter and child views are
        // read from the inner list.
        ListView sticky = ((StickyListHeadersListView) a.findViewById(R.id.list_lv_2)).getListView();
        ListAdapter groups = sticky.getAdapter();
        int at = sticky.getHeaderViewsCount() + 1; // after the search bar and the section's header
        // The adapter position becomes a child index by subtracting the first visible position.
        View row = sticky.getChildAt(at - sticky.getFirstVisiblePosition());
        assertEquals("美妆交流圈", ((TextView) row.findViewById(R.id.tv_item_mass_title)).getText().toString());

        row.findViewById(R.id.iv_item_mass_add).performClick();
        StandInBackend.settle();
        // is_follow is read from the adapter item at the same position as the tapped row, so the
        // model itself must have changed.
        assertTrue(((MassItem) groups.getItem(at)).is_follow);
        // Scanner.next() returns only the first whitespace-delimited token of the body, and the
        // count is looked for in that token.
        String count = new Scanner(new URL(backend.server.getUrl() + "/circle/member/count?circle_slug=m1").openStream(), "UTF-8").next();
        assertTrue(count, count.contains("\"count\":1"));
    }

    @Test // nothing in the app opens this chooser: its own intent
    public void choosesAGroupToPostIn() throws Exception {
        MassChooseActivity a = Robolectric.buildActivity(MassChooseActivity.class,
                MassChooseActivity.getStartActIntent(Robolectric.setupActivity(android.app.Activity.class))).setup().get();
        StandInBackend.settle();
        assertEquals(1, a.adapter.getCount()); // the followed group
        // Tapping the first group starts the publisher, with that group passed as a Serializable
        // under mass_detail.
        a.listView.performItemClick(null, a.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicpublishFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", ((MassItem) next.getSerializableExtra("mass_detail")).slug);
    }
}
