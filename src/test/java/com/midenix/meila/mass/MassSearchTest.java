package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Searching groups (MassAddClickListener opens the search with the sort's slug). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassSearchTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void searchesGroupsAndOpensOne() throws Exception {
        MassSearchActivity a = Robolectric.buildActivity(MassSearchActivity.class,
                MassSearchActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "sort1")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) a.findViewById(R.id.listview).findViewById(android.R.id.list);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()); // the recommended groups

        EditText keyword = (EditText) a.findViewById(R.id.txtSearch);
        keyword.setText("圈");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MassDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("slug"));
    }
}
