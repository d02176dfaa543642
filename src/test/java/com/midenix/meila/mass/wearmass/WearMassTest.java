package com.midenix.meila.mass.wearmass;

import static com.midenix.meila.mass.KindSteps.jump;
import static com.midenix.meila.mass.KindSteps.publishFromPage;
import static com.midenix.meila.mass.KindSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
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

/** The wear group's publishing, its albums' collecting and a tag's link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class WearMassTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void joinsAndPublishesALookInTheGroup() throws Exception {
        JSONObject look = publishFromPage("m4", "今日穿搭", dir.getRoot(), backend.server.getUrl());
        assertEquals("今日穿搭", look.getString("title"));
        assertEquals("m4", look.getString("tag_slug"));
        assertTrue(look.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }

    @Test
    public void collectsAnAlbumFromItsLink() throws Exception {
        signIn(dir.getRoot());
        WearAlbumDetailActivity album = jump(WearAlbumDetailActivity.class, "wa1", "dressalbumcontent");
        ImageView collect = (ImageView) album.findViewById(R.id.header).findViewById(R.id.right2);
        collect.performClick(); // 收藏
        StandInBackend.settle();
        assertEquals(R.drawable.icon_collected_a, shadowOf(collect.getDrawable()).getCreatedFromResId());
        String kept = IOUtils.toString(new URL(backend.server.getUrl() + "/collect/count?type=dressalbum&obj_slug=wa1&user_slug=u1"), "UTF-8");
        assertTrue(kept, kept.contains("\"count\":1"));
    }

    @Test
    public void tagLinkShowsItsLooks() throws Exception {
        WearSelectedTagShowActivity tag = jump(WearSelectedTagShowActivity.class, "wt1", "dresstagfilter");
        XListView looks = (XListView) tag.findViewById(R.id.data_listview);
        assertEquals(1, looks.getAdapter().getCount()); // 衬衫秀
    }
}
