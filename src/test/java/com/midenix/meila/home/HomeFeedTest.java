package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.trial.TrialActivity;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the best feed with its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theHomeTabShowsTheFeedAndItsEntriesOpenTheirScreens() throws Exception {
        MainActivity main = Screens.openMain();
        StandInBackend.settle();
        HomeFragmentActivity home = (HomeFragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) ((AutoLoadListView) home.findViewById(R.id.listview)).getRefreshableView();
        // the banner header; the entries' header, row of two and footer; the two feeds; the end
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("平价口红试色", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_title)).getText().toString());
        View entries = list.getAdapter().getView(2, null, list);
        View trials = entries.findViewById(R.id.cell_1);
        assertEquals("试用中心", ((TextView) trials.findViewById(R.id.tv_title)).getText().toString());
        trials.performClick();
        Intent next = StandInBackend.waitForStart(home);
        assertEquals(TrialActivity.class.getName(), next.getComponent().getClassName());
    }
}
