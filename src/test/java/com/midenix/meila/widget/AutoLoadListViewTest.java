/*
 * Checks, under Robolectric, that the auto-loading lists call their load listener once layout
 * reaches the end, hold off while a load is open, and stop after a completion says nothing more
 * remains. Each test builds a real activity, attaches an adapter, runs layout by idling the main
 * looper and counts listener calls.
 */
package com.midenix.meila.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The list that asks for the next page at its end.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoadListViewTest {

    @Test
    public void theEndAsksOnceWhileAPageLoadsAndNoMoreOnceAllIsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLoadListView view = new AutoLoadListView(activity);
        FrameLayout root = new FrameLayout(activity);
        // The list needs real bounds before layout can bring its last row into view.
        root.addView(view, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(root);
        // A one-slot array lets the anonymous listener change a count that the test can read.
        final int[] asked = {0};
        view.setAutoLoadListener(new AutoLoadListView.OnAutoLoadListener() {
            public void onload() {
                asked[0]++;
            }
        });
        ListView list = view.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        // Idling runs the pending layout, which reaches the last of the three rows and asks once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        // A second layout while that load is still open must not ask again.
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        // Completing with true means more remains, so the next layout at the end asks a second
        // time.
        view.onAutoLoadComplete(true);
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, asked[0]);

        // Completing with false marks everything loaded, so the count stays at two.
        view.onAutoLoadComplete(false);
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, asked[0]);
    }

    @Test
    public void theExpandableListAsksNoMoreOnceAllIsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLoadExpandableListView view = new AutoLoadExpandableListView(activity);
        view.autoLoadEnabled = true;
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(root);
        final int[] asked = {0};
        view.setAutoLoadListener(new AutoLoadExpandableListView.AutoLoadListener() {
            public void onload() {
                asked[0]++;
            }
        });
        ExpandableListView list = view.getRefreshableView();
        List<Map<String, String>> groups = Collections.singletonList(Collections.singletonMap("t", "a"));
        // The children reuse the group list, giving one group with one child row.
        List<List<Map<String, String>>> children = Collections.singletonList(groups);
        list.setAdapter(new SimpleExpandableListAdapter(activity, groups, android.R.layout.simple_list_item_1,
                new String[] {"t"}, new int[] {android.R.id.text1}, children, android.R.layout.simple_list_item_1,
                new String[] {"t"}, new int[] {android.R.id.text1}));
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        // Completing with false ends loading, so a new layout leaves the count at one.
        view.onAutoLoadComplete(false);
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);
    }
}
