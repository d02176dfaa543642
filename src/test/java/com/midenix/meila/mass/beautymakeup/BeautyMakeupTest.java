package com.midenix.meila.mass.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.mass.topicpublish.PhoneAlbum;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.AutoLoadListView;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The makeup screens that jump links open: a tag's page, its newest topics, its videos, a style's topics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class BeautyMakeupTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The screen that MeilaJump opens for a link of label with data. */
    public static <T extends Activity> T jump(Class<T> screen, String data, String label) throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        Activity from = Robolectric.setupActivity(Activity.class);
        Intent it = MeilaJump.jumpIntent(from, data, label);
        assertEquals(screen.getName(), it.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, it).setup().get();
        StandInBackend.settle();
        return a;
    }

    static ListView list(Activity a) {
        return ((AutoLoadListView) a.findViewById(R.id.data_listview)).getRefreshableView();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.header).findViewById(R.id.title_tv)).getText().toString();
    }

    /** The texts of the list's rows, as the screen draws them. */
    public static String shown(ListView l) {
        return shown(l.getAdapter(), l);
    }

    public static String shown(Adapter rows, ViewGroup parent) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++)
            texts(rows.getView(i, null, parent), all);
        return all.toString();
    }

    private static void texts(View v, StringBuilder all) {
        if (v instanceof TextView)
            all.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), all);
    }

    @Test
    public void joinsAndPublishesATopicInTheGroup() throws Exception {
        JSONObject topic = publishFromPage("m3", "今日妆容", dir.getRoot(), backend.server.getUrl());
        assertEquals("今日妆容", topic.getString("title"));
        assertEquals("m3", topic.getString("tag_slug"));
        assertTrue(topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }

    @Test
    public void tagPageShowsItsTopics() throws Exception {
        TagVTalkListActivity tag = jump(TagVTalkListActivity.class, "7", "tagfilter");
        assertEquals("眼妆", title(tag));
        assertTrue(shown(list(tag)), shown(list(tag)).contains("眼线怎么画"));
    }

    @Test
    public void tagsNewestTopicsAndVideos() throws Exception {
        TagsLatestVtalkActivity latest = jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk");
        assertEquals("眼妆", title(latest));
        assertTrue(shown(list(latest)), shown(list(latest)).contains("今天的眼妆"));
        TagsVideoActivity videos = jump(TagsVideoActivity.class, "7", "tagvideolist");
        assertTrue(shown(list(videos)), shown(list(videos)).contains("三分钟眼妆"));
    }

    @Test
    public void tagsNewestTopicsWritesATopicWithTheTag() throws Exception {
        signIn(dir.getRoot());
        TagsLatestVtalkActivity latest = jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk");
        latest.findViewById(R.id.right_iv1).performClick(); // 写
        JSONObject topic = publish(shadowOf(latest).getNextStartedActivity(), "我的眼妆", backend.server.getUrl());
        assertEquals("我的眼妆", topic.getString("title"));
        assertEquals("眼妆", topic.getJSONArray("tags").getJSONObject(0).getString("title")); // the tag of the screen
    }

    @Test
    public void styleLinkShowsItsTopics() throws Exception {
        BeautyMakeupStyleSelectJumpActivity style = jump(BeautyMakeupStyleSelectJumpActivity.class, "ms1", "makeuptagfilter");
        assertTrue(shown(list(style)), shown(list(style)).contains("日系淡妆教程"));
    }

    /** Signed in, with one photo in the phone's album. */
    static void signIn(File photos) throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        PhoneAlbum.install(photos, 1);
    }

    /**
     * Signed in, on the group's page: joins, taps the write button and publishes a photo topic
     * under title in the publisher it opens; answers the newest topic that the backend then holds.
     */
    public static JSONObject publishFromPage(String group, String title, File photos, String host) throws Exception {
        signIn(photos);
        MassDetailFragmentActivity page = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), group)).setup().get();
        StandInBackend.settle();
        page.findViewById(R.id.iv_mass_add).performClick(); // 加入
        StandInBackend.settle();
        page.findViewById(R.id.right2).performClick(); // 发布
        return publish(shadowOf(page).getNextStartedActivity(), title, host);
    }

    /** In the publisher that it opens, picks the photo, writes title and publishes; answers the newest topic that the backend holds. */
    static JSONObject publish(Intent it, String title, String host) throws Exception {
        assertEquals(TopicpublishFragmentActivity.class.getName(), it.getComponent().getClassName());
        Activity publisher = Robolectric.buildActivity(TopicpublishFragmentActivity.class, it).setup().get();
        StandInBackend.settle();
        ListView album = (ListView) publisher.findViewById(R.id.listview);
        album.getAdapter().getView(0, null, album).findViewById(R.id.img_layout2).performClick(); // the photo (the first cell is the camera)
        StandInBackend.settle();
        publisher.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();
        ((EditText) publisher.findViewById(R.id.edt_title)).setText(title);
        publisher.findViewById(R.id.right_btn1).performClick();
        Intent topic = StandInBackend.waitForStart(publisher);
        Robolectric.buildActivity(TopicDetailActivity.class, topic).setup(); // it uploads and sends the topic
        StandInBackend.settle();
        return JSON.parseObject(IOUtils.toString(new URL(host + "/vtalk/list"), "UTF-8")).getJSONArray("data").getJSONObject(0);
    }
}
