package com.midenix.meila.mass.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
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
    public void styleLinkShowsItsTopics() throws Exception {
        BeautyMakeupStyleSelectJumpActivity style = jump(BeautyMakeupStyleSelectJumpActivity.class, "ms1", "makeuptagfilter");
        assertTrue(shown(list(style)), shown(list(style)).contains("日系淡妆教程"));
    }
}
