package com.midenix.meila.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collections screen's pages (UserCollectsActivity hosts them, with no extras), as 小美 sees them. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /** The texts of the rows that the list's adapter makes. */
    private static String rowTexts(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId).findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++)
            texts(adapter.getView(i, null, list), texts);
        return texts.toString();
    }

    private static void texts(View v, StringBuilder into) {
        if (v instanceof TextView)
            into.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void listsTheCollectedProducts() throws Exception {
        UserCollectsProductActivity products = Robolectric.buildActivity(UserCollectsProductActivity.class,
                UserCollectsProductActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        String rows = rowTexts(products, R.id.list_lv);
        assertTrue(rows, rows.contains("水润粉底液"));
        assertTrue(rows, !rows.contains("丝绒口红"));
    }

    @Test
    public void listsTheCollectedVideos() throws Exception {
        UserCollectVideoActivity videos = Robolectric.buildActivity(UserCollectVideoActivity.class,
                UserCollectVideoActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        String rows = rowTexts(videos, R.id.listview);
        assertTrue(rows, rows.contains("五分钟日常妆"));
    }
}
