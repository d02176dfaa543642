package com.midenix.meila.mbuy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MProductListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aCategoryListsItsWares() throws Exception {
        Screens.signIn("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, "1", MeilaJump.JumpLabel.tagwarelist.name());
        MProductListActivity list = Robolectric.buildActivity(MProductListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        ListView rows = (ListView) ((AutoLoadListView) list.findViewById(R.id.listview)).getRefreshableView();
        String shown = ShownRows.texts(rows);
        assertTrue(shown, shown.contains("保湿精华液 30ml"));
        assertNotNull(ShownRows.scrollTo(rows, "丝绒口红"));
        assertNotNull(ShownRows.scrollTo(rows, "控油散粉"));
    }
}
