package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.widget.HorizontalListView;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a topic with a photo in a group, and its draft. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing: cutting and filters draw on canvases
public class TopicPublishTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private TopicpublishFragmentActivity page;

    @Before
    public void openFromGroup() throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        PhoneAlbum.install(dir.getRoot(), 3);
        page = PhoneAlbum.openFromGroup();
    }

    @After
    public void signOut() {
        User.clearUser();
    }

    @Test
    public void publishesPhotoTopicInGroup() throws Exception {
        PhoneAlbum.pick(page, 1);
        assertEquals(PhoneAlbum.photos.get(1), page.getDataManager().getOrgImgPath());
        PhoneAlbum.next(page);

        int before = PhoneAlbum.shown(page).getPixel(5, 5);
        HorizontalListView filters = (HorizontalListView) page.findViewById(R.id.lv_filter_img);
        filters.performItemClick(filters.getChildAt(1), 1, 1); // 美白
        StandInBackend.settle();
        assertTrue(Color.green(PhoneAlbum.shown(page).getPixel(5, 5)) > Color.green(before) + 20);

        ((EditText) page.findViewById(R.id.edt_title)).setText("今天的妆容");
        page.findViewById(R.id.right_btn1).performClick(); // 发布
        Intent next = StandInBackend.waitForStart(page);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(TopicDetailActivity.class, next).setup(); // it uploads and sends the topic
        StandInBackend.settle();
        String stored = new Scanner(new URL(backend.server.getUrl() + "/vtalk/list?tag_slug=m1").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(stored, stored.contains("今天的妆容"));
        assertTrue(stored, stored.contains(backend.server.getUrl() + "/files/"));
    }

    @Test
    public void keepsDraftWhenLeaving() throws Exception {
        PhoneAlbum.next(page);
        ((EditText) page.findViewById(R.id.edt_title)).setText("没发完的话题");
        page.findViewById(R.id.right_btn1).performClick();
        StandInBackend.waitForStart(page); // left for the topic page, which has not sent the topic

        page = PhoneAlbum.openFromGroup();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item);
        choices.performItemClick(null, 0, 0); // 继续发布
        StandInBackend.settle();
        assertEquals("没发完的话题", ((EditText) page.findViewById(R.id.edt_title)).getText().toString());
    }
}
