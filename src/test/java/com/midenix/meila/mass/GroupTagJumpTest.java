package com.midenix.meila.mass;

import static com.midenix.meila.mass.MakeupGroupTest.list;
import static com.midenix.meila.mass.MakeupGroupTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupStyleSelectJumpActivity;
import com.midenix.meila.mass.beautymakeup.TagVTalkListActivity;
import com.midenix.meila.mass.beautymakeup.TagsLatestVtalkActivity;
import com.midenix.meila.mass.beautymakeup.TagsVideoActivity;
import com.midenix.meila.mass.nailmass.NailStyleSelectJumpActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The groups' tag screens, as a tag's jump (its label and data) opens them through MeilaJump. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupTagJumpTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private static Activity jump(Class<? extends Activity> screen, String data, String label) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        assertTrue(MeilaJump.jump(from, data, label));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, next).setup().get();
        StandInBackend.settle();
        return a;
    }

    @Test
    public void makeupAndNailTagFiltersListTheTagsTopics() throws Exception {
        ServerApi.getServerConst();
        assertEquals(1, rows(list(jump(BeautyMakeupStyleSelectJumpActivity.class, "ms1", "makeuptagfilter"), R.id.data_listview)));
        Activity nails = jump(NailStyleSelectJumpActivity.class, "ns1", "beautynailtagfilter");
        assertEquals(1, ((XListView) nails.findViewById(R.id.data_listview)).getAdapter().getCount());
    }

    @Test
    public void tagPagesListTheirTopicsLatestTopicsAndVideos() throws Exception {
        ServerApi.getServerConst();
        assertTrue(rows(list(jump(TagVTalkListActivity.class, "7", "tagfilter"), R.id.data_listview)) > 0);
        assertEquals(1, rows(list(jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk"), R.id.data_listview))); // two topics: one row of two
        assertEquals(1, rows(list(jump(TagsVideoActivity.class, "7", "tagvideolist"), R.id.data_listview)));
    }
}
