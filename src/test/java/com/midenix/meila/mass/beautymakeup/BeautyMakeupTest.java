package com.midenix.meila.mass.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The makeup screens that jump links open: a tag's page, its newest topics, its videos, a style's topics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BeautyMakeupTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The screen that MeilaJump opens for a link of label with data. */
    static <T extends Activity> T jump(Class<T> screen, String data, String label) throws Exception {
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
    static String shown(Activity a) {
        ListView l = list(a);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            texts(l.getAdapter().getView(i, null, l), all);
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
    public void tagPageShowsItsTopics() throws Exception {
        TagVTalkListActivity tag = jump(TagVTalkListActivity.class, "7", "tagfilter");
        assertEquals("眼妆", title(tag));
        assertTrue(shown(tag), shown(tag).contains("眼线怎么画"));
    }

    @Test
    public void tagsNewestTopicsAndVideos() throws Exception {
        TagsLatestVtalkActivity latest = jump(TagsLatestVtalkActivity.class, "7", "tagnewestvtalk");
        assertEquals("眼妆", title(latest));
        assertTrue(shown(latest), shown(latest).contains("今天的眼妆"));
        TagsVideoActivity videos = jump(TagsVideoActivity.class, "7", "tagvideolist");
        assertTrue(shown(videos), shown(videos).contains("三分钟眼妆"));
    }

    @Test
    public void styleLinkShowsItsTopics() throws Exception {
        BeautyMakeupStyleSelectJumpActivity style = jump(BeautyMakeupStyleSelectJumpActivity.class, "ms1", "makeuptagfilter");
        assertTrue(shown(style), shown(style).contains("日系淡妆教程"));
    }
}
