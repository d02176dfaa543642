package com.midenix.meila.mass.commonmass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.KindSteps.publishFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** The common group's publishing and likes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class CommonMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void joinsAndPublishesATopicInTheGroup() throws Exception {
        JSONObject topic = publishFromPage("m6", "敏感肌心得", dir.getRoot(), backend.server.getUrl());
        assertEquals("敏感肌心得", topic.getString("title"));
        assertEquals("m6", topic.getString("tag_slug"));
        assertTrue(topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }

    @Test
    public void likesATopicOnThePage() throws Exception {
        MassDetailFragmentActivity page = openGroup("m6");
        XListView list = (XListView) page.findViewById(R.id.data_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_like).performClick(); // 敏感肌怎么护肤's heart
        StandInBackend.settle();
        String likes = IOUtils.toString(new URL(backend.server.getUrl() + "/like/count?type=commonvtalkobject&obj_slug=t6"), "UTF-8");
        assertTrue(likes, likes.contains("\"count\":1"));
        TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_like_count);
        assertEquals("1", count.getText().toString()); // the row shows the backend's count
    }
}
