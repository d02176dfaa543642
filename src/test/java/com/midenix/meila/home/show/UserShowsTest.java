package com.midenix.meila.home.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's beauty shows: the list of that user's photos, adding a photo to the show. */
@RunWith(RobolectricTestRunner.class)
public class UserShowsTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aUsersListShowsThatUsersPhotosAndOneBig() throws Exception {
        Screens.afterSplash();
        UserBeautyListActivity shows = Robolectric.buildActivity(UserBeautyListActivity.class,
                UserBeautyListActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u2", "花颜君")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) shows.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(1, shows.items.size());
        String row = Screens.textOf(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(row, row.contains("晒美照|") && row.contains("今日妆容|"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.show_img).performClick();
        UserBeautyListBigImageActivity big = Robolectric.buildActivity(UserBeautyListBigImageActivity.class,
                StandInBackend.waitForStart(shows)).setup().get();
        StandInBackend.settle();
        assertEquals("分数：8.5（4人参与打分）", big.scoreText.getText().toString());
    }
}
