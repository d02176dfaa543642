/*
 * Tests the makeup group's publishing and the screens reached through jump links. KindSteps.jump
 * opens a screen class by id and jump label. The list helper unwraps the AutoLoadListView, and bar
 * collects the title bar's texts. The publishing tests make their photos in the temporary folder,
 * and they check the topic the backend stores rather than the screen.
 */
package com.midenix.meila.mass.beautymakeup;

import static com.midenix.meila.mass.KindSteps.jump;
import static com.midenix.meila.mass.KindSteps.publisher;
import static com.midenix.meila.mass.KindSteps.publishFromPage;
import static com.midenix.meila.mass.KindSteps.shown;
import static com.midenix.meila.mass.KindSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.mass.topicpublish.PhoneAlbum;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The makeup group's publishing, and the screens that jump links open: a tag's page, its newest topics, its videos, a style's topics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the publisher cuts the photo on a canvas
public class BeautyMakeupTest {
    /**
     * Serves the makeup group m3, tag 7 ("眼妆"), style ms1 and their topics and videos.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * Receives the photos the publish steps make for the album.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * AutoLoadListView wraps the real ListView, and getRefreshableView returns that inner list.
     */
    static ListView list(Activity a) {
        return ((AutoLoadListView) a.findViewById(R.id.data_listview)).getRefreshableView();
    }

    /** The words its title bar shows. */
    static String bar(Activity a) {
        // Judging by the expected "眼妆|" below, Shown.texts ends each shown text with a bar.
        return Shown.texts(a.findViewById(R.id.header));
    }

    @Test // every kind's page has the same write button: the makeup group stands for all
    public void joinsAndPublishesATopicInTheGroup() throws Exception {
        // publishFromPage returns the backend's stored topic, so the checks below read the
        // server's copy.
        JSONObject topic = publishFromPage("m3", "今日妆容", dir.getRoot(), backend.server.getUrl());
        assertEquals("今日妆容", topic.getString("title"));
        assertEquals("m3", topic.getString("tag_slug"));
        assertTrue(topic.getString("img_url").startsWith(backend.server.getUrl() + "/files/")); // the photo was uploaded
    }

    @Test
    public void tagPageShowsItsTopics() throws Exception {
        // Opens the tag page for id "7" through the "tagfilter" jump label.
        TagVTalkListActivity tag = jump(TagVTalkListActivity.class, "7", "tagfilter");
        // The bar shows only the tag's title.
        assertEquals("眼妆|", bar(tag));
        assertTrue(shown(list(tag)), shown(list(tag)).contains("眼线怎么画"));
    }

    @Test
    public void tagsNewestTopicsAndVideos() throws Exception {
        TagsLatestVtalkActivity latest = jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk");
        assertEquals("眼妆|", bar(latest));
        assertTrue(shown(list(latest)), shown(list(latest)).contains("眼线怎么画"));
        TagsVideoActivity videos = jump(TagsVideoActivity.class, "7", "tagvideolist");
        // The same tag's video list, through its own jump label.
        assertTrue(shown(list(videos)), shown(list(videos)).contains("五分钟日常妆"));
    }

    @Test
    public void tagsNewestTopicsWritesATopicWithTheTag() throws Exception {
        // Signs in and sets up the album first, because writing needs a user and a photo.
        signIn(dir.getRoot());
        TagsLatestVtalkActivity latest = jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk");
        latest.findViewById(R.id.right_iv1).performClick(); // 写
        // publisher builds the publish screen from the intent the write button started, and
        // PhoneAlbum.publish completes and sends it.
        JSONObject topic = PhoneAlbum.publish(publisher(shadowOf(latest).getNextStartedActivity()), "我的眼妆", backend.server.getUrl());
        assertEquals("我的眼妆", topic.getString("title"));
        assertEquals("眼妆", topic.getJSONArray("tags").getJSONObject(0).getString("title")); // the tag of the screen
    }

    @Test
    public void styleLinksShowStylesAndAStylesTopics() throws Exception {
        BeautyMakeupStyleSelectJumpActivity style = jump(BeautyMakeupStyleSelectJumpActivity.class, "ms1", "makeuptagfilter");
        // A single style's link lists that style's topics.
        assertTrue(shown(list(style)), shown(list(style)).contains("新手画眉教程"));

        BeautyMakeupStyleSelectActivity styles = jump(BeautyMakeupStyleSelectActivity.class, null, "makeuptaglist"); // outside a group
        // The styles list lives under list_lv, unlike the data_listview read by the other screens.
        ListView tags = ((AutoLoadListView) styles.findViewById(R.id.list_lv)).getRefreshableView();
        assertTrue(shown(tags), shown(tags).contains("欧美"));
    }
}
