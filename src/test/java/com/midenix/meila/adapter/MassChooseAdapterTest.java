/*
 * A single test opens MassChooseActivity, with an intent built from a bare Activity, and lets the
 * backend fill its list. It then reads the first row below the list's headers and checks the
 * title, that the follow button is gone and that the icon takes no clicks.
 */
package com.midenix.meila.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.MassChooseActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The circle chooser of the publish flow: a row is chosen as a whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MassChooseAdapterTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void rowsHaveNoFollowButtonAndLeaveTapsToTheList() throws Exception {
        MassChooseActivity screen = Robolectric.buildActivity(MassChooseActivity.class,
                MassChooseActivity.getStartActIntent(Robolectric.setupActivity(android.app.Activity.class))).setup().get();
        StandInBackend.settle();
        ListView list = ((AutoLoadListView) screen.findViewById(R.id.mass_choose_list)).getRefreshableView();
        // Skipping the header views makes this the first data row.
        View row = list.getChildAt(list.getHeaderViewsCount()); // the followed group of the stand-in

        assertEquals("我的小圈子", ((TextView) row.findViewById(R.id.tv_item_mass_title)).getText().toString());
        // GONE rather than INVISIBLE, so the button also takes no space in the row.
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_mass_add).getVisibility());
        // A non-clickable icon lets a tap on it reach the list's item click.
        assertFalse(row.findViewById(R.id.iv_item_mass_icon).isClickable());
    }
}
