package com.midenix.meila.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.WearTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The tag and where-bought grids of the publish and filter screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishGridAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String cell(TagAdapter adapter, int position) {
        View v = adapter.getView(position, null, new FrameLayout(activity));
        return ((TextView) v.findViewById(R.id.tv_tag1)).getText().toString();
    }

    @Test
    public void cellsShowTheTitleOfEachKindOfEntry() {
        WearTag wear = new WearTag();
        wear.title = "vintage";
        TagAdapter tags = new TagAdapter(activity, null);
        tags.setDataList(Collections.singletonList(wear));
        assertEquals("vintage", cell(tags, 0));

        TagAdapter2 nail = new TagAdapter2(activity, null);
        nail.setDataList(Arrays.asList("french", "add"));
        assertEquals("french +", cell(nail, 0) + " " + cell(nail, 1));

        CourseTag course = new CourseTag();
        course.title = "eyes";
        TagGridAdapter filter = new TagGridAdapter(activity, null);
        filter.setDataList(Collections.singletonList(course));
        assertEquals("eyes", cell(filter, 0));
        assertEquals(course, filter.getItem(0));

        Purchase purchase = new Purchase();
        purchase.channel = "online";
        purchase.mall_title = "shop";
        BuyInfoAdapter buyInfo = new BuyInfoAdapter(activity, null);
        buyInfo.setDataList(Collections.singletonList(purchase));
        assertEquals("online shop", cell(buyInfo, 0));
    }
}
