/*
 * Tests the group home screen: the cells of followed groups, the fold switch for long lists, and
 * that a short pull does not reload. Each test fetches the server constants, builds
 * MassHomeActivity and settles. The fold test then feeds a MassList built in the test straight
 * into handleResult, without the network. Rows are reached through row(), which turns an adapter
 * index into a list child and scrolls it into view first.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassList;
import com.midenix.meila.bean.ServerResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The group home, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MassHomeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The row that the group list shows for the adapter's item at (its section's header comes first), scrolled to as a user would. */
    private static View row(MassHomeActivity a, int at) throws Exception {
        ListView list = a.innerListView;
        // Item at sits at list position headers + 1 + at, the 1 being the section header; with one
        // list header, item 2 is position 4.
        int entry = list.getHeaderViewsCount() + 1 + at;
        // Only rows in the visible range have child views, so an off-screen row is scrolled to
        // with setSelection and settled before getChildAt.
        if (entry < list.getFirstVisiblePosition() || entry > list.getLastVisiblePosition()) {
            list.setSelection(entry);
            StandInBackend.settle();
        }
        // getChildAt counts from the first visible child, hence the subtraction.
        return list.getChildAt(entry - list.getFirstVisiblePosition());
    }

    /** One's followed groups come from the backend, ended by the add cell; each cell opens its screen. */
    @Test
    public void followedGroupsOpenTheirPageAndTheAddCellTheGroupList() throws Exception {
        ServerApi.getServerConst(); // as the start screens do
        MassHomeActivity activity = Robolectric.buildActivity(MassHomeActivity.class).setup().get();
        StandInBackend.settle();
        // One adapter item holds several cells: the single followed group and the add cell share
        // row 0, and its third cell stays INVISIBLE.
        assertEquals(1, activity.adapter.getCount());
        View row = row(activity, 0);
        assertEquals("我的小圈子", ((TextView) row.findViewById(R.id.mass_item_sort_name_1)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mass_item_parent_3).getVisibility());

        row.findViewById(R.id.mass_item_parent_1).performClick();
        assertEquals(MassDetailFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.mass_item_parent_2).performClick();
        assertEquals(MassAddListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Of more than eleven followed groups eleven show; the switch on the last row shows them all, and folds them again. */
    @Test
    public void theShowMoreSwitchUnfoldsAndFoldsTheFollowedGroups() throws Exception {
        ServerApi.getServerConst();
        MassHomeActivity activity = Robolectric.buildActivity(MassHomeActivity.class).setup().get();
        StandInBackend.settle();
        MassList list = new MassList();
        list.followed = new ArrayList<MassItem>();
        for (int i = 0; i < 13; i++) {
            MassItem item = new MassItem();
            item.slug = "g" + i;
            list.followed.add(item);
        }
        ServerResult result = new ServerResult();
        result.ret = 0;
        result.obj = list;
        // The list goes in with ret 0 as obj, in place of a network result, with the second
        // argument true.
        activity.handleResult(result, true);
        // The counts fit four cells to a row: 12 cells make 3 rows here, and 14 make 4 after
        // unfolding.
        assertEquals(3, activity.adapter.getCount()); // 11 groups and the add cell

        View lastRow = row(activity, 2);
        lastRow.findViewById(R.id.rl_has_more_mass).performClick();
        assertEquals(4, activity.adapter.getCount()); // 13 and the add cell
        // Once the list is unfolded the switch is gone from the first row; the fold is tapped on
        // the last row, item 3.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.rl_has_more_mass).getVisibility());

        row(activity, 3).findViewById(R.id.rl_has_more_mass).performClick();
        assertEquals(3, activity.adapter.getCount());
    }

    /** A short pull at the top that starts on a group springs back and loads nothing. */
    @Test
    public void aShortPullStartedOnAGroupDoesNotReload() throws Exception {
        ServerApi.getServerConst();
        MassHomeActivity activity = Robolectric.buildActivity(MassHomeActivity.class).setup().get();
        StandInBackend.settle();
        int[] at = new int[2];
        row(activity, 0).findViewById(R.id.mass_item_parent_1).getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i <= 5; i++) { // down on the group, 60 px down, up
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Each event comes 16 ms after the last. After the down, each is 15 px lower, up to 60
            // px, because min(i, 4) caps it; the up lands where the last move did.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 16 * i, action, at[0] + 10, at[1] + 10 + 15 * Math.min(i, 4), 0));
            if (i < 5)
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // the screen drawn between the steps
        }
        ListView list = activity.innerListView;
        // Position 0 of the list's adapter is its pull header, and after the gesture its label
        // still reads 下拉刷新.
        assertEquals("下拉刷新", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString()); // its pull header
    }
}
