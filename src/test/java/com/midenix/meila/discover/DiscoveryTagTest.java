/*
 * Walks from the main screen's 发现 tab to a tag's topic list and on to one topic, against the
 * backend rule. The discovery screen is an embedded activity of MainActivity, so it is read from
 * the local activity manager. Each tap's next screen comes from waitForStart and is built with
 * Robolectric. A settle after each start lets backend data show before the lists are read.
 */
package com.midenix.meila.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.mass.beautymakeup.TagVTalkListActivity;
import com.midenix.meila.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 发现's tag 口红 lists the tag's topics, and a topic of them opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTagTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aTagOfTheDiscoveryTabListsItsTopics() throws Exception {
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.tab_menu_item_2).performClick(); // 发现
        StandInBackend.settle();
        // The tab's screen is the current activity of MainActivity's local activity manager, not a
        // separately started one.
        Activity discovery = main.getLocalActivityManager().getCurrentActivity();
        Shown.tap(Shown.list(discovery, R.id.auto_listview), "口红");
        Intent next = StandInBackend.waitForStart(discovery);
        assertEquals(TagVTalkListActivity.class.getName(), next.getComponent().getClassName());
        // The tag row must pass tag_id 2 for 口红; getIntExtra gives 0 if the extra is missing.
        assertEquals(2, next.getIntExtra("tag_id", 0));

        TagVTalkListActivity tag = Robolectric.buildActivity(TagVTalkListActivity.class, next).setup().get();
        StandInBackend.settle();
        ListView topics = Shown.list(tag, R.id.data_listview);
        assertTrue(Shown.texts(topics), Shown.texts(topics).contains("平价口红试色") && !Shown.texts(topics).contains("眼线怎么画")); // 口红's, not 眼妆's
        Shown.tap(topics, "平价口红试色");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, StandInBackend.waitForStart(tag)).setup().get();
        StandInBackend.settle();
        // The topic's text is searched for across the window's whole decor view.
        String page = Shown.texts(topic.getWindow().getDecorView());
        assertTrue(page, page.contains("十支口红一起试"));
    }
}
