package com.midenix.meila.mass.nailmass;

import static com.midenix.meila.mass.KindSteps.jump;
import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.KindSteps.shown;
import static com.midenix.meila.mass.KindSteps.publishFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The nail group's publishing and likes, and the screens that jump links open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class NailMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void joinsAndPublishesATopicInTheGroup() throws Exception {
        JSONObject topic = publishFromPage("m5", "新做的美甲", dir.getRoot(), backend.server.getUrl());
        assertEquals("新做的美甲", topic.getString("title"));
        assertEquals("m5", topic.getString("tag_slug"));
        assertTrue(topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }

    @Test
    public void nailTagLinkShowsItsNails() throws Exception {
        NailStyleSelectJumpActivity tag = jump(NailStyleSelectJumpActivity.class, "ns1", "beautynailtagfilter");
        XListView list = (XListView) tag.findViewById(R.id.data_listview);
        assertEquals("2|", shown(list.getAdapter(), list)); // the style's one nail (法式美甲), with its likes
    }

    @Test
    public void likesAndUnlikesANailOnThePage() throws Exception {
        MassDetailFragmentActivity page = openGroup("m5");
        XListView list = (XListView) page.findViewById(R.id.data_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_like).performClick(); // 法式美甲's heart
        StandInBackend.settle();
        String likes = IOUtils.toString(new URL(backend.server.getUrl() + "/like/count?type=beautynail&obj_slug=t4"), "UTF-8");
        assertTrue(likes, likes.contains("\"count\":1"));
        assertEquals("1|", shown(list.getAdapter(), list)); // the row shows the backend's count

        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_like).performClick(); // again: no longer liked
        StandInBackend.settle();
        assertEquals("0|", shown(list.getAdapter(), list));
    }
}
